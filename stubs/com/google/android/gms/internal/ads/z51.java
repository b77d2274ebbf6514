// Stand-in for an internal of the Google Mobile Ads SDK (Google's repository only; minified or guessed name), with only the members the copied library code in app/ads calls; no job reaches it.
package com.google.android.gms.internal.ads;

public class z51 {

    public z51(int mode, boolean musicActive, boolean speakerphoneOn, int streamVolume, int audioState, int streamMaxVolume, int ringerMode, int ringVolume, float level, boolean muted) {
    }
}
