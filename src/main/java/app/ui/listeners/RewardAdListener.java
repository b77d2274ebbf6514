/*
 * Drives the rewarded-ad screen through the ad SDK's event callbacks. A loaded ad is shown if the
 * screen is in the foreground. A reward, or any load failure other than code 3, returns RESULT_OK
 * with result set to RESULT_CODE_REWARD_EARNED and closes the screen. Dismissal or an error leaves
 * the show button enabled for another try.
 */
package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.RewardUpdateYandexActivity;

import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

public final class RewardAdListener implements RewardedAdEventListener {
    public final RewardUpdateYandexActivity activity;

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdDismissed() {
        // Restores the button's label and enables it again after the ad closes.
        this.activity.showAddButton.setText(R.string.btn_show_ad_and_update);

        this.activity.showAddButton.setEnabled(true);
    }

    @Override
    public final void onAdFailedToLoad(AdRequestError adRequestError) {
        // Failures that arrive while the screen is in the background are ignored, and the button
        // is left as it was.
        if (RewardUpdateYandexActivity.isForeground) {
            // Code 3 shows an error dialog; any other failure grants the reward
            if (adRequestError.getCode() == 3) {
                String error_title = this.activity.getString(R.string.database_download_error_title);
                String error_message = this.activity.getString(R.string.database_download_error_message);

                String btnClose = this.activity.getString(R.string.btn_close);

                RewardUpdateYandexActivity mainActivity = this.activity;

                // The foreground flag is checked again around the dialog, and any exception while
                // building or showing it is caught and logged instead of propagating.
                if (RewardUpdateYandexActivity.isForeground) {
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);

                        builder.setTitle(error_title);
                        builder.setMessage(error_message);

                        builder.setNegativeButton(btnClose, null);
                        // show() both displays the dialog and returns it, so activity.dialog holds
                        // the visible error dialog.
                        mainActivity.dialog = builder.show();
                    } catch (Exception e) {
                        Log.e("HUD_Speed",
                                "RewardUpdateYandexActivity: showErrorAlertDialog Exception: " + e.getMessage());
                    }
                }

                this.activity.showAddButton.setText(R.string.btn_show_ad_and_update);
                this.activity.showAddButton.setEnabled(true);
            } else {
                Intent intent = new Intent();
                intent.putExtra("result", "RESULT_CODE_REWARD_EARNED");
                // -1 is Activity.RESULT_OK.
                this.activity.setResult(-1, intent);
                this.activity.finish();
            }
        }
    }

    @Override
    public final void onAdLoaded() {
        if (RewardUpdateYandexActivity.isForeground) {
            // Shows the ad stored in rewardedAd, which must already be set when this callback
            // fires.
            this.activity.rewardedAd.show();
        } else {
            // In the background the ad is dropped rather than shown, and the button is reset so a
            // new request can be made.
            this.activity.rewardedAd = null;
            this.activity.showAddButton.setText(R.string.btn_show_ad_and_update);
            this.activity.showAddButton.setEnabled(true);
        }
    }

    @Override
    public final void onAdShown() {
    }

    @Override
    public final void onImpression(ImpressionData impressionData) {
    }

    @Override
    public final void onLeftApplication() {
    }

    @Override
    public final void onReturnedToApplication() {
    }

    @Override
    public final void onRewarded(Reward reward) {
        // A reward reports the same reward-earned result and closes the screen, the same outcome
        // as a load failure other than code 3.
        Intent intent = new Intent();
        intent.putExtra("result", "RESULT_CODE_REWARD_EARNED");
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }

    public RewardAdListener(RewardUpdateYandexActivity rewardUpdateYandexActivity) {
        this.activity = rewardUpdateYandexActivity;
    }
}
