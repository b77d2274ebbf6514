/*
 * Builds a diagnostics footer and hands it to an email app the user picks; the user sends the
 * message from there.
 */
package app.support;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.Settings.AppSettings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * Opens an e-mail to support (the address the help pages link to) with the app and device details
 * that a question about the program needs.
 */
public final class DiagnosticsMailer {

    public static void sendDiagnosticsEmail(Activity activity) {
        AppSettings settings = AppSettings.getInstance();
        // The body starts with two blank lines and a -- separator so the user writes above the
        // details; PRO or LITE follows isFeatureUnlocked.
        String body = "\n\n--\nApp: 65.0.G " + (settings.isFeatureUnlocked() ? "PRO" : "LITE")
                + "\nApp id: " + settings.getAppId()
                + "\nDatabase: " + settings.getDataBaseCountry()
                + "\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL
                + "\nAndroid: " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")";
        // ACTION_SENDTO with a mailto URI offers only apps that handle email.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@company.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.diagnostics_email_subject));
        intent.putExtra(Intent.EXTRA_TEXT, body);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.diagnostics_email_chooser)));
    }
}
