// Stand-in for an internal of the Yandex Mobile Ads SDK (no registry serves it; minified name), with only the members the library code left in the app calls; no job reaches it.
package com.yandex.mobile.ads.impl;

public class oc0 {

    public static class a_2 {

        public static void e(a_2 loader, oc0 request, v80 response, dc0 error) {
        }
    }
}
