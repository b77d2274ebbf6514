/*
 * Base for scheduler work items, holding when the task was submitted and its task context; the
 * no-argument constructor uses time 0 and the non-blocking context.
 */
package app.scheduling;

import kotlinx.coroutines.scheduling.TaskContext;
import kotlinx.coroutines.scheduling.TasksKt;

public abstract class Task implements Runnable {
    public long submissionTime;
    public TaskContext context;

    public Task() {
        this(0, TasksKt.NonBlockingContext);
    }

    public Task(long submissionTime, TaskContext taskContext) {
        this.submissionTime = submissionTime;
        this.context = taskContext;
    }
}
