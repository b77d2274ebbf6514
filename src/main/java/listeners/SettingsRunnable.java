/*
 * Deferred check that turns on auto start, stores it and redraws the settings screen, each step
 * only after the permission test passes.
 */
package listeners;

import air.StrelkaSD.SettingsActivity;
import app.support.PermissionHelper;

import android.content.Context;

/**
 * Runs after the user comes back from the app's system settings page (request 100): auto start is
 * turned on only if background location was granted there. Kind 0 is the only kind.
 */
public final class SettingsRunnable implements Runnable {
    public final SettingsActivity activity;
    public final Context context;

    public SettingsRunnable(int kind, SettingsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void run() {
        // Without the permission nothing is written, so auto start keeps its earlier value and the
        // views stay as they were.
        if (PermissionHelper.hasBackgroundLocationPermission(context)) {
            activity.settings.autoStart = true;
            activity.settings.save();
            activity.updateViews();
        }
    }
}
