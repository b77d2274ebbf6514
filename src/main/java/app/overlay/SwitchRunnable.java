/*
 * Runs one of five small tasks picked by taskId against a target whose type must match that id, or
 * a ClassCastException is thrown. Task 0 copies a speedometer's displayed speed into its text
 * view. Task 1 looks up an entry under a lock and may open a writable database. Task 2 runs a call
 * guarded by a flag. Task 3 invokes a Kotlin function. Any other id requests layout on the target
 * view.
 */
package app.overlay;

import air.StrelkaSD.Views.SpeedometerView;

import ja.w_2;

import java.util.Arrays;

import m1.i_2;
import m1.k_2;
import m1.t_2;

public final class SwitchRunnable implements Runnable {
    public final int taskId;
    public final Object target;

    public SwitchRunnable(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                SpeedometerView.SpeedAnimTask task = 
                    (SpeedometerView.SpeedAnimTask) target;
                SpeedometerView outer = task.outer;
                // This sets view text, so the runnable has to be posted to the UI thread.
                outer.speedView.setText(
                        String.valueOf(outer.displayedSpeed)
                );
                break;
            case 1:
                k_2 runnable = (k_2) target;
                i_2 invalidationTracker = runnable.b;
                i_2.c_2 observer = runnable.e;
                i_2.d_2 wrapper;
                // Only the lookup on j runs under j's lock; the calls that follow run outside it.
                synchronized (invalidationTracker.j) {
                    wrapper = invalidationTracker.j.f(observer);
                }
                if (wrapper != null) {
                    // A copy of the wrapper's b array is passed, so whatever c does to its
                    // argument leaves the wrapper's array untouched.
                    boolean tablesInvalidated = invalidationTracker.i.c(Arrays.copyOf(wrapper.b, wrapper.b.length));
                    if (tablesInvalidated) {
                        t_2 table = invalidationTracker.a;
                        if (table.k()) {
                            invalidationTracker.d(table.g().getWritableDatabase());
                        }
                    }
                }
                break;
            case 2:
                z8.a_2 context = (z8.a_2) target;
                // The call runs only when d is set, and d is cleared either way, so repeated runs
                // make the call at most once until d is set again.
                if (context.d) {
                    context.a(context.a, true);
                }
                context.d = false;
                break;
            case 3:
                kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) target;
                action.invoke();
                break;
            default:
                w_2 view = (w_2) target;
                view.requestLayout();
                break;
        }
    }
}
