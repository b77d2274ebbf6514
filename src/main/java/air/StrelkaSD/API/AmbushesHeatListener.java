/*
 * Hands a downloaded heat file to a background HeatLoadTask, built from the pending database load
 * callback's country and beta-server choice. A failed download is only logged.
 */
package air.StrelkaSD.API;

import air.StrelkaSD.DataBase.DataBaseLoadCallback;
import air.StrelkaSD.DataBase.HeatLoadTask;

import android.os.AsyncTask;
import android.util.Log;

import app.support.StreamDownloader;

public final class AmbushesHeatListener implements StreamDownloader.DownloadListener {
    public final ApiClient api;

    @Override
    public final void onSuccess(String filename) {
        ApiClient.ConstantsListener listener = api.dataBaseLoadListener;
        if (listener != null) {
            DataBaseLoadCallback dbListener = (DataBaseLoadCallback) listener;
            // The load listener on the callback's database client is cleared before the task is
            // queued. While it stays null, onSuccess on that client starts no further load.
            dbListener.database.api.dataBaseLoadListener = null;
            AsyncTask.execute(new HeatLoadTask(dbListener, filename, dbListener.country, dbListener.useBetaServer));
        }
    }

    public AmbushesHeatListener(ApiClient api) {
        this.api = api;
    }

    @Override
    public final void onError(int statusCode, String message) {
        Log.e("HUD_Speed", "API:getAmbushesHeatFromServer Request Failure, message: " + message);
    }
}
