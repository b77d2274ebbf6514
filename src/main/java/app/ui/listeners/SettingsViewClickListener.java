/*
 * Handles clicks on two settings rows, chosen by the selector fixed at construction. Selector 0
 * starts the notifications-mode activity, and any other value opens a single-choice dialog of
 * auto-turn-off timeouts. The dialog is built only when the settings report features unlocked;
 * otherwise the click does nothing. The stored timeout preselects a row, the OK button gets a
 * RefreshIntervalListener for the same activity, and the created dialog is kept in the activity's
 * dialog field.
 */
package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.SettingsNotificationsMode;
import air.StrelkaSD.Settings.AppSettings;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Click listener for rows in SettingsActivity: opens the notifications mode
 * screen, or shows the auto-turn-off timeout choice dialog.
 */
public final class SettingsViewClickListener implements View.OnClickListener {

    public final SettingsActivity activity;
    public final int selector;

    public SettingsViewClickListener(SettingsActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int checkedIndex;
        switch (this.selector) {
            case 0:
                // Notification mode screen
                this.activity.startActivity(new Intent(this.activity, SettingsNotificationsMode.class));
                return;
            default:
                // Auto-turn-off timeout selector
                AppSettings settings = activity.settings;
                boolean userIsPro = settings.isFeatureUnlocked();
                // Without unlocked features the click falls through to the final return and
                // nothing is shown.
                if (userIsPro) {
                    // The order must match the index mapping below: index 0 is never, and indexes
                    // 1 to 5 are 10, 15, 20, 30 and 60.
                    String[] options = {activity.getString(R.string.never), "10 " + activity.getString(R.string.min), "15 " + activity.getString(R.string.min), "20 " + activity.getString(R.string.min), "30 " + activity.getString(R.string.min), "60 " + activity.getString(R.string.min)};
                    // Maps the stored timeout to the preselected row; e.g. 1200000 gives index 3,
                    // the "20 min" entry, and any unlisted value preselects "never".
                    switch (settings.getAutoTurnOffTimeout()) {
                        case 600000:
                            checkedIndex = 1;
                            break;
                        case 900000:
                            checkedIndex = 2;
                            break;
                        case 1200000:
                            checkedIndex = 3;
                            break;
                        case 1800000:
                            checkedIndex = 4;
                            break;
                        case 3600000:
                            checkedIndex = 5;
                            break;
                        default:
                            checkedIndex = 0;
                            break;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    String title = activity.getResources().getString(R.string.settings_auto_turn_off_dialog_title);
                    builder.setTitle(title);
                    // The item listener is null, so this call itself records nothing when a row is
                    // picked.
                    builder.setSingleChoiceItems(options, checkedIndex, null);
                    builder.setPositiveButton(activity.getResources().getString(R.string.btn_ok), new RefreshIntervalListener(activity));
                    builder.setNegativeButton(activity.getResources().getString(R.string.btn_cancel), null);
                    // Kept on the activity so other code, such as the default case of
                    // AlertDialogClickListener, can dismiss it.
                    activity.dialog = builder.create();
                    activity.dialog.show();
                    return;
                }
                return;
        }
    }
}
