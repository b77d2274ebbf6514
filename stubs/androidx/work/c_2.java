// Stand-in for an androidx.work (WorkManager) internal (minified name) with only the members the library code left in the app calls; no job reaches it.
package androidx.work;

public class c_2 {

    public abstract static class a_2 {

        public static final class b_2 extends a_2 {
        }
    }
}
