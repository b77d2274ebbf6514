/*
 * Result handler for a quick-login request that opens the map in the in-app web view either way.
 * On success the link carries the token, and on error it falls back to a fixed map address without
 * one. The beta flag in settings picks which base URL both paths use.
 */
package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.API.ApiClient;

import app.support.BrowserLauncher;

import android.content.Context;

public final class RadarBaseLinkCallback implements ApiClient.QuickLoginCallback {
    public final MainActivity activity;
    /**
     * Used only to launch the web view; the constructor takes it as a MainActivity, which may be
     * the same object as activity.
     */
    public final Context context;

    @Override
    public final void onSuccess(String quickLoginToken) {
        String base = activity.getString(
                activity.settings.getUseBetaServer().booleanValue()
                        ? R.string.url_radar_base_beta
                        : R.string.url_radar_base
        );

        // The token is appended as the ql parameter, and goto names the map path to open.
        String url = base + "?ql=" + quickLoginToken + "&goto=/map/actual/";

        BrowserLauncher.openWebView(this.context, url, "maps.example", true);
    }

    @Override
    public final void onError() {
        String base = activity.getString(
                activity.settings.getUseBetaServer().booleanValue()
                        ? R.string.url_radar_base_beta
                        : R.string.url_radar_base
        );

        String url = base + "map/actual/55/35/5?hmanw";

        BrowserLauncher.openWebView(this.context, url, "maps.example", true);
    }

    public RadarBaseLinkCallback(MainActivity activity, MainActivity context) {
        this.activity = activity;
        this.context = context;
    }
}
