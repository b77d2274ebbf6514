/*
 * Saves the auto turn-off timeout picked in a single-choice dialog, then refreshes the settings
 * views and closes the stored dialog.
 */
package app.ui.listeners;

import air.StrelkaSD.SettingsActivity;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class RefreshIntervalListener implements DialogInterface.OnClickListener {
    public final SettingsActivity settingsActivity;

    public RefreshIntervalListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        // A position outside 0 to 5, such as -1 when nothing is checked, keeps this initial 0.
        int timeoutMs = 0;
        AlertDialog dlg = (AlertDialog) dialog;
        // Map the checked position to a timeout in milliseconds.
        switch (dlg.getListView().getCheckedItemPosition()) {
            case 0: timeoutMs = 0; break;
            // Each row converts minutes to milliseconds; for example row 3 gives 20 * 60 * 1000 =
            // 1,200,000.
            case 1: timeoutMs = 10 * 60 * 1000; break;
            case 2: timeoutMs = 15 * 60 * 1000; break;
            case 3: timeoutMs = 20 * 60 * 1000; break;
            case 4: timeoutMs = 30 * 60 * 1000; break;
            case 5: timeoutMs = 60 * 60 * 1000; break;
        }
        settingsActivity.settings.autoTurnOffTimeout = timeoutMs;
        settingsActivity.settings.save();
        settingsActivity.updateViews();
        settingsActivity.dialog.dismiss();
    }
}
