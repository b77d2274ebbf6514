// Stand-in for an internal of the Google Mobile Ads SDK (Google's repository only; minified or guessed name), with only the members the copied library code in app/ads calls; no job reaches it.
package com.google.android.gms.internal.ads;

import java.io.IOException;

public class rk1 {

    public j2_2 a(Object first, Object second, long timeout, boolean enabled) throws IOException {
        return new j2_2();
    }
}
