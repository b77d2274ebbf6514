// Stand-in for a Kotlin stdlib class under its minified name, with only the members the library code left in the app calls; no job reaches it.
package m4;

import java.util.Collections;
import java.util.List;

public final class a_2 {

    public static List P(Object element) {
        return Collections.singletonList(element);
    }
}
