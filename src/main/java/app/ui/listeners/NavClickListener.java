/*
 * Click handler that, like DialogClickListener2, chooses its behaviour by action and casts target
 * to match. The actions cover the purchase-restore help page, the camera editor's speed step-up, a
 * tracking reset, the Pro app's store listing, picking a vehicle mode, and confirming a trip
 * reset. A target of the wrong type for its action throws ClassCastException when clicked.
 */
package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.AboutProActivity;
import air.StrelkaSD.CamEditorActivity;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.RewardUpdateActivity;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.Statistics.OnboardComputer;
import air.StrelkaSD.Views.OnboardResetSheet;

import app.support.BrowserLauncher;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.Date;

public final class NavClickListener implements View.OnClickListener {
    public final Object target;
    public final int action;

    @Override
    public final void onClick(View view) {
        // Only the vehicle-mode branch uses this; it stays 0, the first item, unless a known mode
        // maps elsewhere.
        int selectedIndex = 0;

        switch (this.action) {
            case 0:
                AboutProActivity aboutProActivity = (AboutProActivity) this.target;

                // Opens the restore page in the app's web view under the help title.
                BrowserLauncher.openWebView(
                        aboutProActivity,
                        aboutProActivity.getString(R.string.url_google_play_purchase_restore),
                        aboutProActivity.getString(R.string.menu_help),
                        true
                );

                return;
            case 1:
                CamEditorActivity camEditorActivity = (CamEditorActivity) this.target;

                // Step up by 10, wrapping past 130 back to 0 and skipping 10
                camEditorActivity.speed += 10;

                // Examples: 0 becomes 10 and then 20; 120 becomes 130; 130 becomes 140 and then 0.
                if (camEditorActivity.speed > 130) {
                    camEditorActivity.speed = 0;
                }

                if (camEditorActivity.speed == 10) {
                    camEditorActivity.speed = 20;
                }

                camEditorActivity.refreshViews();

                return;
            case 2:
                ((MainActivity) this.target).state.resetTracking();

                return;
            case 3:
                RewardUpdateActivity rewardUpdateActivity = (RewardUpdateActivity) this.target;

                try {
                    // The market URI targets the store app directly; when no activity can handle
                    // it, the web URL below is opened instead.
                    rewardUpdateActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + rewardUpdateActivity.getString(R.string.url_market_hud_speed_pro))));
                } catch (ActivityNotFoundException e) {
                    // No market app available: open the store page in a browser
                    rewardUpdateActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(rewardUpdateActivity.getString(R.string.url_google_play_hud_speed_pro))));
                }

                return;
            case 4:
                SettingsActivity settingsActivity = (SettingsActivity) this.target;

                AppSettings settings = settingsActivity.settings;

                // When the feature is locked, the click does nothing.
                if (settings.isFeatureUnlocked()) {
                    String[] items = {
                            settingsActivity.getString(R.string.settings_additional_vehicle_mode_car),
                            settingsActivity.getString(R.string.settings_additional_vehicle_mode_bike),
                            settingsActivity.getString(R.string.settings_additional_vehicle_mode_truck)
                    };

                    byte vehicleModeByte = settings.getVehicleMode();

                    // Mode 1, or any byte other than 2 and 3, selects the first item; 2 selects
                    // the second and 3 the third, matching the car, bike, truck order of items.
                    if (vehicleModeByte != 1) {
                        if (vehicleModeByte == 2) {
                            selectedIndex = 1;
                        } else if (vehicleModeByte == 3) {
                            selectedIndex = 2;
                        }
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(settingsActivity);

                    builder.setTitle(settingsActivity.getResources().getString(R.string.dialog_vehicle_mode));
                    // No listener is given for taps in the list, so picking an item only moves the
                    // selection until OK hands the dialog to VehicleModeDialogListener.
                    builder.setSingleChoiceItems(items, selectedIndex, null);

                    builder.setPositiveButton(settingsActivity.getResources().getString(R.string.btn_ok), new VehicleModeDialogListener(settingsActivity));
                    // A null Cancel listener still closes the dialog, and nothing here changes the
                    // mode.
                    builder.setNegativeButton(settingsActivity.getResources().getString(R.string.btn_cancel), null);

                    settingsActivity.dialog = builder.create();
                    settingsActivity.dialog.show();
                }

                return;
            default:
                OnboardResetSheet onboardResetSheet = (OnboardResetSheet) this.target;

                OnboardComputer statistics = onboardResetSheet.statistics;

                // The trip start is set to the current epoch milliseconds and saved before the
                // sheet's reset handler runs and the sheet closes.
                statistics.tripStartTime = new Date().getTime();

                statistics.save("IMPORTANCE_HIGH");

                onboardResetSheet.onResetClicked();
                onboardResetSheet.dismiss();
        }
    }

    public NavClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
