/*
 * Owns one Scheduler built from the given pool sizes, keep-alive time and name, and forwards each
 * dispatched block to it tagged as non-blocking. The class is not final, and DefaultDispatcher
 * reaches the scheduler field through DispatcherHolder.
 */
package app.scheduling;

import coroutine.ExecutorDispatcher;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.scheduling.TaskContext;
import kotlinx.coroutines.scheduling.TasksKt;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

/**
 * Class that is used as a wrapper for a [Scheduler] instance
 */
public class SchedulerDispatcher extends ExecutorDispatcher {
    public final Scheduler scheduler;

    public SchedulerDispatcher(int corePoolSize, int maxPoolSize, long idleWorkerKeepAliveNs, String schedulerName) {
        scheduler = new Scheduler(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName);
    }

    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
        AtomicLongFieldUpdater atomicLongFieldUpdater = Scheduler.stateUpdater;
        TaskContext taskContext = TasksKt.NonBlockingContext;
        // The coroutine context is not passed on, and the third argument is always false here.
        scheduler.dispatch(block, taskContext, false);
    }
}
