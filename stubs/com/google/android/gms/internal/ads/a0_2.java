// Stand-in for an internal of the Google Mobile Ads SDK (Google's repository only; minified or guessed name), with only the members the copied library code in app/ads calls; no job reaches it.
package com.google.android.gms.internal.ads;

public class a0_2 {

    public final c0_2 a;
    public final long c;
    public final long d;
    public final long e;
    public final long f;

    public a0_2(c0_2 seeker, long b, long c, long d, long e, long f) {
        this.a = seeker;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }
}
