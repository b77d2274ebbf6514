// Stand-in for kotlinx.coroutines' DefaultScheduler singleton, typed as the copied SchedulerDispatcher that it is
// an instance of; the copied DefaultDispatcher dispatches through it. No job reaches it.
package app.scheduling;

public final class DispatcherHolder {

    public static SchedulerDispatcher schedulerDispatcher;
}
