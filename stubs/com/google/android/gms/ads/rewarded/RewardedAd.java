// Stand-in for Google Mobile Ads' RewardedAd. No ad network is reached here: while reward is null every
// load fails with code 2 (network error); a test that sets reward gets a loaded ad that grants it when shown.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd {

    public static RewardItem reward;

    private final RewardItem loaded;
    private FullScreenContentCallback callback;

    private RewardedAd(RewardItem loaded) {
        this.loaded = loaded;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        RewardItem item = reward;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (item == null) loadCallback.onAdFailedToLoad(new LoadAdError(2));
            else loadCallback.onAdLoaded(new RewardedAd(item));
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (callback != null) callback.onAdShowedFullScreenContent();
        listener.onUserEarnedReward(loaded);
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }
}
