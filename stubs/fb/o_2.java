// Stand-in for a Kotlin stdlib class under its minified name, with only the members the library code left in the app calls; no job reaches it.
package fb;

import java.util.ArrayList;
import java.util.Collection;

public final class o_2 {

    public static ArrayList L0(Object element, Collection collection) {
        ArrayList result = new ArrayList(collection);
        result.add(element);
        return result;
    }
}
