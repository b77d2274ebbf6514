// Stand-in for an ExoPlayer value bundled in the Yandex Mobile Ads SDK that is rebuilt from a Bundle.
package com.yandex.mobile.ads.impl;

import android.os.Bundle;

public final class k41 implements wf {

    public final Bundle values;

    private k41(Bundle values) {
        this.values = values;
    }

    public static k41 d(Bundle bundle) {
        return new k41(new Bundle(bundle));
    }
}
