/*
 * Provides the shared IO dispatcher: a static initializer builds the target once, and dispatch and
 * execute both forward to it. The target is DefaultDispatcher itself or a LimitedDispatcher
 * wrapped around it, depending on the configured parallelism. close always throws, so the shared
 * instance cannot be shut down.
 */
package app.scheduling;

import common.RuntimeSupport;

import kotlinx.coroutines.CoroutineDispatcher;
import coroutine.ExecutorDispatcher;

import kotlinx.coroutines.internal.LimitedDispatcher;
import kotlinx.coroutines.internal.LimitedDispatcherKt;
import kotlinx.coroutines.internal.SystemPropsKt;
import kotlinx.coroutines.scheduling.TasksKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.CoroutineContext;

import java.util.concurrent.Executor;

/**
 * A coroutine dispatcher that is confined to perform IO tasks.
 */
public final class IODispatcher extends ExecutorDispatcher implements Executor {
    public static final IODispatcher INSTANCE;

    /**
     * The dispatcher that IO work is forwarded to, limited to the configured parallelism.
     */
    public static final CoroutineDispatcher dispatcher;

    static {
        IODispatcher instance = new IODispatcher();
        INSTANCE = instance;
        DefaultDispatcher defaultDispatcher = DefaultDispatcher.instance;
        CoroutineDispatcher target = defaultDispatcher;
        int defaultParallelism = SystemPropsKt.getAVAILABLE_PROCESSORS();
        // Parallelism comes from the kotlinx.coroutines.io.parallelism system property and
        // defaults to the larger of 64 and the processor count: 8 processors give 64, and 128
        // processors give 128.
        int count = RuntimeSupport.systemProp("kotlinx.coroutines.io.parallelism", 64 >= defaultParallelism ? 64 : defaultParallelism, 0, 0, 12);
        target.getClass();
        LimitedDispatcherKt.checkParallelism(count);
        // Only a count below the scheduler's MAX_POOL_SIZE gets a limiting wrapper; otherwise IO
        // work goes straight to DefaultDispatcher.
        if (count < TasksKt.MAX_POOL_SIZE) {
            LimitedDispatcherKt.checkParallelism(count);
            target = new LimitedDispatcher(defaultDispatcher, count);
        }
        dispatcher = target;
    }

    @Override
    public final void dispatch(CoroutineContext context, Runnable runnable) {
        dispatcher.dispatch(context, runnable);
    }

    @Override
    public final void close() {
        throw new IllegalStateException("Cannot be invoked on Dispatchers.IO".toString());
    }

    @Override
    public final void execute(Runnable runnable) {
        // Lets the dispatcher serve as a plain Executor by dispatching with an empty coroutine
        // context.
        dispatch(EmptyCoroutineContext.INSTANCE, runnable);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }
}
