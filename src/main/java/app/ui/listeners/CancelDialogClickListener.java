package app.ui.listeners;

import air.StrelkaSD.MainActivity;
import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.API.ApiClient;
import app.support.PermissionHelper;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Dialog click listener.
 * For MainActivity (selector 0) it dismisses the progress dialog and cancels the
 * pending request task. For SettingsActivity (other selectors) it calls
 * PermissionHelper.requestOverlayPermission().
 */
public final class CancelDialogClickListener implements DialogInterface.OnClickListener {

    /** The activity that owns this listener; type varies by selector. */
    public final AppCompatActivity activity;

    /** Routing selector:
     *  0 - MainActivity: dismiss progress dialog and cancel the request
     *  default - SettingsActivity: PermissionHelper.requestOverlayPermission()
     */
    public final int selector;

    public CancelDialogClickListener(AppCompatActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.selector) {
            case 0:
                // MainActivity: dismiss progress dialog, cancel the pending task
                MainActivity mainActivity = (MainActivity) this.activity;
                Dialog dialog = mainActivity.progressDialog;
                // A null progressDialog means it was already dismissed, and the click then does
                // nothing. The listener is cleared and the task cancelled only while a dialog is
                // present.
                if (dialog != null) {
                    dialog.dismiss();
                    // Cleared right after dismissing so a repeated click takes the null branch and
                    // does nothing.
                    mainActivity.progressDialog = null;
                    ApiClient apiClient = mainActivity.dataBase.api;
                    apiClient.dataBaseLoadListener = null; // detach listener
                    AsyncTask asyncTask = apiClient.fetchTask;
                    // With no pending task, the click ends after the listener has been cleared.
                    if (asyncTask != null) {
                        try {
                            // cancel(true) may interrupt a running task. Any exception is logged
                            // under the "HUD_Speed" tag rather than thrown, so the click still
                            // completes.
                            asyncTask.cancel(true);
                            return;
                        } catch (Exception e) {
                            StringBuilder sb = new StringBuilder("Exception: ");
                            sb.append(e.getMessage());
                            String message = sb.toString();
                            Log.e("HUD_Speed", message);
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                // SettingsActivity: request the overlay permission
                SettingsActivity settingsActivity = (SettingsActivity) this.activity;
                PermissionHelper.requestOverlayPermission(settingsActivity, 102);
                return;
        }
    }
}
