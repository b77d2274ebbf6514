package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.AboutProActivity;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.API.ApiClient;
import app.support.BrowserLauncher;

/**
 * openRadarPage needs an AboutProActivity target.
 */
public final class MetricsInitializer implements ApiClient.SyncResultListener {
    public final Object target;

    public MetricsInitializer(final Object target) {
        this.target = target;
    }

    public final void openRadarPage(final String suffix) {
        final AboutProActivity activity = (AboutProActivity) target;
        int i = AboutProActivity.REQUEST_NONE;

        // Returns before waitingForPurchase is set, so a closing activity keeps its flag.
        if (activity.isFinishing() || activity.isDestroyed()) return;

        final AppSettings settings = activity.settings;
        final String radarPageUrl = activity.getString(settings.getUseBetaServer() ? R.string.url_radar_base_beta : R.string.url_radar_base);
        // Set on both paths below, before the page opens or the token is requested.
        activity.waitingForPurchase = true;

        // Without a user token the page is opened directly, otherwise a quick-login token is requested first
        if (settings.getUserToken().equals("")) {
            activity.updateUi();
            // The query is appended after suffix. Example: suffix "x" gives radarPageUrl +
            // "x?appQuickLoginSupported=aHP", so suffix must not carry its own query.
            BrowserLauncher.openUrlExternally(activity, radarPageUrl + suffix + "?appQuickLoginSupported=aHP");
            return;
        }

        final QuickLoginBrowserCallback callback = new QuickLoginBrowserCallback(activity, radarPageUrl, suffix, activity);
        final ApiClient api = activity.api;

        final String appVersion = settings.getAppId();
        final String userToken = settings.getUserToken();
        boolean beta = settings.getUseBetaServer();
        api.getClass();
        ApiClient.requestQuickLoginToken(callback, appVersion, userToken, beta);
    }
}
