// Stand-in for an internal of the Google Mobile Ads SDK (Google's repository only; minified or guessed name), with only the members the copied library code in app/ads calls; no job reaches it.
package com.google.android.gms.internal.ads;

public class b0_2 {

    public final long a;
    public final long b;
    public final long c;
    public long d;
    public long e;
    public long f;
    public long g;
    public long h;

    public b0_2(long a, long b, long d, long e, long f, long g) {
        this.a = a;
        this.b = b;
        this.c = 0;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }

    public static long a(long target, long lowerTime, long upperTime, long lowerPosition, long upperPosition, long bytesPerFrame) {
        return lowerPosition;
    }
}
