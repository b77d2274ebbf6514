/*
 * Reward callback for RewardUpdateActivity: when the user earns the reward it sets RESULT_OK (-1)
 * with result set to RESULT_CODE_REWARD_EARNED and finishes the activity, ignoring the reward
 * item's contents.
 */
package app.ui.listeners;

import air.StrelkaSD.RewardUpdateActivity;

import android.content.Intent;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class RewardResultCallback implements OnUserEarnedRewardListener {
    public final RewardUpdateActivity activity;

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        Intent intent = new Intent();
        intent.putExtra("result", "RESULT_CODE_REWARD_EARNED");
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }

    public RewardResultCallback(RewardUpdateActivity rewardUpdateActivity) {
        this.activity = rewardUpdateActivity;
    }
}
