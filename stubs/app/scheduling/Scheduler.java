// Stand-in for a kotlinx.coroutines internal (the served artifact's internals do not match these names), with only the members the library code left in the app calls; no job reaches it.
package app.scheduling;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public class Scheduler {

    public static AtomicLongFieldUpdater stateUpdater;

    public Scheduler(int corePoolSize, int maxPoolSize, long idleWorkerKeepAliveNs, String schedulerName) {
    }

    public void dispatch(Runnable block, TaskContext taskContext, boolean tailDispatch) {
    }
}
