/*
 * Reads the server's client constants and caches the whole "result" object on the ApiClient
 * together with the time it was fetched. It then looks up one fixed Boolean constant from that
 * cache and passes it to a VariableCallbackAdapter through onRefreshResult. Each failure path
 * delivers the fallback value true instead: transport error, non-success status, null body,
 * non-JSON answer or missing "result". The key and the fallback are set only in the constructor.
 */
package air.StrelkaSD.API;

import android.util.Log;

import app.ui.listeners.VariableCallbackAdapter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public final class ClientBooleanConstantCallback implements Callback {
    public final Gson parser;
    public final ApiClient api;
    /**
     * The field is typed as SyncListener but cast to VariableCallbackAdapter at every use. The
     * constructor accepts only that type, so the cast holds.
     */
    public final ApiClient.SyncListener callback;

    @Override
    public final void onFailure(Call call, IOException e) {
        Log.e("HUD_Speed", "API: getClientConstants error: onFailure");
        ((VariableCallbackAdapter) callback).onRefreshResult(fallback);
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
                    ((VariableCallbackAdapter) callback).onRefreshResult(fallback);
                    return;
                }
                if (rootObj.get("result") != null) {
                    rootObj.get("result").getAsJsonObject();
                    JsonObject result = rootObj.get("result").getAsJsonObject();
                    // This replaces the constants cache shared with ClientStringConstantCallback
                    // and stamps its time. The lookup below then reads the fresh result.
                    api.cachedClientConstants = result;
                    api.clientConstantsTime = SettingsSlots.currentTimeMillis();
                    // A null lookup sends the fallback, so a result without this key still
                    // refreshes the adapter with true.
                    Boolean value = (Boolean) api.getConstantFromCache(key, "Boolean");
                    ((VariableCallbackAdapter) callback).onRefreshResult(value != null ? value : fallback);
                } else {
                    Log.e("HUD_Speed", "API: getClientConstants error: result not found");
                    ((VariableCallbackAdapter) callback).onRefreshResult(fallback);
                }
            } else {
                Log.e("HUD_Speed", "API: getClientConstants error: server answer body is null");
                ((VariableCallbackAdapter) callback).onRefreshResult(fallback);
            }
        } else {
            // The unread body of a failed response is closed to free the connection.
            response.close();
            ((VariableCallbackAdapter) callback).onRefreshResult(fallback);
            Log.e("HUD_Speed", "API: getClientConstants() error: Response is not successful");
        }
    }

    public ClientBooleanConstantCallback(ApiClient api, VariableCallbackAdapter callback, Gson parser) {
        this.api = api;
        this.callback = callback;
        // The value the adapter receives whenever the constant cannot be obtained from the server.
        this.fallback = true;
        this.parser = parser;
        // The only constant this callback looks up in the cached result.
        this.key = "googleplay_build_ru_alternative_payment_dialog_hudspeed";
    }

    public final String key;
    public final boolean fallback;
}
