package app.scheduling;

import coroutine.ExecutorDispatcher;

import kotlin.coroutines.CoroutineContext;

import com.google.android.gms.internal.ads.ef2;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

/**
 * Class that is used as a wrapper for a [Scheduler] instance
 */
public class SchedulerDispatcher extends ExecutorDispatcher {
    public final Scheduler scheduler;

    /**
     * The arguments go unchanged to a scheduler that this dispatcher creates and owns.
     */
    public SchedulerDispatcher(int corePoolSize, int maxPoolSize, long idleWorkerKeepAliveNs, String schedulerName) {
        scheduler = new Scheduler(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName);
    }

    /**
     * The given context is ignored: every block runs with the default task context and never as a
     * tail dispatch.
     */
    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
        AtomicLongFieldUpdater atomicLongFieldUpdater = Scheduler.stateUpdater;
        ef2 taskContext = SchedulerDefaults.defaultContext;
        scheduler.dispatch(block, taskContext, false);
    }
}
