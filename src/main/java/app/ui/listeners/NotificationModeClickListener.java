/*
 * Opens a single-choice dialog for the notification mode at one index, with the current mode
 * preselected, and hands the OK click to NotificationModeDialogListener for the same index.
 * Nothing opens while alert-always is on, and the built dialog is kept in the owner's dialog
 * field.
 */
package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Settings.AppSettings.NotificationMode;
import air.StrelkaSD.SettingsNotificationsMode;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class NotificationModeClickListener implements View.OnClickListener {
    public final SettingsNotificationsMode owner;
    public final int index;

    public NotificationModeClickListener(SettingsNotificationsMode owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        AppSettings settings = owner.settings;
        if (!settings.getAlertAlways()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner);
            // The stored mode is matched to the enum by name, and its ordinal becomes the
            // preselected row.
            NotificationMode mode = NotificationMode.valueOf(settings.getNotificationMode(index).name());

            // Row order must follow NotificationMode's declaration order, because both the
            // preselected row here and the read-back in the dialog listener use ordinals; a mode
            // with ordinal 2 marks the third row.
            String[] options = {
                owner.getString(R.string.notification_mode_always),
                owner.getString(R.string.notification_mode_always_except_low_speed),
                owner.getString(R.string.notification_mode_overspeed),
                owner.getString(R.string.notification_mode_visualonly),
                owner.getString(R.string.notification_mode_never)
            };

            String title = owner.getResources().getString(R.string.settings_notification_mode);
            builder.setTitle(title);

            builder.setSingleChoiceItems(options, mode.ordinal(), null);
            String ok = owner.getResources().getString(R.string.btn_ok);
            builder.setPositiveButton(ok, new NotificationModeDialogListener(owner, index));

            String cancel = owner.getResources().getString(R.string.btn_cancel);
            builder.setNegativeButton(cancel, null);

            owner.dialog = builder.create();
            owner.dialog.show();
        }
    }
}
