/*
 * Binds one settings switch to a boolean in AppSettings, chosen by kind: 0 is the ambushes heat
 * alert on SettingsActivity, and any other kind is HUD maximum brightness on
 * SettingsInterfaceActivity. A touch stores and saves the new value, and any other change writes
 * the saved value back.
 */
package app.ui.listeners;

import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.SettingsInterfaceActivity;

import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final AppCompatActivity target;

    public SwitchCheckListener(AppCompatActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (kind) {
            case 0:
                SettingsActivity settingsActivity = (SettingsActivity) target;
                if (button.isPressed()) {
                    settingsActivity.settings.ambushesHeatAlert = isChecked;
                    settingsActivity.settings.save();
                } else {
                    AppSettings settings = settingsActivity.settings;
                    // setChecked calls this listener again only when the state actually changes,
                    // and that call finds the switch already matching the stored value, so the
                    // revert does not loop.
                    button.setChecked(settings.isAmbushesHeatAlert());
                }
                break;
            default:
                SettingsInterfaceActivity interfaceActivity = (SettingsInterfaceActivity) target;
                if (button.isPressed()) {
                    interfaceActivity.settings.hudModeMaxBrightness = isChecked;
                    interfaceActivity.settings.save();
                } else {
                    AppSettings settings = interfaceActivity.settings;
                    button.setChecked(settings.getHudModeMaxBrightness());
                }
                break;
        }
    }
}
