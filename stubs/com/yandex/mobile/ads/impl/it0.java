// Stand-in for the Yandex Mobile Ads SDK internal that makes ft0 objects for an owner (minified name).
package com.yandex.mobile.ads.impl;

public final class it0 {

    public static final class a_2 {

        public static ft0 b(yt owner, gr0 value) {
            return new ft0(owner, value);
        }
    }
}
