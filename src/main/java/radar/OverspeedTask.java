/*
 * Delayed runnable whose kind chooses between stopping the radar service, refreshing the profile
 * screen and writing the speedometer's number into its text view.
 */
package radar;

import air.StrelkaSD.MainApplication;
import air.StrelkaSD.MainService;
import air.StrelkaSD.ProfileActivity;
import air.StrelkaSD.Views.SpeedometerView;

import android.content.Intent;

/**
 * kind picks the task and fixes how target is cast.
 */
public final class OverspeedTask implements Runnable {
    public final int kind;
    public final Object target;

    public OverspeedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Auto turn-off: no movement in the background for the set timeout.
                MainApplication.keepServiceRunning = false;
                MainApplication.appContext.stopService(new Intent(MainApplication.appContext, MainService.class));
                break;
            case 1:
                ((ProfileActivity) target).updateProfileViews();
                break;
            default:
                SpeedometerView view = (SpeedometerView) target;
                view.speedView.setText(String.valueOf(view.displayedSpeed));
                break;
        }
    }
}
