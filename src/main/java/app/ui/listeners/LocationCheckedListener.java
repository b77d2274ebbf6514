package app.ui.listeners;

import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.Settings.AppSettings;
import app.support.PermissionHelper;

import android.content.Context;
import android.os.Build;
import android.widget.CompoundButton;

public final class LocationCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Context context;
    public final SettingsActivity activity;

    public LocationCheckedListener(final SettingsActivity activity, final Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
        // isPressed() tells a user touch apart from a setChecked() call made in code.
        final boolean wasPressed = button.isPressed();
        final AppSettings settings = activity.settings;
        if (wasPressed) {
            // From API 29, turning this on needs background location permission. Without it the
            // switch is set back off, the dialog opens with request code 100, and nothing is saved
            // in this branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && isChecked && !PermissionHelper.hasBackgroundLocationPermission(context)) {
                button.setChecked(false);
                activity.showBackgroundPermissionDialog(100);
                return;
            }
            settings.autoStart = isChecked;
            settings.save();
            return;
        }
        // Changed from code rather than by the user: restore the stored value
        button.setChecked(settings.getAutoStart());
    }
}
