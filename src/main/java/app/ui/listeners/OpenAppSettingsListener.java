/*
 * Opens the system settings page for this app, addressed by a package URI built from the
 * activity's own package name.
 */
package app.ui.listeners;

import air.StrelkaSD.MainActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class OpenAppSettingsListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public OpenAppSettingsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // The result comes back to MainActivity's onActivityResult under request code 100.
        activity.startActivityForResult(intent, 100);
    }
}
