// Stand-in for an androidx.work (WorkManager) internal (minified name) with only the members the library code left in the app calls; no job reaches it.
package k2;

public class c_2<V> {

    public boolean i(Object value) {
        return false;
    }

    public boolean k(f6.b_2 future) {
        return false;
    }
}
