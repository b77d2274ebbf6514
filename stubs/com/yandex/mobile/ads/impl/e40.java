// Stand-in for an internal of the Yandex Mobile Ads SDK (no registry serves it; minified name), with only the members the library code left in the app calls; no job reaches it.
package com.yandex.mobile.ads.impl;

import com.yandex.mobile.ads.video.playback.model.VideoAd;

import java.util.Set;

public final class e40 {

    public static void n(Set listeners, VideoAd ad) {
    }

    public static void j(Set listeners, VideoAd ad) {
    }

    public static void q(Set listeners, VideoAd ad) {
    }
}
