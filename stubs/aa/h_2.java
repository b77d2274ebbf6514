// Stand-in for an internal of the Yandex Mobile Ads SDK (no registry serves it; minified name), with only the members the library code left in the app calls; no job reaches it.
package aa;

import android.os.Handler;

public final class h_2 {

    public static Handler a;
}
