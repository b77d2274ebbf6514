package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.MainActivity;
import app.support.BrowserLauncher;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class RateAppDialogListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final MainActivity activity;
    public final SharedPreferences prefs;

    /**
     * activity and context are both MainActivity. context is used for the string lookup and the
     * browser launch.
     */
    public RateAppDialogListener(final MainActivity activity, final SharedPreferences prefs, final MainActivity context) {
        this.activity = activity;
        this.prefs = prefs;
        this.context = context;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Remember the rating, then open the store page
        SharedPreferences.Editor editor = prefs.edit();
        // Stored before the browser opens, so the app counts as rated even if opening the page
        // fails. apply() writes asynchronously.
        editor.putBoolean("isAppRatedByUser", true);
        editor.apply();

        activity.settings.getUseBetaServer().booleanValue();

        // The same store page opens whichever server is in use.
        String url = context.getString(R.string.url_google_play_hud_speed_lite);
        BrowserLauncher.openUrlExternally(context, url);
    }
}
