/*
 * Shows a message alert with a single negative button in the profile dialog style each time run is
 * called.
 */
package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.ProfileActivity;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The title is always empty. The message and the negative button text come from the constructor.
 * The shown dialog replaces activity.alertDialog.
 */
public final class ProfileDialogRunnable implements Runnable {
    public final ProfileActivity activity;
    public final Context context;
    public final String message;
    public final String negativeText;
    public final String title;

    public ProfileDialogRunnable(ProfileActivity activity, Context context, String message, String negativeText) {
        this.activity = activity;
        this.context = context;
        this.title = "";
        this.message = message;
        this.negativeText = negativeText;
    }

    @Override public void run() {
        // The given context hosts and styles the dialog, while the result is stored on the
        // activity.
        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyleRadarBase);
        dlgBuilder.setTitle(title);
        dlgBuilder.setMessage(message);
        // A null listener means the button only closes the dialog.
        dlgBuilder.setNegativeButton(negativeText, null);
        activity.alertDialog = dlgBuilder.show();
    }
}
