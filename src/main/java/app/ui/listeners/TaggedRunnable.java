package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.AboutProActivity;
import air.StrelkaSD.MainActivity;
import app.support.BrowserLauncher;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runs one of several actions chosen by kind. The target must be of the type that kind casts to,
 * or a ClassCastException is thrown.
 */
public final class TaggedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaggedRunnable(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final AboutProActivity activity = (AboutProActivity) target;
                int i = AboutProActivity.REQUEST_NONE;

                // A finishing or destroyed activity launches nothing.
                if (activity.isFinishing() || activity.isDestroyed()) return;
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=air.StrelkaHUDPREMIUM")));
                } catch (ActivityNotFoundException error) {
                    // No store app to handle the market link: open the web page instead
                    BrowserLauncher.openUrlExternally(activity, "https://play.google.com/store/apps/details?id=air.StrelkaHUDPREMIUM");
                }
                return;
            }
            case 1: {
                final MainActivity activity = (MainActivity) target;
                int i = MainActivity.DEFAULT_UI_MODE;
                activity.showInfoDialog(activity.getString(R.string.database_download_error_title), activity.getString(R.string.database_download_error_message), activity.getString(R.string.btn_close));
                return;
            }
        }
    }
}
