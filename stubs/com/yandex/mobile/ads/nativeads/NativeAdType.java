// Stand-in for the Yandex Mobile Ads SDK's NativeAdType: no native ad is served here, so it has no values.
package com.yandex.mobile.ads.nativeads;

public enum NativeAdType {
}
