// Stand-in for an internal of the Yandex Mobile Ads SDK (no registry serves it; minified name), with only the members the library code left in the app calls; no job reaches it.
package com.yandex.mobile.ads.impl;

import com.yandex.mobile.ads.common.ImpressionData;

public final class vt0 {

    public static void i(vt0 listener) {
    }

    public static void b(vt0 listener, ImpressionData data) {
    }
}
