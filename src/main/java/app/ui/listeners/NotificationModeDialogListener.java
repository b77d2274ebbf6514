/*
 * On OK, turns the dialog's checked row into a NotificationMode by ordinal, stores it for its
 * index and refreshes the owner's views.
 */
package app.ui.listeners;

import air.StrelkaSD.SettingsNotificationsMode;
import air.StrelkaSD.Settings.AppSettings.NotificationMode;

import android.content.DialogInterface;
import android.widget.AbsListView;

import androidx.appcompat.app.AlertDialog;

public final class NotificationModeDialogListener implements DialogInterface.OnClickListener {
    public final int index;
    public final SettingsNotificationsMode owner;

    public NotificationModeDialogListener(SettingsNotificationsMode owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AbsListView list = ((AlertDialog) dialog).getListView();
        // NotificationModeClickListener always preselects a row, and a position of -1 would throw
        // here.
        NotificationMode mode = NotificationMode.values()[list.getCheckedItemPosition()];

        owner.settings.setNotificationMode(index, mode);
        owner.refreshViews();
    }
}
