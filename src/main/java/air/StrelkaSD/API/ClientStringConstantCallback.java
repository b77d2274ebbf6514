package air.StrelkaSD.API;

import android.util.Log;

import app.ui.listeners.MetricsInitializer;

import java.io.IOException;

import kc.x_2;

import v7.q;
import v7.t_2;

/**
 * Fetches the client constants and reports one String, under a fixed key, through openRadarPage.
 * Each branch makes exactly one such call and uses defaultValue when nothing can be read.
 */
public final class ClientStringConstantCallback implements kc.e_2 {
    public final v7.i_2 parser;
    public final ApiClient api;
    public final ApiClient.SyncResultListener callback;

    @Override
    public final void f(IOException e) {
        Log.e("HUD_Speed", "API: getClientConstants error: onFailure");
        ((MetricsInitializer) callback).openRadarPage(defaultValue);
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
                    ((MetricsInitializer) callback).openRadarPage(defaultValue);
                    return;
                }
                // On a usable reply the cache is replaced and time-stamped first. The lookup below
                // therefore sees these constants, not older ones.
                if (rootObj.t("result") != null) {
                    rootObj.t("result").h();
                    q result = rootObj.t("result").h();
                    api.cachedClientConstants = result;
                    api.lastQuickLoginTime = SettingsSlots.currentTimeMillis();
                    // A missing or null constant yields "apps", so openRadarPage never receives
                    // null from this class.
                    String val = (String) api.getConstantFromCache2(key, "String");
                    ((MetricsInitializer) callback).openRadarPage((val != null) ? val : defaultValue);
                } else {
                    Log.e("HUD_Speed", "API: getClientConstants error: result not found");
                    ((MetricsInitializer) callback).openRadarPage(defaultValue);
                }
            } else {
                Log.e("HUD_Speed", "API: getClientConstants error: server answer body is null");
                ((MetricsInitializer) callback).openRadarPage(defaultValue);
            }
        } else {
            ((MetricsInitializer) callback).openRadarPage(defaultValue);
            Log.e("HUD_Speed", "API: getClientConstants() error: Response is not successful");
        }
    }

    public ClientStringConstantCallback(ApiClient api, MetricsInitializer callback, v7.i_2 parser) {
        this.api = api;
        this.callback = callback;
        this.defaultValue = "apps";
        this.parser = parser;
        this.key = "googleplay_build_radarbase_store_target_url_hudspeed";
    }

    public final String key;
    public final String defaultValue;
}
