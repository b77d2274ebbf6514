// Stand-in for the Yandex Mobile Ads SDK's internal data source that reads nothing.
package com.yandex.mobile.ads.impl;

public final class oq0 implements lm {

    public static oq0 f() {
        return new oq0();
    }
}
