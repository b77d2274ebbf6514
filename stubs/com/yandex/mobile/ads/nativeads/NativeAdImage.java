// Stand-in for the Yandex Mobile Ads SDK's NativeAdImage: a() is its size name ("large", "wide", "fill", ...).
package com.yandex.mobile.ads.nativeads;

public interface NativeAdImage {

    String a();
}
