/*
 * Handles a dialog click in one of two ways, chosen by kind. Kind 0 runs the deferred action of a
 * ProfileLoginActivity. Any other value reads the checked item of the clicked AlertDialog's list
 * and stores it as the vehicle mode in an OnboardResetSheet's settings, then runs the sheet's
 * reset handling and dismisses the sheet. The target must be of the class that matches the kind,
 * or onClick throws ClassCastException.
 */
package app.ui.listeners;

import air.StrelkaSD.ProfileLoginActivity;
import air.StrelkaSD.Views.OnboardResetSheet;
import air.StrelkaSD.Settings.AppSettings;

import android.content.DialogInterface;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (kind) {
            case 0:
                final ProfileLoginActivity activity = (ProfileLoginActivity) target;
                activity.runDeferredAction();
                return;
            default: {
                final OnboardResetSheet sheet = (OnboardResetSheet) target;

                ListView options = ((AlertDialog) dialog).getListView();
                // getCheckedItemPosition returns -1 when no item is checked, and that falls to the
                // default case, so the mode becomes 1. For example, position 2 gives mode 3.
                int selection = options.getCheckedItemPosition();
                final AppSettings settings = sheet.settings;

                // List position 1 and 2 map to modes 2 and 3, anything else to mode 1
                switch (selection) {
                    case 1:
                        settings.setVehicleMode((byte) 2);
                        break;
                    case 2:
                        settings.setVehicleMode((byte) 3);
                        break;
                    default:
                        settings.setVehicleMode((byte) 1);
                }

                sheet.onResetClicked();
                sheet.dismiss();
            }
        }
    }
}
