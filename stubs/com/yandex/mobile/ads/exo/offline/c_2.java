// Stand-in for an internal of the Yandex Mobile Ads SDK (no registry serves it; minified name), with only the members the library code left in the app calls; no job reaches it.
package com.yandex.mobile.ads.exo.offline;

import com.yandex.mobile.ads.impl.bx0;

public class c_2 {

    public static void b(c_2 manager, bx0 requester, int i) {
    }
}
