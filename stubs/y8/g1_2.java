// Stand-in for a DivKit internal (bundled with the Yandex ads SDK; minified name), with only the members the library code left in the app calls; no job reaches it.
package y8;

import java.util.WeakHashMap;

public class g1_2 {

    public final WeakHashMap e = new WeakHashMap();
    public e1_2 b;
    public boolean f;
}
