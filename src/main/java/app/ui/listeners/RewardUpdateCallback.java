package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.RewardUpdateActivity;

import android.app.Activity;
import android.content.Intent;

/** Load callback for the rewarded ad; shows it once loaded. */
public final class RewardUpdateCallback extends m3.b_2 {

    public final RewardUpdateActivity activity;
    public RewardUpdateCallback(RewardUpdateActivity activity) { this.activity = activity; }

    @Override public void r(d3.j_2 loadAdError) {
        RewardUpdateActivity act = activity;
        act.rewardedAd = null;
        if (RewardUpdateActivity.isActive) {
            if (loadAdError.a != 2) {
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
    @Override public void t(Object ad) {
        RewardUpdateActivity act = activity;
        act.rewardedAd = (t3.b_2)ad;
        if (RewardUpdateActivity.isActive) {
            RewardUpdateLoadCallback fullScreenCallback = new RewardUpdateLoadCallback(act);
            act.rewardedAd.c(fullScreenCallback);
            if (act.rewardedAd !=null) { act.rewardedAd.d(act, new RewardResultCallback(act)); }

        } else { act.rewardedAd = null; act.updateButton.setText(R.string.btn_show_ad_and_update); act.updateButton.setEnabled(true); }
    }
}
