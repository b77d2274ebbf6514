/*
 * Keeps the nearest-truck-camera alert switch and the stored settings in step: a user press writes
 * the new state into the activity's settings and saves it, while any other change puts the switch
 * back to the stored value.
 */
package app.ui.listeners;

import air.StrelkaSD.SettingsAlertsActivity;

import android.widget.CompoundButton;

public final class AlertFlagListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsAlertsActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Only user presses change the setting; programmatic changes are reverted to the stored value
        if (compoundButton.isPressed()) {
            this.activity.settings.alertNearestTruckCam = checked;

            this.activity.settings.save();
        } else {
            // setChecked with the stored value fires this listener again only if the state
            // differs, and that second pass finds them equal, so it stops there.
            compoundButton.setChecked(this.activity.settings.isAlertNearestTruckCam());
        }
    }

    public AlertFlagListener(SettingsAlertsActivity activity) {
        this.activity = activity;
    }
}
