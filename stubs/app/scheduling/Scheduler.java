// Stand-in for kotlinx.coroutines' internal CoroutineScheduler, whose control-state field updater (read here as
// stateUpdater) is private in the served artifact; the copied SchedulerDispatcher calls it. No job reaches it.
package app.scheduling;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

import kotlinx.coroutines.scheduling.TaskContext;

public class Scheduler {

    public static AtomicLongFieldUpdater stateUpdater;

    public Scheduler(int corePoolSize, int maxPoolSize, long idleWorkerKeepAliveNs, String schedulerName) {
    }

    /**
     * Drops the block without running it, unlike kotlinx.coroutines' CoroutineScheduler, which
     * runs dispatched blocks on its worker threads.
     */
    public void dispatch(Runnable block, TaskContext taskContext, boolean tailDispatch) {
    }
}
