/*
 * Used as a dialog button listener; which is ignored, so it behaves the same on any button it is
 * set on.
 */
package app.ui.listeners;

import air.StrelkaSD.MainActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** Dialog button that opens the system location settings, so the user can turn GPS on. */
public final class OpenGpsSettingsListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public OpenGpsSettingsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is not dismissed here; the system settings screen opens over the app.
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
