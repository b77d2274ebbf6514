package app.overlay;

import air.StrelkaSD.Views.SpeedometerView;

/**
 * One runnable for several tasks; target must be of the type its taskId case casts to.
 */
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
                // Shows the speed value currently held by the speedometer.
                outer.speedView.setText(
                        String.valueOf(outer.displayedSpeed)
                );
                break;
        }
    }
}
