// Stand-in for the ExoPlayer DataSource bundled in the Yandex Mobile Ads SDK, and its factory.
package com.yandex.mobile.ads.impl;

public interface lm {

    interface a_2 {

        lm a();
    }
}
