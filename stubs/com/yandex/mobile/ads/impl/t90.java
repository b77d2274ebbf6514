// Stand-in for the Yandex Mobile Ads SDK's internal check that RewardedAd's public methods make; there is
// nothing to check here.
package com.yandex.mobile.ads.impl;

import android.content.Context;

public final class t90 {

    public t90(Context context) {
    }

    public void a() {
    }
}
