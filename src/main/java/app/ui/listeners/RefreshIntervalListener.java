package app.ui.listeners;

import air.StrelkaSD.SettingsActivity;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class RefreshIntervalListener implements DialogInterface.OnClickListener {
    public final SettingsActivity settingsActivity;

    public RefreshIntervalListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override public void onClick(DialogInterface d, int v) {
        int n = 0;
        AlertDialog dlg = (AlertDialog) d;
        // Map the checked position to a timeout in milliseconds.
        switch (dlg.getListView().getCheckedItemPosition()) {
            case 0: n = 0; break;
            case 1: n = 10 * 60 * 1000; break;
            case 2: n = 15 * 60 * 1000; break;
            case 3: n = 20 * 60 * 1000; break;
            case 4: n = 30 * 60 * 1000; break;
            case 5: n = 60 * 60 * 1000; break;
        }
        // The timeout is saved before the views are refreshed and the dialog is closed.
        settingsActivity.settings.autoTurnOffTimeout = n;
        settingsActivity.settings.save();
        settingsActivity.updateViews();
        settingsActivity.dialog.dismiss();
    }
}
