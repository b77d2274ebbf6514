// Stand-in for an androidx.core internal (minified name), with only the members the library code left in the app calls; no job reaches it.
package a2;

import android.view.ViewGroup;

public final class z {

    public static Iterable l(ViewGroup group) {
        return () -> new r0.b0_2(group);
    }
}
