// Stand-in for an internal of the Google Mobile Ads SDK (Google's repository only; minified or guessed name), with only the members the copied library code in app/ads calls; no job reaches it.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class vk1 {

    public Store f;

    public static vk1 g(Context context) {
        return new vk1();
    }

    public void h() {
    }

    public j2_2 f(long timeout, boolean enabled) {
        return new j2_2();
    }

    public static class Store {

        public SharedPreferences b;
    }
}
