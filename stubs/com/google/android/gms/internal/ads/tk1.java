// Stand-in for an internal of the Google Mobile Ads SDK (Google's repository only; minified or guessed name), with only the members the copied library code in app/ads calls; no job reaches it.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class tk1 {

    public static rk1 f(Context context) {
        return new rk1();
    }
}
