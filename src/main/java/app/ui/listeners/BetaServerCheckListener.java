/*
 * Ties the beta-server switch on the settings screen to the stored useBetaServer flag.
 */
package app.ui.listeners;

import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.Settings.AppSettings;

import android.widget.CompoundButton;

public final class BetaServerCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;

    public BetaServerCheckListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only a user press changes and saves the beta-server flag. Programmatic changes are
        // reverted to the saved value.
        if (button.isPressed()) {
            activity.settings.useBetaServer = isChecked;
            activity.settings.save();
        } else {
            AppSettings settings = activity.settings;
            // If the value differs, setChecked fires this listener again, not pressed, and that
            // second call sets the same value, which fires nothing, so there is no loop.
            button.setChecked(settings.getUseBetaServer());
        }
    }
}
