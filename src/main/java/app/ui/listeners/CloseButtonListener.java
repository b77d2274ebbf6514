/*
 * One dialog button listener serving two dialogs, chosen by kind; the which argument is ignored.
 */
package app.ui.listeners;

import air.StrelkaSD.PermissionActivity;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;

/**
 * kind 0 closes the GPS dialog of a PermissionActivity; any other kind cancels the pending HTTP
 * authentication request.
 */
public final class CloseButtonListener implements DialogInterface.OnClickListener {
    /**
     * Must be a PermissionActivity for kind 0 and an HttpAuthHandler otherwise, since each branch
     * casts it.
     */
    public final Object target;
    public final int kind;

    public CloseButtonListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                ((PermissionActivity) target).gpsDialog.dismiss();
                break;
            default:
                HttpAuthHandler handler = (HttpAuthHandler) target;
                // Cancelling tells the WebView to drop the authentication request.
                handler.cancel();
        }
    }
}
