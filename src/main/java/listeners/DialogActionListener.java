/*
 * Click handler for a dialog button that opens a site page inside the app's web view. It picks the
 * site address from the activity's beta-server setting and titles the page with the dialog's own
 * title string.
 */
package listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.HelpActivity;
import app.support.BrowserLauncher;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Positive button of the help screen's "report database inaccuracies" dialog (kind 0, the only
 * one created): opens the camera-database site of the chosen server, where objects are corrected.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final HelpActivity activity;
    public final Context context;
    public final int kind;

    public DialogActionListener(HelpActivity activity, Context context, int kind) {
        this.activity = activity;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both the address and the title are read as resources through the activity, so they
        // follow its current locale.
        String url = activity.getString(activity.settings.getUseBetaServer() ? R.string.url_radar_base_beta : R.string.url_radar_base);
        BrowserLauncher.openWebView(context, url, activity.getString(R.string.dialog_fix_database_title), true);
    }
}
