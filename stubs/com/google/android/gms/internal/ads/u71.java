// Stand-in for an internal of the Google Mobile Ads SDK (Google's repository only; minified or guessed name), with only the members the copied library code in app/ads calls; no job reaches it.
package com.google.android.gms.internal.ads;

public class u71 {

    public u71(boolean restricted) {
    }

    public u71(j2_2 perAppSignals, j2_2 paidV2Signals, boolean publisherOption, boolean userOption, boolean restricted) {
    }
}
