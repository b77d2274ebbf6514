/*
 * Saves one boolean setting when the user flips a switch, and kind chooses which one. Kind 0 sets
 * auto background start and kind 1 sets ambush auto-update, both on a SettingsActivity. Any other
 * value sets automatic opening of the onboard menu on a SettingsInterfaceActivity. A change made
 * from code, while the button is not pressed, is undone by checking the switch back to the stored
 * value instead of saving.
 */
package app.ui.listeners;

import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.SettingsInterfaceActivity;
import air.StrelkaSD.Settings.AppSettings;

import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final AppCompatActivity owner;

    public SettingsToggleListener(final AppCompatActivity owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
        AppCompatActivity owner = this.owner;
        switch (kind) {
            case 0: {
                final SettingsActivity activity = (SettingsActivity) owner;

                // isPressed is true for a change made by a tap and false for one made by
                // setChecked from code, which includes the setChecked call in the else branch
                // below.
                boolean wasPressed = button.isPressed();
                final AppSettings settings = activity.settings;
                if (wasPressed) {
                    settings.autoBackgroundStart = isChecked;
                    settings.save();
                } else {
                    button.setChecked(settings.getAutoBackgroundStart());
                }

                return;
            }
            case 1: {
                final SettingsActivity activity = (SettingsActivity) owner;

                boolean wasPressed = button.isPressed();
                final AppSettings settings = activity.settings;
                if (wasPressed) {
                    settings.ambushesAutoUpdate = isChecked;
                    settings.save();
                } else {
                    button.setChecked(settings.getAmbushesAutoUpdate());
                }

                return;
            }
        default: {
            final SettingsInterfaceActivity activity = (SettingsInterfaceActivity) owner;

            boolean wasPressed = button.isPressed();
            final AppSettings settings = activity.settings;
            if (wasPressed) {
                settings.onboardMenuAutoOpen = isChecked;
                settings.save();
                return;
            }

            // This branch reads the field directly instead of going through a getter, so the
            // settings are loaded first when loaded is false.
            if (!settings.loaded) settings.load();
            button.setChecked(settings.onboardMenuAutoOpen);
        }}
    }
}
