/*
 * Click handler whose action number picks one of several unrelated buttons and casts target to the
 * screen that action belongs to. The actions cover Pro login, the camera editor's speed step-down,
 * opening the camera editor, closing the reward screen, choosing auto-start Bluetooth devices, and
 * closing the trip reset sheet. A target of the wrong type for its action throws
 * ClassCastException on click.
 */
package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.AboutProActivity;
import air.StrelkaSD.CamEditorActivity;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.ProfileLoginActivity;
import air.StrelkaSD.RewardUpdateActivity;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Settings.Devices;
import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.Views.OnboardResetSheet;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogClickListener2 implements View.OnClickListener {
    public final Object target;
    /**
     * Any value outside 0 to 4 falls to the default branch, which expects an OnboardResetSheet.
     */
    public final int action;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                AboutProActivity aboutProActivity = (AboutProActivity) this.target;

                aboutProActivity.startActivity(new Intent(aboutProActivity, ProfileLoginActivity.class));

                return;
            case 1:
                CamEditorActivity camEditorActivity = (CamEditorActivity) this.target;

                // Step down by 10, skipping 10 and wrapping below 0 to 130
                camEditorActivity.speed -= 10;

                // Examples: 20 becomes 10 and then 0; 0 becomes -10 and then 130; 130 becomes 120.
                if (camEditorActivity.speed == 10) {
                    camEditorActivity.speed = 0;
                }

                if (camEditorActivity.speed < 0) {
                    camEditorActivity.speed = 130;
                }

                camEditorActivity.refreshViews();

                return;
            case 2:
                ((MainActivity) this.target).openCamEditor(Boolean.TRUE);

                return;
            case 3:
                ((RewardUpdateActivity) this.target).finish();

                return;
            case 4:
                SettingsActivity settingsActivity = (SettingsActivity) this.target;

                AppSettings settings = settingsActivity.settings;

                // With no known devices, a plain notice is shown instead of an empty choice list.
                if (settings.devices.entries.size() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(settingsActivity);

                    builder.setTitle(R.string.dialog_auto_start_bluetooth_no_devices);
                    builder.setMessage(R.string.dialog_auto_start_bluetooth_no_devices_description);
                    builder.setNegativeButton(R.string.btn_got_it, null);
                    builder.show();

                    return;
                }

                Devices devices = settings.devices;

                String[] items = new String[devices.entries.size()];

                for (int i = 0; i < devices.entries.size(); i++) {
                    // Labels and checkedItems use the same index order as devices.entries, so
                    // index i in both arrays refers to entries.get(i).
                    items[i] = devices.entries.get(i).key + " " + devices.entries.get(i).value;
                }

                boolean[] checkedItems = new boolean[items.length];

                for (int i = 0; i < items.length; i++) {
                    checkedItems[i] = devices.entries.get(i).enabled;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(settingsActivity);

                String autoStartBluetoothDevices = settingsActivity.getResources().getString(R.string.settings_auto_start_bluetooth_devices);

                builder.setTitle(autoStartBluetoothDevices);
                // The dialog writes each toggle back into checkedItems, so DeviceCheckListener,
                // which gets the same array, sees the user's choices.
                builder.setMultiChoiceItems(items, checkedItems, new EmptyMultiChoiceListener());

                builder.setPositiveButton(settingsActivity.getResources().getString(R.string.btn_ok), new DeviceCheckListener(settingsActivity, items, checkedItems));
                builder.setNegativeButton(settingsActivity.getResources().getString(R.string.btn_cancel), new DismissDialogListener());

                // The dialog is stored in the activity's dialog field, replacing any dialog held
                // there before.
                settingsActivity.dialog = builder.create();
                settingsActivity.dialog.show();

                return;
            default:
                OnboardResetSheet onboardResetSheet = (OnboardResetSheet) this.target;

                onboardResetSheet.dismiss();
        }
    }

    public DialogClickListener2(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
