package app.ui.listeners;

import air.StrelkaSD.AboutProActivity;
import air.StrelkaSD.SettingsActivity;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Dialog click listener that, depending on the selector, calls an AboutProActivity
 * routine (selectors 0 and 1) or dismisses the dialog of a SettingsActivity.
 */
public final class AlertDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Must be an AboutProActivity for selectors 0 and 1 and a SettingsActivity for any other
     * value. The cast happens on click, so a wrong type fails only then.
     */
    public final AppCompatActivity activity;

    /** Routing selector:
     *  0 - AboutProActivity.dismissProgress()
     *  1 - AboutProActivity.loadRadarBaseUrl()
     *  default - dismiss the SettingsActivity dialog
     */
    public final int selector;

    public AlertDialogClickListener(AppCompatActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.selector) {
            case 0: {
                AboutProActivity activity = (AboutProActivity) this.activity;
                activity.dismissProgress();
                break;
            }
            case 1: {
                AboutProActivity activity = (AboutProActivity) this.activity;
                activity.loadRadarBaseUrl();
                break;
            }
            default:
                ((SettingsActivity) this.activity).dialog.dismiss();
                break;
        }
    }
}
