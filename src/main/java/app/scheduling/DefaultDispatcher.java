/*
 * Sends every dispatched block to the scheduler of the shared SchedulerDispatcher held in
 * DispatcherHolder, tagged with the blocking task context; the coroutine context argument is not
 * used. IODispatcher uses this single shared instance as its target, either directly or wrapped.
 */
package app.scheduling;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.scheduling.TaskContext;
import kotlinx.coroutines.scheduling.TasksKt;

/**
 * Dispatcher that hands tasks to the shared scheduler with the IO task context.
 */
public final class DefaultDispatcher extends CoroutineDispatcher {

    public static final DefaultDispatcher instance = new DefaultDispatcher();

    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
        SchedulerDispatcher schedulerDispatcher = DispatcherHolder.schedulerDispatcher;
        TaskContext taskContext = TasksKt.BlockingContext;
        schedulerDispatcher.scheduler.dispatch(block, taskContext, false);
    }
}
