package app.scheduling;

/**
 * Base for scheduled work, carrying when it was submitted and the context it runs under.
 */
public abstract class Task implements Runnable {
    public long submissionTime;
    public TaskContext context;

    /**
     * Submission time 0 and the default context.
     */
    public Task() {
        this(0, SchedulerDefaults.defaultContext);
    }

    public Task(long submissionTime, TaskContext taskContext) {
        this.submissionTime = submissionTime;
        this.context = taskContext;
    }
}
