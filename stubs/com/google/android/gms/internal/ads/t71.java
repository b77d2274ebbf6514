// Stand-in for an internal of the Google Mobile Ads SDK (Google's repository only; minified or guessed name), with only the members the copied library code in app/ads calls; no job reaches it.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class t71 {

    public Context a;
    public Restriction c;
    public Version d;

    public interface Restriction {

        boolean b();
    }

    public static class Version {

        public int d;
    }
}
