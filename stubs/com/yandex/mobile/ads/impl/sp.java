// Stand-in for an internal of the Yandex Mobile Ads SDK (no registry serves it; minified name), with only the members the library code left in the app calls; no job reaches it.
package com.yandex.mobile.ads.impl;

public class sp {

    public static void e(kotlin.jvm.internal.Ref.ObjectRef result, sp view, String text, p8.b_2 div) {
    }
}
