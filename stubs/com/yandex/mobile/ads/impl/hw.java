// Stand-in for the Yandex Mobile Ads SDK's internal base class of RewardedAd; it holds nothing here.
package com.yandex.mobile.ads.impl;

import android.content.Context;

public class hw {

    public hw(Context context) {
    }
}
