package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.AboutProActivity;
import air.StrelkaSD.ProfileLoginActivity;

import android.view.View;
import android.widget.LinearLayout;

/** Small Runnable adapter — runs one of several deferred activity/view actions, chosen by kind. */
public final class DeferredAction implements Runnable {

    public final int kind;
    public final Object target;

    public DeferredAction(int kind, Object target) {
        this.kind = kind; this.target = target;
    }

    @Override public void run() {
        switch (kind) {
            case 0: { AboutProActivity act = (AboutProActivity) target;
                LinearLayout prime = act.findViewById(R.id.profile_pro_details); if (!act.settings.loaded) { act.settings.load(); } boolean showDetails = (act.settings.userHasHudSpeedProInPast); prime.setVisibility(showDetails ? View.VISIBLE : View.GONE); act.updateUi(); return; }
            case 1: { ProfileLoginActivity act = (ProfileLoginActivity) target;

                if (act.progressDialog !=null) { act.progressDialog.dismiss(); }
                return; }
        }
    }
}
