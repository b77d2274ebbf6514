// Stand-in for an androidx.work (WorkManager) internal (minified name) with only the members the library code left in the app calls; no job reaches it.
package androidx.work.impl.background.systemalarm;

public class c_2 {

    public static void b(c_2 dispatcher) {
    }
}
