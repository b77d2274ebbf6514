// Stand-in for the Yandex Mobile Ads SDK's internal source of rewarded ads. No ad network is reached here:
// while reward is null every load fails with code 3 (network error); a test that sets reward gets a
// loaded ad that grants it when shown.
package com.yandex.mobile.ads.impl;

import com.yandex.mobile.ads.rewarded.Reward;

public final class ny0 {

    public static Reward reward;
}
