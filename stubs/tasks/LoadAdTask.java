// Stand-in for the Yandex Mobile Ads SDK's load task (no registry serves it): the runnable that the copied
// RewardedAd hands to its loader; it runs the ad's load step.
package tasks;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.rewarded.RewardedAd;

public final class LoadAdTask implements Runnable {
    public final Object target;
    public final Object argument;

    public LoadAdTask(int kind, Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        RewardedAd.b((RewardedAd) target, (AdRequest) argument);
    }
}
