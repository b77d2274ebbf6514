package app.ui.listeners;

import air.StrelkaSD.RewardUpdateYandexActivity;

import com.yandex.mobile.ads.common.InitializationListener;

public final class CallbackAdapter implements InitializationListener {
    public final Object target;

    @Override
    public final void onInitializationCompleted() {
        RewardUpdateYandexActivity rewardUpdateYandexActivity = (RewardUpdateYandexActivity) this.target;

        rewardUpdateYandexActivity.runOnUiThread(new ActivityRunnable2(rewardUpdateYandexActivity, 2));
    }

    public CallbackAdapter(Object obj) {
        this.target = obj;
    }
}
