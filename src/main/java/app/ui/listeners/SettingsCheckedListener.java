/*
 * Keeps SettingsActivity's audio-focus switch in step with the requestAudioFocus setting: a tap
 * saves the new value, and any change not made by a press is reverted to the stored one.
 */
package app.ui.listeners;

import air.StrelkaSD.SettingsActivity;

import android.widget.CompoundButton;

/** Listener for a SettingsActivity switch — toggles the request-audio-focus setting. */
public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsActivity activity;

    public SettingsCheckedListener(SettingsActivity activity) { this.activity = activity; }

    @Override public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (button.isPressed()) {
            activity.settings.requestAudioFocus = isChecked;
            activity.settings.save();

        } else { button.setChecked(activity.settings.isRequestAudioFocus()); }
    }
}
