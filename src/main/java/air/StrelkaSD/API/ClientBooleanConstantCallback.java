package air.StrelkaSD.API;

import android.util.Log;

import app.ui.listeners.VariableCallbackAdapter;

import java.io.IOException;

import kc.x_2;

import v7.q;
import v7.t_2;

/**
 * Fetches the client constants and reports one Boolean, under a fixed key, through
 * onRefreshResult. Each branch makes exactly one such call and uses the fallback when no value can
 * be read.
 */
public final class ClientBooleanConstantCallback implements kc.e_2 {
    public final v7.i_2 parser;
    public final ApiClient api;
    public final ApiClient.SyncListener callback;

    @Override
    public final void f(IOException e) {
        Log.e("HUD_Speed", "API: getClientConstants error: onFailure");
        ((VariableCallbackAdapter) callback).onRefreshResult(fallback);
    }

    @Override
    public final void b(x_2 response) {
        if (response.b()) {
            if (response.h != null) {
                String resultJson = response.h.d();
                q rootObj;
                try {
                    rootObj = (q) parser.b(resultJson);
                } catch (t_2 e) {
                    Log.e("HUD_Speed", "API: getClientConstants error: server answer not in a JSON format");
                    ((VariableCallbackAdapter) callback).onRefreshResult(fallback);
                    return;
                }
                // The whole "result" object replaces the cached constants, and the cache time is
                // stamped before the lookup, so the key is read from the data just received.
                if (rootObj.t("result") != null) {
                    rootObj.t("result").h();
                    q result = rootObj.t("result").h();
                    api.cachedClientConstants = result;
                    api.lastQuickLoginTime = SettingsSlots.currentTimeMillis();
                    // If the key is absent or not a Boolean-typed value, the caller still gets the
                    // fallback (true), never null.
                    Boolean val = (Boolean) api.getConstantFromCache2(key, "Boolean");
                    ((VariableCallbackAdapter) callback).onRefreshResult(val != null ? val : fallback);
                } else {
                    Log.e("HUD_Speed", "API: getClientConstants error: result not found");
                    ((VariableCallbackAdapter) callback).onRefreshResult(fallback);
                }
            } else {
                Log.e("HUD_Speed", "API: getClientConstants error: server answer body is null");
                ((VariableCallbackAdapter) callback).onRefreshResult(fallback);
            }
        } else {
            ((VariableCallbackAdapter) callback).onRefreshResult(fallback);
            Log.e("HUD_Speed", "API: getClientConstants() error: Response is not successful");
        }
    }

    public ClientBooleanConstantCallback(ApiClient api, VariableCallbackAdapter callback, v7.i_2 parser) {
        this.api = api;
        this.callback = callback;
        // With true as the fallback, every failure path (transport, bad JSON, missing body or
        // result) reports true.
        this.fallback = true;
        this.parser = parser;
        this.key = "googleplay_build_ru_alternative_payment_dialog_hudspeed";
    }

    public final String key;
    public final boolean fallback;
}
