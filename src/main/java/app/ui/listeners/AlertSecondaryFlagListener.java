/*
 * Applies the same press-or-revert pattern to the GPS status alert switch: a user press stores and
 * saves alertGpsStatus, and any other check change sets the switch back from getAlertGpsStatus.
 */
package app.ui.listeners;

import air.StrelkaSD.SettingsAlertsActivity;

import android.widget.CompoundButton;

public final class AlertSecondaryFlagListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsAlertsActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (compoundButton.isPressed()) {
            this.activity.settings.alertGpsStatus = checked;

            this.activity.settings.save();
        } else {
            compoundButton.setChecked(this.activity.settings.getAlertGpsStatus());
        }
    }

    public AlertSecondaryFlagListener(SettingsAlertsActivity settingsAlertsActivity) {
        this.activity = settingsAlertsActivity;
    }
}
