// Stand-in for a Firebase internal (Google's repository only; minified name), with only the members the library code left in the app calls; no job reaches it.
package com.android.billingclient.api;

import android.content.Context;

public class z {

    public static z d(Context context) {
        return null;
    }

    public void e() {
    }
}
