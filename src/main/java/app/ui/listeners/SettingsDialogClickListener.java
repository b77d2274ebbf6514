/*
 * Forwards a dialog button click to PermissionHelper.openAppSettings with the SettingsActivity and
 * request code fixed at construction, ignoring which dialog or button fired, so each instance
 * always makes the same call.
 */
package app.ui.listeners;

import air.StrelkaSD.SettingsActivity;
import app.support.PermissionHelper;

import android.content.DialogInterface;

/**
 * Dialog click listener that hands the settings activity and its code to
 * PermissionHelper.openAppSettings().
 */
public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Passed through unchanged; no range check is made here.
     */
    public final int requestCode;
    public final SettingsActivity activity;

    public SettingsDialogClickListener(SettingsActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PermissionHelper.openAppSettings(this.activity, this.requestCode);
    }
}
