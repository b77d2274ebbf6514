/*
 * Finishes a database download. On success it posts progress 0.99 and queues a DatabaseWriteTask
 * for the file, using the pending load callback's country and beta-server choice. On error it
 * posts a DataBaseUpdateEvent and clears the load listener. Both outcomes reset api.fetchTask to
 * null, whether or not a listener is set.
 */
package air.StrelkaSD.API;

import air.StrelkaSD.DataBase.DataBase;
import air.StrelkaSD.DataBase.DataBaseLoadCallback;
import air.StrelkaSD.DataBase.DatabaseWriteTask;

import android.os.AsyncTask;
import android.util.Log;

import app.support.StreamDownloader;

import events.DataBaseUpdateEvent;
import events.ProgressUpdateEvent;

import org.greenrobot.eventbus.EventBus;

public final class DataBaseFetchListener implements StreamDownloader.DownloadListener {
    public final ApiClient api;

    @Override
    public final void onSuccess(String filename) {
        ApiClient.ConstantsListener listener = api.dataBaseLoadListener;
        if (listener != null) {
            DataBaseLoadCallback dbListener = (DataBaseLoadCallback) listener;
            EventBus.getDefault().post(new ProgressUpdateEvent(0.99f));
            // Unlike onError, this path leaves dataBaseLoadListener in place, so it is still set
            // when the write task is queued.
            AsyncTask.execute(new DatabaseWriteTask(dbListener, filename, dbListener.country, dbListener.useBetaServer, 0));
        }
        api.fetchTask = null;
    }

    @Override
    public final void onError(int statusCode, String message) {
        Log.e("HUD_Speed", "API:getDataBaseFromServer Request Error, message: " + message);
        ApiClient apiClient = api;
        ApiClient.ConstantsListener listener = apiClient.dataBaseLoadListener;
        if (listener != null) {
            DataBaseLoadCallback dbListener = (DataBaseLoadCallback) listener;
            DataBase database = dbListener.database;
            // The event carries the camera count the database still holds, along with the failed
            // download's status code.
            EventBus.getDefault().post(new DataBaseUpdateEvent(database.cams.size(), statusCode, (byte) 2));
            database.api.dataBaseLoadListener = null;
        }
        apiClient.fetchTask = null;
    }

    public DataBaseFetchListener(ApiClient api) {
        this.api = api;
    }
}
