// Stand-in for the Yandex Mobile Ads SDK's interstitial ad (no registry serves it): the one internal call the library code left in the app makes; no job reaches it.
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.AdRequest;

public final class InterstitialAd {

    public static void b(InterstitialAd ad) {
    }

    public static void a(InterstitialAd ad, AdRequest request) {
    }
}
