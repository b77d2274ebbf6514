/*
 * Runs as an AsyncTask: doInBackground streams the first URL with OkHttp into a temp file and
 * publishes whole-percent progress, which onProgressUpdate posts as a ProgressUpdateEvent on the
 * main thread. The result is the file's name or null, and onPostExecute or onCancelled turns it
 * into a single listener call, so listener must be set before execute.
 */
package app.support;

import air.StrelkaSD.MainApplication;

import android.os.AsyncTask;

import events.ProgressUpdateEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Downloads a URL into a new file in getFilesDir(), posting the progress. The listener gets the
 * file's bare name, or the HTTP status (-1 without one) and a message, also when cancelled.
 */
public final class StreamDownloader extends AsyncTask<String, Float, String> {
    public interface DownloadListener {
        void onSuccess(String fileName);
        void onError(int statusCode, String message);
    }

    public DownloadListener listener;
    /**
     * Stays -1 unless the server answered with a non-success status.
     */
    private int statusCode = -1;
    private String message = "";

    @Override
    protected String doInBackground(String... urls) {
        File file = null;
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(urls[0]).build()).execute()) {
            if (!response.isSuccessful()) {
                statusCode = response.code();
                message = response.message();
                return null;
            }
            // contentLength is -1 when unknown, and then no progress is posted.
            long total = response.body().contentLength();
            file = File.createTempFile("download", ".tmp", MainApplication.appContext.getFilesDir());
            try (InputStream input = response.body().byteStream(); OutputStream output = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read;
                int percent = 0;
                // Cancelling stops the loop early and the partial file's name is still returned,
                // for onCancelled to delete.
                while ((read = input.read(buffer)) > 0 && !isCancelled()) {
                    output.write(buffer, 0, read);
                    done += read;
                    // Progress is posted only when the whole percent rises: with 200000 bytes, the
                    // first 8192-byte chunk gives 4, posted as 0.04.
                    if (total > 0 && done * 100 / total > percent) {
                        percent = (int) (done * 100 / total);
                        publishProgress(percent / 100f);
                    }
                }
            }
            return file.getName();
        } catch (IOException e) {
            // An I/O failure keeps statusCode at -1 and deletes any partial file.
            message = e.toString();
            if (file != null) {
                file.delete();
            }
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Float... progress) {
        EventBus.getDefault().post(new ProgressUpdateEvent(progress[0]));
    }

    @Override
    protected void onPostExecute(String fileName) {
        if (fileName != null) {
            listener.onSuccess(fileName);
        } else {
            listener.onError(statusCode, message);
        }
    }

    @Override
    protected void onCancelled(String fileName) {
        if (fileName != null) {
            new File(MainApplication.appContext.getFilesDir(), fileName).delete();
        }
        // A cancelled task reports -1 with the message cancelled, whatever was downloaded.
        listener.onError(-1, "cancelled");
    }
}
