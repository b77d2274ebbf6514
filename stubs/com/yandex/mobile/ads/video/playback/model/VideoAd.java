// Stand-in for the Yandex Mobile Ads SDK's video ad model (no registry serves it); no job reaches it.
package com.yandex.mobile.ads.video.playback.model;

public interface VideoAd {
}
