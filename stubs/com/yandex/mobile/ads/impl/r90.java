// Stand-in for the Yandex Mobile Ads SDK's internal main-thread runner of RewardedAd's load and show steps.
package com.yandex.mobile.ads.impl;

import android.os.Handler;
import android.os.Looper;

public final class r90 {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void a(Runnable step) {
        handler.post(step);
    }

    public void a() {
        handler.removeCallbacksAndMessages(null);
    }
}
