/*
 * Dialog button handler with two jobs. Action 0 cancels a SensitivityDialog. Any other action
 * applies the notification preset chosen in a SettingsNotificationsMode list dialog. For a preset,
 * the checked row picks one of seven rules. Each rule turns off custom mode and sets every type
 * from getNotificationModeTypes to one mode. Some rules then switch certain type codes to never.
 * refreshViews runs afterwards so the screen shows the new settings.
 */
package dialogs;

import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.SettingsNotificationsMode;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class ModeClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    public ModeClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                SensitivityDialog.SensitivityDialogListener sensitivityDialogListener = ((SensitivityDialog) target).listener;
                if (sensitivityDialogListener != null) {
                    sensitivityDialogListener.onSensitivityCancelled();
                }
                break;
            default:
                SettingsNotificationsMode notificationsMode = (SettingsNotificationsMode) target;
                // Reads the checked row from the dialog's own list, so dialog must be an
                // AlertDialog. If no row is checked the value is ListView.INVALID_POSITION (-1),
                // which falls to default and leaves the settings unchanged.
                int checkedItemPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                AppSettings.NotificationMode never = AppSettings.NotificationMode.never;
                AppSettings.NotificationMode always = AppSettings.NotificationMode.always;
                AppSettings settings = notificationsMode.settings;
                // Каждая позиция списка задаёт предустановленный режим для всех типов оповещений
                switch (checkedItemPosition) {
                    case 0:
                        // Row 0 sets every type to always.
                        settings.setCustomMode(Boolean.FALSE);
                        for (int type : settings.getNotificationModeTypes()) {
                            settings.setNotificationMode(type, always);
                        }
                        break;
                    case 1:
                        settings.setCustomMode(Boolean.FALSE);
                        for (int type : settings.getNotificationModeTypes()) {
                            // Row 1 sets every type to always_except_low_speed.
                            settings.setNotificationMode(type, AppSettings.NotificationMode.always_except_low_speed);
                        }
                        break;
                    case 2:
                        settings.setCustomMode(Boolean.FALSE);
                        for (int type : settings.getNotificationModeTypes()) {
                            // Row 2 sets every type to overspeed.
                            settings.setNotificationMode(type, AppSettings.NotificationMode.overspeed);
                        }
                        break;
                    case 3:
                        settings.setCustomMode(Boolean.FALSE);
                        for (int type : settings.getNotificationModeTypes()) {
                            settings.setNotificationMode(type, always);
                        }
                        // Row 3 first sets every type to always and then overrides three codes.
                        // The overrides must come after the loop, or the loop would set them back
                        // to always.
                        settings.setNotificationMode(17, never);
                        settings.setNotificationMode(171, never);
                        settings.setNotificationMode(172, never);
                        break;
                    case 4:
                        settings.setCustomMode(Boolean.FALSE);
                        for (int type : settings.getNotificationModeTypes()) {
                            settings.setNotificationMode(type, always);
                        }
                        // Row 4 follows the same pattern with two different codes.
                        settings.setNotificationMode(15, never);
                        settings.setNotificationMode(16, never);
                        break;
                    case 5:
                        settings.setCustomMode(Boolean.FALSE);
                        for (int type : settings.getNotificationModeTypes()) {
                            settings.setNotificationMode(type, always);
                        }
                        // Row 5 combines rows 3 and 4, turning all five codes off.
                        settings.setNotificationMode(15, never);
                        settings.setNotificationMode(16, never);
                        settings.setNotificationMode(17, never);
                        settings.setNotificationMode(171, never);
                        settings.setNotificationMode(172, never);
                        break;
                    case 6:
                        settings.setCustomMode(Boolean.FALSE);
                        for (int type : settings.getNotificationModeTypes()) {
                            // Row 6 sets every type to visualonly.
                            settings.setNotificationMode(type, AppSettings.NotificationMode.visualonly);
                        }
                        break;
                    default:
                        break;
                }
                // Runs for every row, including an unmatched one.
                notificationsMode.refreshViews();
                break;
        }
    }
}
