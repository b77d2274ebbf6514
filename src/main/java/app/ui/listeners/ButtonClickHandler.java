/*
 * Dispatches a button click to one of five actions chosen by kind, casting target to the screen
 * that kind expects, so a mismatched pair throws ClassCastException on the first click. Kinds 0
 * and 1 start asynchronous flows, a billing connection and ads SDK initialisation, whose results
 * arrive in ProBillingListener and RewardAdLoadCallback. Kind 2 opens the alerts settings screen
 * and kind 3 plays a sample camera alert. Any other kind resets the onboard statistics sheet.
 */
package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.AboutProActivity;
import air.StrelkaSD.RewardUpdateActivity;
import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.SettingsAlertsActivity;
import air.StrelkaSD.Views.OnboardResetSheet;

import android.content.Intent;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.ads.MobileAds;

/** View.OnClickListener that fires a single activity/view action, chosen by kind. */
public final class ButtonClickHandler implements View.OnClickListener {

    /**
     * Selects the branch in onClick; every value other than 0 to 3 falls through to the
     * OnboardResetSheet branch.
     */
    public final int kind;
    public final Object target;

    public ButtonClickHandler(int kind, Object target) {
        this.kind = kind; this.target = target;
    }

    @Override public void onClick(View v) {
        switch (kind) {
            case 0: { AboutProActivity act = (AboutProActivity) target;
                act.runOnUiThread(new RunnableTask(0, act));
                // The billing client is built once and kept on the activity, so repeat taps reuse
                // it. A null purchases listener is rejected before anything is built.
                if (act.billingClient == null) {
                    PurchasesUpdatedListener fr = act.helper;
                    if (fr == null) { throw new IllegalArgumentException("Please provide a valid listener for purchases updates."); }
                    act.billingClient = BillingClient.newBuilder(act).setListener(fr).enablePendingPurchases().build();
                }
                act.billingClient.startConnection(new ProBillingListener(act));
                return; }
            case 1: { RewardUpdateActivity act = (RewardUpdateActivity) target;

                // The button stays disabled until the reward ad callbacks set it back to its
                // show-ad label.
                act.updateButton.setText(R.string.btn_preparing_for_update);
                act.updateButton.setEnabled(false);

                // Initialize the ads SDK; the callback then requests the rewarded ad
                RewardAdLoadCallback adCallback = new RewardAdLoadCallback(act);
                MobileAds.initialize(act, adCallback);
                return; }
            case 2: { SettingsActivity act = (SettingsActivity) target;

                act.startActivity(new Intent(act, SettingsAlertsActivity.class)); return; }
            case 3: { SettingsAlertsActivity act = (SettingsAlertsActivity) target;
                act.soundPlayer.playCameraAlert(1, 3, 40, act.settings.getSpeakDistance() ? 700 : 0, false, act.settings.getRelativeVolume(), act.settings.getSoundChannel(), act.settings.isRequestAudioFocus());
                return; }
            default: { OnboardResetSheet sheet = (OnboardResetSheet) target;

                // Statistics are cleared before the sheet is notified, and dismiss comes last.
                sheet.statistics.reset();
                sheet.onResetClicked();
                sheet.dismiss(); return; }
        }
    }
}
