/*
 * OkHttp callback that discards the reply; payload is kept only so that it can be logged on
 * failure.
 */
package callbacks;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The answer to a call whose reply the app ignores (road-event upload, logout); a failure is
 * logged.
 */
public final class UploadCallback implements Callback {
    public final String payload;

    public UploadCallback(String payload) {
        this.payload = payload;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("HUD_Speed", "API: request failure: " + e + ", body: " + payload);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Closing the unread response releases its connection, which OkHttp needs for every
        // response.
        response.close();
    }
}
