// Stand-in for an internal of the Yandex Mobile Ads SDK (no registry serves it; minified name), with only the members the library code left in the app calls; no job reaches it.
package com.yandex.mobile.ads.impl;

public final class h01 {

    public static void e(h01 loader, a_2 listener) {
    }

    public static void c(h01 loader, a_2 listener) {
    }

    public static final class a_2 {
    }
}
