/*
 * Binds the no-cameras alert switch to the stored alertNoCams flag: a user press saves the new
 * state, and any other check change resets the switch to the stored value.
 */
package app.ui.listeners;

import air.StrelkaSD.SettingsAlertsActivity;
import air.StrelkaSD.Settings.AppSettings;

import android.widget.CompoundButton;

public final class AlertLoadedFlagListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsAlertsActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (compoundButton.isPressed()) {
            this.activity.settings.alertNoCams = checked;

            this.activity.settings.save();
        } else {
            AppSettings settings = this.activity.settings;

            // alertNoCams is read as a plain field rather than through a getter, so the settings
            // are loaded here first when they have not been yet.
            if (!settings.loaded) {
                settings.load();
            }

            compoundButton.setChecked(this.activity.settings.alertNoCams);
        }
    }

    public AlertLoadedFlagListener(SettingsAlertsActivity settingsAlertsActivity) {
        this.activity = settingsAlertsActivity;
    }
}
