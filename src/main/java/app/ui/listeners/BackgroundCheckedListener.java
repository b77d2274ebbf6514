/*
 * Saves the auto-start-with-Bluetooth switch to SettingsActivity's settings when the user flips
 * it, and refreshes the activity's views afterwards. From API 29, turning the switch on without
 * background location permission unchecks it and opens the permission dialog with request code
 * 101, so nothing is saved. A change made from code, while the button is not pressed, sets the
 * switch back to the stored value instead.
 */
package app.ui.listeners;

import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.Settings.AppSettings;
import app.support.PermissionHelper;

import android.content.Context;
import android.os.Build;
import android.widget.CompoundButton;

public final class BackgroundCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Context context;
    public final SettingsActivity activity;

    public BackgroundCheckedListener(final SettingsActivity activity, final Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
        final boolean wasPressed = button.isPressed();
        final AppSettings settings = activity.settings;
        if (wasPressed) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && isChecked && !PermissionHelper.hasBackgroundLocationPermission(context)) {
                button.setChecked(false);
                activity.showBackgroundPermissionDialog(101);
            } else {
                settings.autoStartBluetooth = isChecked;
                settings.save();
            }
            activity.updateViews();
            return;
        }
        // Changed from code rather than by the user: restore the stored value
        button.setChecked(settings.getAutoStartBluetooth());
    }
}
