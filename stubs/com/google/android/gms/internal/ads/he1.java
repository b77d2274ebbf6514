// Stand-in for an internal of the Google Mobile Ads SDK (Google's repository only; minified or guessed name), with only the members the copied library code in app/ads calls; no job reaches it.
package com.google.android.gms.internal.ads;

public final class he1 {

    public static void a(Object target, boolean value) {
    }
}
