// Stand-in for an internal of the Yandex Mobile Ads SDK (no registry serves it; minified name), with only the members the library code left in the app calls; no job reaches it.
package com.yandex.mobile.ads.banner;

import com.yandex.mobile.ads.common.AdRequest;

public class g_2 {

    public static void a(g_2 view, AdRequest request) {
    }
}
