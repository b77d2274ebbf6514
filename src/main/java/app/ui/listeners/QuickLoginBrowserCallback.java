/*
 * Opens a site page in an external browser once a quick-login token request finishes, signing in
 * with the token on success and opening the page without it on error. Both paths refresh the
 * activity's UI first, and both skip the browser if the activity is finishing or destroyed.
 */
package app.ui.listeners;

import air.StrelkaSD.AboutProActivity;
import air.StrelkaSD.API.ApiClient;

import android.content.Context;

import app.support.BrowserLauncher;

public final class QuickLoginBrowserCallback implements ApiClient.QuickLoginCallback {
    public final AboutProActivity activity;
    public final String baseUrl;
    public final String suffix;
    public final Context context;

    public QuickLoginBrowserCallback(AboutProActivity activity, String baseUrl, String suffix, AboutProActivity context) {
        this.activity = activity;
        this.baseUrl = baseUrl;
        this.suffix = suffix;
        this.context = context;
    }

    @Override
    public final void onSuccess(String quickLoginToken) {
        activity.updateUi();

        if (!activity.isFinishing() && !activity.isDestroyed()) {
            StringBuilder sb = new StringBuilder();
            sb.append(baseUrl);
            sb.append("?ql=");
            sb.append(quickLoginToken);
            sb.append("&goto=/");

            // With base B, suffix S and token T, the URL is B?ql=T&goto=/S followed by the
            // appQuickLoginSupported parameter.
            String url = sb.append(suffix).append("&appQuickLoginSupported=aHP").toString();
            BrowserLauncher.openUrlExternally(context, url);
        }
    }

    @Override
    public final void onError() {
        activity.updateUi();

        if (!activity.isFinishing() && !activity.isDestroyed()) {
            String url = baseUrl + suffix + "?appQuickLoginSupported=aHP";
            BrowserLauncher.openUrlExternally(context, url);
        }
    }
}
