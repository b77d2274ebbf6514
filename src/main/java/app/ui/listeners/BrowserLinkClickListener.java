package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.ProfileLoginActivity;
import app.support.BrowserLauncher;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Dialog click listener that opens the password recovery page
 * (on the beta or production base URL) through BrowserLauncher.
 */
public final class BrowserLinkClickListener implements DialogInterface.OnClickListener {

    public final ProfileLoginActivity activity;
    /**
     * The browser is launched with this context rather than with activity; the constructor accepts
     * any ProfileLoginActivity here, not necessarily the same one.
     */
    public final Context context;

    public BrowserLinkClickListener(ProfileLoginActivity profileLoginActivity, ProfileLoginActivity context) {
        this.activity = profileLoginActivity;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        StringBuilder sb = new StringBuilder();
        // Prepend the base URL (beta or production) to the password-recovery path
        String baseUrl = activity.settings.getUseBetaServer().booleanValue()
                ? activity.getString(R.string.url_radar_base_beta)
                : activity.getString(R.string.url_radar_base);
        sb.append(baseUrl);
        // The recovery path is appended with no separator, so any slash between base and path must
        // come from the string resources.
        sb.append(activity.getString(R.string.url_password_recovery));
        BrowserLauncher.openUrlExternally(this.context, sb.toString());
    }
}
