/*
 * Reacts to the rewarded ad's full-screen lifecycle. A failure to show displays the download error
 * alert. Both failure and dismissal release the ad and restore the update button's label and
 * enabled state so the user can start again.
 */
package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.RewardUpdateActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/** Full-screen content callback for the rewarded ad itself. */
public final class RewardUpdateLoadCallback extends FullScreenContentCallback {

    public final RewardUpdateActivity activity;

    public RewardUpdateLoadCallback(RewardUpdateActivity activity) { this.activity = activity; }

    @Override public void onAdFailedToShowFullScreenContent(AdError adError) {
        RewardUpdateActivity act = activity;
        String title = act.getString(R.string.database_download_error_title);
        String text = act.getString(R.string.database_download_error_message);
        String btn = act.getString(R.string.btn_close);
        RewardUpdateActivity.showAlert(act, title, text, btn);
        act.rewardedAd = null;
        act.updateButton.setText(R.string.btn_show_ad_and_update);
        act.updateButton.setEnabled(true);
    }
    @Override public void onAdDismissedFullScreenContent() {
        RewardUpdateActivity act = activity;
        act.rewardedAd = null;
        act.updateButton.setText(R.string.btn_show_ad_and_update);
        act.updateButton.setEnabled(true);
    }
    /**
     * Nothing happens when the ad appears; the button stays disabled while the ad is on screen.
     */
    @Override public void onAdShowedFullScreenContent() { }
}
