/*
 * Adapts a plain Runnable into a scheduler Task that carries its submission time and task context.
 */
package app.scheduling;

import kotlinx.coroutines.DebugStringsKt;
import kotlinx.coroutines.scheduling.TaskContext;

/**
 * A task that wraps a plain [Runnable].
 */
public final class RunnableTask extends Task {
    public final Runnable block;

    public RunnableTask(Runnable runnable, long submissionTime, TaskContext taskContext) {
        super(submissionTime, taskContext);
        this.block = runnable;
    }

    @Override
    public final void run() {
        Runnable runnable = this.block;
        // The finally block calls afterTask on the context even when the block throws, so the
        // context is told each time the task ends.
        try {
            runnable.run();
        } finally {
            this.context.afterTask();
        }
    }

    @Override
    public final String toString() {
        // Produces text such as Task[MyRunnable@1a2b, 42, context], giving the runnable's simple
        // class name and hex address, then the submission time and the context.
        StringBuilder sb = new StringBuilder("Task[");
        Runnable runnable = this.block;
        sb.append(runnable.getClass().getSimpleName());
        sb.append('@');
        sb.append(DebugStringsKt.getHexAddress(runnable));
        sb.append(", ");
        sb.append(this.submissionTime);
        sb.append(", ");
        sb.append(this.context);
        sb.append(']');
        return sb.toString();
    }
}
