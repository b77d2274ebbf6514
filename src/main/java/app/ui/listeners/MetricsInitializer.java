/*
 * Groups three separate callbacks behind one stored target, and each method casts the target to
 * the class it needs. openRadarPage opens a radar site page for an AboutProActivity, either
 * directly or after asking for a quick-login token. b wires a blocking receiver and a listener
 * holder into an o6.a_2 session once the provider returns a handle. c returns the c() result of a
 * y2.c_2 target. Calling a method whose cast does not fit the target throws ClassCastException.
 */
package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.AboutProActivity;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.API.ApiClient;
import app.support.BrowserLauncher;

import com.google.android.gms.internal.ads.fa1;

import java.util.concurrent.TimeUnit;

public final class MetricsInitializer implements ApiClient.SyncResultListener, z2.b_2.a_2, j7.a_2.a_3 {
    public final Object target;

    public MetricsInitializer(final Object target) {
        this.target = target;
    }

    public final void openRadarPage(final String suffix) {
        final AboutProActivity activity = (AboutProActivity) target;

        if (activity.isFinishing() || activity.isDestroyed()) return;

        final AppSettings settings = activity.settings;
        final String radarPageUrl = activity.getString(settings.getUseBetaServer() ? R.string.url_radar_base_beta : R.string.url_radar_base);
        // The flag is set before the branch, so both the direct path and the token path leave
        // waitingForPurchase true.
        activity.waitingForPurchase = true;

        // Without a user token the page is opened directly, otherwise a quick-login token is requested first
        if (settings.getUserToken().equals("")) {
            activity.updateUi();
            BrowserLauncher.openUrlExternally(activity, radarPageUrl + suffix + "?appQuickLoginSupported=aHP");
            return;
        }

        // On this path nothing is opened here. The base URL and suffix are handed to
        // QuickLoginBrowserCallback, which receives the token request's result.
        final QuickLoginBrowserCallback callback = new QuickLoginBrowserCallback(activity, radarPageUrl, suffix, activity);
        final ApiClient api = activity.api;

        final String appId = settings.getAppId();
        final String userToken = settings.getUserToken();
        boolean useBetaServer = settings.getUseBetaServer();
        api.getClass();
        ApiClient.requestQuickLoginToken(callback, appId, userToken, useBetaServer);
    }

    @Override
    public final void b(final j7.b_2 with) {
        final o6.a_2 session = (o6.a_2) target;
        session.getClass();
        final j6.a_2 provider = (j6.a_2) with.get();
        final f4.b_2 receiver = new f4.b_2(13, provider);
        final o6.b_2 parameters = new o6.b_2();
        j6.b_2 handle = provider.c("clx", parameters);

        if (handle == null) {
            handle = provider.c("crash", parameters);
        }

        // Receivers are only wired up when a handle was registered under either origin
        if (handle != null) {
            fa1 listenerHolder = new fa1(16);
            q6.c_2 blockingReceiver = new q6.c_2(receiver, TimeUnit.MILLISECONDS);
            synchronized (session) {
                // Each element of session.c is assigned to the holder in turn, so only the last
                // one remains, and an empty collection leaves the holder's c unset. Holding the
                // session lock makes session.a and session.b change together with the parameters.
                for (Object listener : session.c) listenerHolder.c = (r6.a_2) listener;

                parameters.b = listenerHolder;
                parameters.a = blockingReceiver;
                session.b = listenerHolder;
                session.a = blockingReceiver;
            }
        }
    }

    @Override
    public final Object c() {
        return ((y2.c_2) target).c();
    }
}
