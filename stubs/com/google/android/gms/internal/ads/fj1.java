// Stand-in for an internal of the Google Mobile Ads SDK (Google's repository only; minified or guessed name), with only the members the copied library code in app/ads calls; no job reaches it.
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class fj1 {

    public final BlockingQueue d = new LinkedBlockingQueue();

    public fj1(Context context, String packageName, String versionCode) {
    }

    public static ta_2 a() {
        return new ta_2();
    }
}
