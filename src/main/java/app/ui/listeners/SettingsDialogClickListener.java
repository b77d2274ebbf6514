package app.ui.listeners;

import air.StrelkaSD.SettingsActivity;
import app.support.PermissionHelper;

import android.content.DialogInterface;

/**
 * Dialog click listener that hands the settings activity and its code to
 * PermissionHelper.openAppSettings().
 */
public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {

    public final int dialogId;
    public final SettingsActivity activity;

    public SettingsDialogClickListener(SettingsActivity settingsActivity, int i) {
        this.activity = settingsActivity;
        this.dialogId = i;
    }

    /**
     * The clicked button index is ignored; every button opens app settings with the code fixed at
     * construction.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PermissionHelper.openAppSettings(this.activity, this.dialogId);
    }
}
