/*
 * Closes the activity's stored GPS dialog on any button press, ignoring which button and the
 * passed dialog.
 */
package app.ui.listeners;

import air.StrelkaSD.PermissionActivity;

import android.content.DialogInterface;

public final class PermissionDismissListener implements DialogInterface.OnClickListener {
    public final PermissionActivity activity;

    public PermissionDismissListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        activity.gpsDialog.dismiss();
    }
}
