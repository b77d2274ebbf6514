// Stand-in for the Yandex Mobile Ads SDK's internal rewarded-ad controller: a load fails with code 3
// (network error) unless a test has set ny0.reward; a loaded ad, when shown, grants that reward.
package com.yandex.mobile.ads.impl;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

public final class gx<T extends RewardedAdEventListener> {

    private T listener;
    private Reward loaded;

    public void a(String adUnitId) {
    }

    public void a(T listener) {
        this.listener = listener;
    }

    public void a(AdRequest request) {
        loaded = ny0.reward;
        if (listener == null) return;
        if (loaded == null) listener.onAdFailedToLoad(new AdRequestError(3));
        else listener.onAdLoaded();
    }

    public boolean a() {
        return loaded != null;
    }

    public void b() {
        Reward reward = loaded;
        loaded = null;
        if (listener == null) return;
        listener.onAdShown();
        listener.onRewarded(reward);
        listener.onAdDismissed();
    }

    public void c() {
        listener = null;
        loaded = null;
    }

    public void setShouldOpenLinksInApp(boolean inApp) {
    }
}
