// Stand-in for the Yandex Mobile Ads SDK's NativeAdMedia.
package com.yandex.mobile.ads.nativeads;

public interface NativeAdMedia {
}
