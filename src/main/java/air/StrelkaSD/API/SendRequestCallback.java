package air.StrelkaSD.API;

import air.StrelkaSD.DataBase.DataBase;
import app.traffic.Request;

import android.util.Log;

import java.io.IOException;

import kc.x_2;

import v7.q;

/**
 * Completion of one queued request. Failures release the sync flag and retry later; success
 * advances the queue.
 */
public final class SendRequestCallback implements kc.e_2 {
    public final ApiClient api;
    public final Request request;
    public final v7.i_2 parser;

    @Override
    public final void b(x_2 response) {
        // Any failure clears syncInProgress and reschedules the sync 60 s (60000 ms) later.
        // Removing pending runs first leaves at most one scheduled.
        if (!response.b() || response.h == null) {
            if (response.h != null) {
                Log.e("HUD_Speed", "API:sendRequest Response not success, message: " + response.h.d());
            }
            api.syncInProgress = false;
            api.syncHandler.removeCallbacks(api.syncRunnable);
            api.syncHandler.postDelayed(api.syncRunnable, 60000L);
        } else {
            String resultJson = response.h.d();
            // Only method 1 requests read an "oid" back. All successful requests then advance the
            // queue.
            if (request.method == 1) {
                q rootObj = (q) parser.b(resultJson);
                if (rootObj.t("result") != null) {
                    q dataObj = rootObj.t("result").h();
                    if (dataObj.t("oid") != null) {
                        int scid = dataObj.t("oid").g();
                        int cid = request.camera.id;
                        // replace the local camera id with the one assigned by the server
                        ((DataBase) api.dataBase).changeId(cid, scid);
                    }
                }
            }
            // This is reached only on a successful response, so a failed request is never dropped
            // here.
            api.dropFirstAndSync();
        }
    }

    @Override
    public final void f(IOException e) {
        Log.e("HUD_Speed", "API:sendRequest Request Failure, message: " + e.toString());
        api.syncInProgress = false;
        api.syncHandler.removeCallbacks(api.syncRunnable);
        api.syncHandler.postDelayed(api.syncRunnable, 60000L);
    }

    public SendRequestCallback(ApiClient api, Request request, v7.i_2 parser) {
        this.api = api;
        this.request = request;
        this.parser = parser;
    }

}
