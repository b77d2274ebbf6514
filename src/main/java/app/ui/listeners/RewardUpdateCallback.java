/*
 * Receives the rewarded-ad load result. A loaded ad is stored on the activity and shown, with
 * RewardUpdateLoadCallback for screen events and RewardResultCallback for the reward. A failure
 * either finishes the activity or restores the update button. Nothing is shown once the activity
 * is no longer active.
 */
package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.RewardUpdateActivity;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/** Load callback for the rewarded ad; shows it once loaded. */
public final class RewardUpdateCallback extends RewardedAdLoadCallback {

    public final RewardUpdateActivity activity;
    public RewardUpdateCallback(RewardUpdateActivity activity) { this.activity = activity; }

    @Override public void onAdFailedToLoad(LoadAdError loadAdError) {
        RewardUpdateActivity act = activity;
        // The stored ad is cleared first so no stale ad remains, whichever branch follows.
        act.rewardedAd = null;
        if (RewardUpdateActivity.isActive) {
            // Any error code other than 2 finishes with RESULT_OK and the reward-earned extra.
            // Code 2 instead shows the download error and re-enables the button so the user can
            // try again.
            if (loadAdError.getCode() != 2) {
                Intent result = new Intent();
                result.putExtra("result", "RESULT_CODE_REWARD_EARNED");
                act.setResult(Activity.RESULT_OK, result);
                act.finish();

            } else {
                String title = act.getString(R.string.database_download_error_title);
                String text = act.getString(R.string.database_download_error_message);
                String btn = act.getString(R.string.btn_close);
                RewardUpdateActivity.showAlert(act, title, text, btn);
                act.updateButton.setText(R.string.btn_show_ad_and_update);
                act.updateButton.setEnabled(true);
            }
        }
    }
    @Override public void onAdLoaded(RewardedAd ad) {
        RewardUpdateActivity act = activity;
        act.rewardedAd = ad;
        // When the activity is inactive, the ad is dropped and the button is reset so the flow can
        // be restarted.
        if (RewardUpdateActivity.isActive) {
            RewardUpdateLoadCallback fullScreenCallback = new RewardUpdateLoadCallback(act);
            act.rewardedAd.setFullScreenContentCallback(fullScreenCallback);
            if (act.rewardedAd !=null) { act.rewardedAd.show(act, new RewardResultCallback(act)); }

        } else { act.rewardedAd = null; act.updateButton.setText(R.string.btn_show_ad_and_update); act.updateButton.setEnabled(true); }
    }
}
