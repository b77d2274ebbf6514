// Stand-in for a Yandex Mobile Ads SDK internal object made from a gr0 (minified name), and its factory.
package com.yandex.mobile.ads.impl;

public final class ft0 {

    public final yt owner;
    public final gr0 value;

    public ft0(yt owner, gr0 value) {
        this.owner = owner;
        this.value = value;
    }

    public interface a_2 {

        ft0 a(gr0 value);
    }
}
