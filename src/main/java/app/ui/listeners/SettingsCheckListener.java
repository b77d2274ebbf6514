/*
 * Switch listener that saves a user's toggle to settings and reverts any programmatic change to
 * the stored value. Kind 0 controls speakOut on SettingsActivity and refreshes its views; any
 * other kind controls alertAverageSpeed on SettingsAlertsActivity.
 */
package app.ui.listeners;

import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.SettingsAlertsActivity;

import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

/** CompoundButton.OnCheckedChangeListener shared by SettingsActivity (kind 0) and SettingsAlertsActivity (any other kind). */
public final class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final AppCompatActivity owner;

    public SettingsCheckListener(AppCompatActivity owner, int kind) {
        this.kind = kind; this.owner = owner;
    }

    @Override public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (kind) {
            case 0: {
                SettingsActivity act = (SettingsActivity) owner;

                // isPressed separates real taps from setChecked calls. A change not made by a
                // press is overwritten with the saved value, which re-enters this listener at most
                // once and then matches the stored state.
                if (button.isPressed()) {
                    act.settings.speakOut = isChecked;
                    act.settings.save();
                    act.updateViews();

                } else { button.setChecked(act.settings.getSpeakOut()); }
                return; }
            default: {
                SettingsAlertsActivity act = (SettingsAlertsActivity) owner;

                if (button.isPressed()) {
                    act.settings.alertAverageSpeed = isChecked;
                    act.settings.save();
                } else { button.setChecked(act.settings.isAlertAverageSpeed()); }
                return; }
        }
    }
}
