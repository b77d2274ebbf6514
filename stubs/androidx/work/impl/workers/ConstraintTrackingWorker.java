// Stand-in for WorkManager's ConstraintTrackingWorker (its real name; its fields under minified names), with only the
// members the library code left in the app calls; no job reaches it.
package androidx.work.impl.workers;

public class ConstraintTrackingWorker {

    public final Object g = new Object();
    public boolean h;
    public k2.c_2<androidx.work.c_2.a_2> i;
}
