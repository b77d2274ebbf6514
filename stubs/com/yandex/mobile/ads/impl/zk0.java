// Stand-in for the Yandex Mobile Ads SDK's internal code of a native ad's type.
package com.yandex.mobile.ads.impl;

import com.yandex.mobile.ads.nativeads.NativeAdType;

public final class zk0 {

    public static int a(NativeAdType type) {
        return type.ordinal();
    }
}
