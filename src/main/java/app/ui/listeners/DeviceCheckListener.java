/*
 * Copies the checked states of a multi-choice device dialog into the saved device list when the
 * dialog button is pressed. Position i sets the enabled flag of entry i from checked[i], so the
 * entries, names and flags must share one order.
 */
package app.ui.listeners;

import air.StrelkaSD.Settings.Devices;
import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.Settings.AppSettings;
import app.traffic.KeyValue;

import android.content.DialogInterface;

public final class DeviceCheckListener implements DialogInterface.OnClickListener {
    public final SettingsActivity settingsActivity;
    public final String[] deviceNames;
    public final boolean[] checked;

    public DeviceCheckListener(SettingsActivity settingsActivity, String[] deviceNames, boolean[] checked) {
        this.settingsActivity = settingsActivity;
        this.deviceNames = deviceNames;
        this.checked = checked;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        AppSettings settings = settingsActivity.settings;
        // checked and deviceNames match entries by position. If the sizes differ, nothing is
        // written. checked must be at least as long as deviceNames.
        if (settings.devices.entries.size() != deviceNames.length) {
            return;
        }
        for (int i = 0; i < deviceNames.length; i++) {
            // devices.save runs once per entry inside the loop, so a list of 5 devices is saved 5
            // times on one press.
            boolean enabled = checked[i];
            Devices devices = settings.devices;
            if (devices.entries.size() > i) {
                KeyValue kv = devices.entries.get(i);
                kv.enabled = enabled;
                devices.entries.set(i, kv);
                devices.save();
            }
        }
    }
}
