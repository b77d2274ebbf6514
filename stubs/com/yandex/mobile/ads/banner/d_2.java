// Stand-in for an internal of the Yandex Mobile Ads SDK (no registry serves it; minified name), with only the members the library code left in the app calls; no job reaches it.
package com.yandex.mobile.ads.banner;

public class d_2 {

    public static void e(d_2 view) {
    }

    public static void d(d_2 view) {
    }
}
