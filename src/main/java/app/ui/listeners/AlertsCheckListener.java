/*
 * Keeps one settings switch in step with AppSettings: a user's touch stores and saves the new
 * state, and any other change is undone by writing the stored value back. Kind 0 drives the
 * popup-button flag on SettingsActivity, and every other kind drives spoken distance on
 * SettingsAlertsActivity. The target must be that activity or the cast throws.
 */
package app.ui.listeners;

import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.SettingsAlertsActivity;
import air.StrelkaSD.Settings.AppSettings;

import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

public final class AlertsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AppCompatActivity target;
    public final int kind;

    public AlertsCheckListener(AppCompatActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (kind) {
            case 0:
                SettingsActivity settingsActivity = (SettingsActivity) target;
                // isPressed tells a user's touch from a programmatic setChecked, so only the touch
                // is persisted.
                if (button.isPressed()) {
                    settingsActivity.settings.showPopupButton = isChecked;
                    settingsActivity.settings.save();
                } else {
                    AppSettings settings = settingsActivity.settings;
                    button.setChecked(settings.isShowPopupButton());
                }
                break;
            default:
                SettingsAlertsActivity alertsActivity = (SettingsAlertsActivity) target;
                if (button.isPressed()) {
                    alertsActivity.settings.speakDistance = isChecked;
                    alertsActivity.settings.save();
                } else {
                    AppSettings settings = alertsActivity.settings;
                    button.setChecked(settings.getSpeakDistance());
                }
        }
    }
}
