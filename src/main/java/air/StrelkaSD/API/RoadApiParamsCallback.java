/*
 * Fetches road API parameters, caches the "result" object and its fetch time on the ApiClient, and
 * configures the MeterListener with the thresholds, stabilization timeout, event rate and allowed
 * flag read back from that cache. Every other outcome stops the listener: transport failure,
 * non-success status, null body, non-JSON answer, missing "result", or a null from the cache read.
 */
package air.StrelkaSD.API;

import android.util.Log;

import air.StrelkaSD.Statistics.MeterListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public final class RoadApiParamsCallback implements Callback {
    public final ApiClient api;
    public final ApiClient.ResponseListener callback;
    public final Gson parser;

    @Override
    public final void onFailure(Call call, IOException e) {
        ((MeterListener) callback).stop();
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // None of the nested checks has an else branch of its own. Each unmet condition falls
        // through to the single stop() call at the end.
        if (response.isSuccessful()) {
            if (response.body() != null) {
                String resultJson = response.body().string();
                JsonObject rootObj;
                try {
                    rootObj = parser.fromJson(resultJson, JsonObject.class);
                } catch (JsonSyntaxException e) {
                    Log.e("HUD_Speed", "API: getRoadApiParams() server answer json parsing error: " + e.getMessage());
                    ((MeterListener) callback).stop();
                    return;
                }
                if (rootObj.get("result") != null) {
                    JsonObject result = rootObj.get("result").getAsJsonObject();
                    api.cachedRoadApiParams = result;
                    api.roadApiParamsTime = SettingsSlots.currentTimeMillis();
                    // When the cache read returns null, control skips configure and falls through
                    // to stop().
                    if (api.getRoadApiParamsFromCache() != null) {
                        ApiClient.RoadApiParams roadApiParams = api.getRoadApiParamsFromCache();
                        ((MeterListener) callback).configure(roadApiParams.accelerationThreshold, roadApiParams.speedThreshold, roadApiParams.rotationThreshold, roadApiParams.stabilizationTimeout, roadApiParams.sendEventRate, roadApiParams.allowed);
                        // Returning here keeps the final stop() from running after a successful
                        // configure.
                        return;
                    }
                }
            }
        } else {
            // Only this branch closes the response. On the success path, reading string() already
            // consumed the body.
            response.close();
        }
        ((MeterListener) callback).stop();
    }

    public RoadApiParamsCallback(ApiClient api, MeterListener callback, Gson parser) {
        this.api = api;
        this.callback = callback;
        this.parser = parser;
    }

}
