// Stand-in for the ExoPlayer Bundleable bundled in the Yandex Mobile Ads SDK, and its creator.
package com.yandex.mobile.ads.impl;

import android.os.Bundle;

public interface wf {

    interface a_2 {

        wf fromBundle(Bundle bundle);
    }
}
