/*
 * Dialog button handler that opens the system's details page for this app, addressed by a package
 * URI built from the activity's own package name.
 */
package app.ui.listeners;

import air.StrelkaSD.MainActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class AppSettingsDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public AppSettingsDialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

        intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));

        // The platform hands request code 100 back to MainActivity's result handling when the user
        // returns; which button was pressed is ignored.
        this.activity.startActivityForResult(intent, 100);
    }
}
