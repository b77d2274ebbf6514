// Stand-in for an internal of the Yandex Mobile Ads SDK (no registry serves it; minified name), with only the members the library code left in the app calls; no job reaches it.
package com.yandex.mobile.ads.exo.drm;

public final class f_2 {

    public static final class a_2 {

        public static void a(a_2 dispatcher, f_2 listener) {
        }

        public static void d(a_2 dispatcher, f_2 listener) {
        }
    }
}
