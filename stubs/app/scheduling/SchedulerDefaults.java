// Stand-in for a kotlinx.coroutines internal (the served artifact's internals do not match these names), with only the members the library code left in the app calls; no job reaches it.
package app.scheduling;

import com.google.android.gms.internal.ads.ef2;

public final class SchedulerDefaults {

    public static final ef2 defaultContext = new ef2(0);
    public static final ef2 ioContext = new ef2(1);
    public static int parallelismLimit;
}
