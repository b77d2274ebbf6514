package app.ui.listeners;

import air.StrelkaSD.RewardUpdateActivity;

import android.content.Intent;

public final class RewardResultCallback implements d3.m_2 {
    public final RewardUpdateActivity activity;

    @Override
    public final void g() {
        Intent intent = new Intent();
        intent.putExtra("result", "RESULT_CODE_REWARD_EARNED");
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }

    public RewardResultCallback(RewardUpdateActivity rewardUpdateActivity) {
        this.activity = rewardUpdateActivity;
    }
}
