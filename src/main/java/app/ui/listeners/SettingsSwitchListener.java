/*
 * Saves two switches, databaseAutoUpdate on SettingsActivity for kind 0 and drawRays on
 * SettingsInterfaceActivity otherwise. Only pressed changes are accepted; other changes snap back
 * to the saved value.
 */
package app.ui.listeners;

import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.SettingsInterfaceActivity;

import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

/** CompoundButton.OnCheckedChangeListener, paired with [0]=SettingsActivity, any other kind=SettingsInterfaceActivity. */
public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final AppCompatActivity owner;

    public SettingsSwitchListener(AppCompatActivity owner, int kind) {
        this.kind = kind; this.owner = owner;
    }

    @Override public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (kind) {
            case 0: {
                SettingsActivity act = (SettingsActivity) owner;
                // Only a pressed switch counts as a user change. Saving databaseAutoUpdate as true
                // lets MainDrawerListener start an automatic update when the database is outdated.
                if (button.isPressed()) {
                    act.settings.databaseAutoUpdate = isChecked;
                    act.settings.save();

                } else { button.setChecked(act.settings.getDatabaseAutoUpdate()); }
                return; }
            default: {
                // In the revert path this branch loads settings before reading drawRays, because
                // it reads the field directly instead of through a getter.
                SettingsInterfaceActivity act = (SettingsInterfaceActivity) owner;
                if (button.isPressed()) {
                    act.settings.drawRays = isChecked;
                    act.settings.save();

                } else { if (!act.settings.loaded) { act.settings.load(); } button.setChecked(act.settings.drawRays); }
                return; }
        }
    }
}
