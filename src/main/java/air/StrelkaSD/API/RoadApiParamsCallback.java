package air.StrelkaSD.API;

import android.util.Log;

import air.StrelkaSD.Statistics.MeterListener;

import java.io.IOException;

import kc.x_2;

import v7.q;
import v7.t_2;

/**
 * Stores the road API params and hands them to the listener. Every failure path ends in stop(),
 * and only a complete params record reaches configure.
 */
public final class RoadApiParamsCallback implements kc.e_2 {
    public final ApiClient api;
    public final ApiClient.ResponseListener callback;
    public final v7.i_2 parser;

    @Override
    public final void f(IOException e) {
        ((MeterListener) callback).stop();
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
                    Log.e("HUD_Speed", "API: getRoadApiParams() server answer json parsing error: " + e.getMessage());
                    ((MeterListener) callback).stop();
                    return;
                }
                if (rootObj.t("result") != null) {
                    q result = rootObj.t("result").h();
                    api.cachedRoadApiParams = result;
                    api.lastUserInfoTime = SettingsSlots.currentTimeMillis();
                    // The params are read back from the freshly stored cache. If the getter
                    // returns null for this result, control falls through to stop().
                    if (api.getRoadApiParamsFromCache2() != null) {
                        ApiClient.RoadApiParams roadApiParams = api.getRoadApiParamsFromCache2();
                        ((MeterListener) callback).configure(roadApiParams.firstSetting, roadApiParams.secondSetting, roadApiParams.thirdSetting, roadApiParams.fourthSetting, roadApiParams.fifthSetting, roadApiParams.enabled);
                        return;
                    }
                }
            }
        }
        ((MeterListener) callback).stop();
    }

    public RoadApiParamsCallback(ApiClient api, MeterListener callback, v7.i_2 parser) {
        this.api = api;
        this.callback = callback;
        this.parser = parser;
    }

}
