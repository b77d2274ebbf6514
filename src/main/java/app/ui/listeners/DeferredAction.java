/*
 * Runnable that performs one action chosen by kind, casting target to the type that kind expects.
 * Kind 0 refreshes the about-pro screen's pro-details block and UI. Kind 1 dismisses the login
 * progress dialog. The remaining kinds pass target to ads-library static methods or to an
 * initialisation listener.
 */
package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.AboutProActivity;
import air.StrelkaSD.ProfileLoginActivity;

import android.view.View;
import android.widget.LinearLayout;

import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.impl.kf1;
import com.yandex.mobile.ads.impl.kn;
import com.yandex.mobile.ads.impl.tt0;
import com.yandex.mobile.ads.impl.xp0;

import java.util.Set;

/** Small Runnable adapter — runs one of several deferred activity/view/ads actions, chosen by kind. */
public final class DeferredAction implements Runnable {

    public final int kind;
    public final Object target;

    public DeferredAction(int kind, Object target) {
        this.kind = kind; this.target = target;
    }

    @Override public void run() {
        switch (kind) {
            case 0: { AboutProActivity act = (AboutProActivity) target;
                // Settings are loaded on demand so that userHasHudSpeedProInPast reflects stored
                // values. The pro-details block is shown only for users who had pro before, and
                // then updateUi refreshes the rest of the screen.
                LinearLayout prime = act.findViewById(R.id.profile_pro_details); if (!act.settings.loaded) { act.settings.load(); } boolean showDetails = (act.settings.userHasHudSpeedProInPast); prime.setVisibility(showDetails ? View.VISIBLE : View.GONE); act.updateUi(); return; }
            case 1: { ProfileLoginActivity act = (ProfileLoginActivity) target;

                // The null check lets this run even when no progress dialog was ever shown.
                if (act.progressDialog !=null) { act.progressDialog.dismiss(); }
                return; }
            case 2: { com.yandex.mobile.ads.banner.d_2.e((com.yandex.mobile.ads.banner.d_2) target); return; }
            case 3: { ((InitializationListener)target).onInitializationCompleted(); return; }
            case 4: { kf1.i((Set)target); return; }
            case 5: { kn.K((kn)target); return; }
            case 6: { tt0.f((tt0)target); return; }
            default: { xp0.c((xp0)target); return; }
        }
    }
}
