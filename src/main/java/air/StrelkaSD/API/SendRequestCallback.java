package air.StrelkaSD.API;

import air.StrelkaSD.DataBase.DataBase;
import app.traffic.Request;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Completion of one queued request. Failures release the sync flag and retry later; success
 * advances the queue.
 */
public final class SendRequestCallback implements Callback {
    public final ApiClient api;
    public final Request request;
    public final Gson parser;

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // Any failure clears syncInProgress and reschedules the sync 60 s (60000 ms) later.
        // Removing pending runs first leaves at most one scheduled.
        if (!response.isSuccessful() || response.body() == null) {
            if (response.body() != null) {
                Log.e("HUD_Speed", "API:sendRequest Response not success, message: " + response.body().string());
            }
            api.syncInProgress = false;
            api.syncHandler.removeCallbacks(api.syncRunnable);
            api.syncHandler.postDelayed(api.syncRunnable, 60000L);
        } else {
            String resultJson = response.body().string();
            // Only method 1 requests read an "oid" back. All successful requests then advance the
            // queue.
            if (request.method == 1) {
                JsonObject rootObj = ApiClient.parseObject(parser, resultJson);
                // An answer that is not a JSON object is a failure too, and the request is retried.
                if (rootObj == null) {
                    onFailure(call, new IOException("server answer not in a JSON format"));
                    return;
                }
                if (rootObj.get("result") != null) {
                    JsonObject dataObj = rootObj.get("result").getAsJsonObject();
                    if (dataObj.get("oid") != null) {
                        int newId = dataObj.get("oid").getAsInt();
                        int oldId = request.camera.count;
                        // replace the local camera id with the one assigned by the server
                        ((DataBase) api.dataBase).changeId(oldId, newId);
                    }
                }
            }
            // This is reached only on a successful response with a readable answer, so a failed
            // request is never dropped here.
            api.dropFirstAndSync();
        }
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        Log.e("HUD_Speed", "API:sendRequest Request Failure, message: " + e.toString());
        api.syncInProgress = false;
        api.syncHandler.removeCallbacks(api.syncRunnable);
        api.syncHandler.postDelayed(api.syncRunnable, 60000L);
    }

    public SendRequestCallback(ApiClient api, Request request, Gson parser) {
        this.api = api;
        this.request = request;
        this.parser = parser;
    }

}
