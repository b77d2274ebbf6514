// Stand-in for the Yandex Mobile Ads SDK's NativeAdAssets: the assets of a native ad, each null when absent.
package com.yandex.mobile.ads.nativeads;

public interface NativeAdAssets {

    String getAge();

    String getBody();

    String getCallToAction();

    String getDomain();

    NativeAdImage getFavicon();

    NativeAdImage getIcon();

    NativeAdImage getImage();

    NativeAdMedia getMedia();

    Float getRating();

    String getReviewCount();

    String getSponsored();

    String getTitle();

    String getWarning();
}
