// Stand-in for an internal of the Google Mobile Ads SDK (Google's repository only; minified or guessed name), with only the members the copied library code in app/ads calls; no job reaches it.
package com.google.android.gms.internal.ads;

public final class ck {

    public static Object r4;
    public static Object y2;
    public static Object u2;
    public static Object w2;
    public static Object H2;
    public static Object E2;
    public static Object D2;
    public static Object v2;
    public static Object x2;
    public static Object I2;
    public static Object m9;
}
