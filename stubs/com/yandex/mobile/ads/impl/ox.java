// Stand-in for the Yandex Mobile Ads SDK's internal factory of the rewarded-ad controller.
package com.yandex.mobile.ads.impl;

import android.content.Context;

import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

public final class ox<T extends RewardedAdEventListener> {

    public ox(ny0 source) {
    }

    public gx<T> a(Context context) {
        return new gx<>();
    }
}
