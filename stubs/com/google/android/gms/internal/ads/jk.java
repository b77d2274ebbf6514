// Stand-in for DivKit's JSON summary helper, which the minifier's names put under this package (not served).
package com.google.android.gms.internal.ads;

import org.json.JSONObject;

public final class jk {

    public static String r(JSONObject json) {
        return json.toString();
    }
}
