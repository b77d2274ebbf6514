// Stand-in for the Yandex Mobile Ads SDK's internal logger.
package com.yandex.mobile.ads.impl;

import android.util.Log;

public final class o60 {

    public static void a(String format, Object... args) {
        Log.w("YandexMobileAds", String.format(format, args));
    }
}
