/*
 * Reads the checked row of the dialog list, not which, and stores the matching vehicle mode before
 * refreshing the screen.
 */
package app.ui.listeners;

import air.StrelkaSD.SettingsActivity;

import android.content.DialogInterface;

/** Listener for SettingsActivity's vehicle-selector dialog — updates vehicleMode, refreshes, dismisses. */
public final class VehicleModeDialogListener implements DialogInterface.OnClickListener {

    public final SettingsActivity activity;

    public VehicleModeDialogListener(SettingsActivity activity) { this.activity = activity; }

    @Override public void onClick(DialogInterface dialog, int which) {
        int selectedItem = ((androidx.appcompat.app.AlertDialog)dialog).getListView().getCheckedItemPosition();
        // Rows map to mode = row + 1: row 1 gives 2 and row 2 gives 3, while row 0 or no checked
        // row (-1) gives 1.
        switch (selectedItem) {
            case 1:
                activity.settings.setVehicleMode((byte)2); break;
            case 2:
                activity.settings.setVehicleMode((byte)3); break;
            default:
                activity.settings.setVehicleMode((byte)1); break;
        }

        activity.updateViews();
        activity.dialog.dismiss();
    }
}
