package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.AboutProActivity;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.MainApplication;
import air.StrelkaSD.RewardUpdateYandexActivity;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.rewarded.RewardedAd;

/**
 * Runnable whose action is chosen by kind. The activity must be the subclass that kind casts to.
 */
public final class ActivityRunnable2 implements Runnable {
    public final int kind;
    public final Activity activity;

    public ActivityRunnable2(final Activity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final AboutProActivity Caller = (AboutProActivity) activity;
                int i = AboutProActivity.REQUEST_NONE;
                Caller.getClass();
                AlertDialog.Builder builder = new AlertDialog.Builder(Caller);

                builder.setMessage(Caller.getString(R.string.google_play_russia_restrictions));
                builder.setPositiveButton(R.string.btn_open_site, new AlertDialogClickListener(Caller, 1));
                builder.setNegativeButton(R.string.btn_got_it, null);

                // The built dialog is kept in alertDialog.
                Caller.alertDialog = builder.show();
                return;
            }
            case 1: {
                final MainActivity act = (MainActivity) activity;
                var state = act.state;
                // Detection starts only when the radar is not active and the app is either
                // visible or set to keep its service running.
                if (!state.isActive && (MainApplication.isVisible() || MainApplication.keepServiceRunning)) {
                    act.startRadarService();
                }

                return;
            }
            case 2: {
                final RewardUpdateYandexActivity Calle = (RewardUpdateYandexActivity) activity;
                boolean active = RewardUpdateYandexActivity.isForeground;
                Calle.getClass();
                Calle.rewardedAd = new RewardedAd(Calle);
                String code = Calle.getString(R.string.yandex_ad_code);
                Calle.rewardedAd.setAdUnitId(code);
                AdRequest request = (new AdRequest.Builder()).build();
                // The listener is set before loadAd(), so no load event arrives before a listener
                // is in place.
                Calle.rewardedAd.setRewardedAdEventListener(new app.ui.listeners.RewardAdListener(Calle));
                Calle.rewardedAd.loadAd(request);
                return;
            }
        }
    }
}
