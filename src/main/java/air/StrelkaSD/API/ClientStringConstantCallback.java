/*
 * Reads the server's client constants, stores the whole "result" object and its fetch time on the
 * ApiClient, then looks up one fixed String constant and opens the radar page with it through a
 * MetricsInitializer. Each failure path opens the page with the default "apps" instead: transport
 * error, non-success status, null body, non-JSON answer or missing "result". The flow mirrors
 * ClientBooleanConstantCallback, and both write the same cache fields.
 */
package air.StrelkaSD.API;

import android.util.Log;

import app.ui.listeners.MetricsInitializer;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public final class ClientStringConstantCallback implements Callback {
    public final Gson parser;
    public final ApiClient api;
    /**
     * The field is declared as SyncResultListener but cast to MetricsInitializer on each call. The
     * constructor only takes a MetricsInitializer, so the cast holds.
     */
    public final ApiClient.SyncResultListener callback;

    @Override
    public final void onFailure(Call call, IOException e) {
        Log.e("HUD_Speed", "API: getClientConstants error: onFailure");
        ((MetricsInitializer) callback).openRadarPage(defaultValue);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                String resultJson = response.body().string();
                JsonObject rootObj;
                try {
                    rootObj = parser.fromJson(resultJson, JsonObject.class);
                } catch (JsonSyntaxException e) {
                    Log.e("HUD_Speed", "API: getClientConstants error: server answer not in a JSON format");
                    ((MetricsInitializer) callback).openRadarPage(defaultValue);
                    return;
                }
                if (rootObj.get("result") != null) {
                    rootObj.get("result").getAsJsonObject();
                    JsonObject result = rootObj.get("result").getAsJsonObject();
                    // This overwrites the constants cache that the Boolean constant callback also
                    // fills, and its timestamp is set right after.
                    api.cachedClientConstants = result;
                    api.clientConstantsTime = SettingsSlots.currentTimeMillis();
                    // When the lookup returns null, for example because the result lacks this key,
                    // the page opens with "apps".
                    String value = (String) api.getConstantFromCache(key, "String");
                    ((MetricsInitializer) callback).openRadarPage((value != null) ? value : defaultValue);
                } else {
                    Log.e("HUD_Speed", "API: getClientConstants error: result not found");
                    ((MetricsInitializer) callback).openRadarPage(defaultValue);
                }
            } else {
                Log.e("HUD_Speed", "API: getClientConstants error: server answer body is null");
                ((MetricsInitializer) callback).openRadarPage(defaultValue);
            }
        } else {
            // The body of a non-success response is not read, so it is closed here to release the
            // connection.
            response.close();
            ((MetricsInitializer) callback).openRadarPage(defaultValue);
            Log.e("HUD_Speed", "API: getClientConstants() error: Response is not successful");
        }
    }

    public ClientStringConstantCallback(ApiClient api, MetricsInitializer callback, Gson parser) {
        this.api = api;
        this.callback = callback;
        // The target used whenever the server value is missing or unreachable.
        this.defaultValue = "apps";
        this.parser = parser;
        // The single constant read from the cached result.
        this.key = "googleplay_build_radarbase_store_target_url_hudspeed";
    }

    public final String key;
    public final String defaultValue;
}
