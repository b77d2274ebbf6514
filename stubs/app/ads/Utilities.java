// Stand-in for an internal of the Google Mobile Ads SDK (Google's repository only; minified or guessed name), with only the members the copied library code in app/ads calls; no job reaches it.
package app.ads;

import android.net.Uri;

public class Utilities {

    public static UtilityState state;

    public static Object handleUri(Uri uri) {
        return null;
    }
}
