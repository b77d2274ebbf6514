package app.ui.listeners;

import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.Settings.AppSettings;
import app.support.PermissionHelper;

import android.content.Context;

/**
 * Runnable that dispatches one of several operations depending on
 * the selector supplied at construction time.
 * Case 0: update SettingsActivity once the background location permission is granted
 */
public final class SettingsTaskRunnable implements Runnable {
    /**
     * Target and argument types depend on the selector and are cast only in run().
     */
    public final Object argument;
    public final Object target;
    public final int selector;

    public SettingsTaskRunnable(int i, Object obj, Object obj2) {
        this.selector = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        int i = this.selector;
        Object obj = this.argument;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                // Check BG location permission, update settings if granted
                SettingsActivity settingsActivity = (SettingsActivity) obj2;
                Context context = (Context) obj;
                int defaultValue = SettingsActivity.DEFAULT_VALUE;
                // getClass() makes a null activity fail with NullPointerException before the
                // permission check.
                settingsActivity.getClass();
                // Without the permission nothing changes. The flag is only ever set to true here,
                // never cleared.
                if (PermissionHelper.hasBackgroundLocationPermission(context)) {
                    Boolean valueOf = Boolean.TRUE;
                    AppSettings appSettings = settingsActivity.settings;
                    appSettings.autoStartBluetooth = valueOf;
                    // The value is saved before the views are redrawn.
                    appSettings.save();
                    settingsActivity.updateViews();
                    return;
                }
                return;
        }
    }
}
