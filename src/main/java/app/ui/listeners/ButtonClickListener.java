/*
 * Dispatches a view click by action code to an action on the stored target, whose type each code
 * fixes. Codes 0 to 5 set the camera editor's direction type to 4, switch the main screen to
 * speedometer mode, open the pro description screen, show the navigator picker, show the speeding
 * threshold dialog, or open slot dialog 0. Any other code fully resets an onboard reset sheet's
 * statistics, notifies it and closes it. Branches that build an alert dialog store it on the
 * activity before showing it.
 */
package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.AboutProActivity;
import air.StrelkaSD.CamEditorActivity;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.RewardUpdateYandexActivity;
import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.SettingsAlertsActivity;
import air.StrelkaSD.SettingsInterfaceActivity;
import air.StrelkaSD.Views.OnboardResetSheet;
import air.StrelkaSD.Settings.SettingsConstants;
import dialogs.SpeedingThresholdDialog;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ButtonClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ButtonClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override public void onClick(View view) {
        switch (action) {
            case 0:
                CamEditorActivity camEditorActivity = (CamEditorActivity) target;
                // Sibling listeners set dirType to 3 and 1 the same way; refreshViews is called
                // right after each change.
                camEditorActivity.dirType = 4;
                camEditorActivity.refreshViews();
                break;
            case 1:
                MainActivity mainActivity = (MainActivity) target;
                // Mode 0 is persisted first, then the drawer marks the speedometer item and
                // updateUi redraws for the new mode.
                mainActivity.uiMode = 0;
                mainActivity.saveUiMode();
                mainActivity.navigationView.setCheckedItem(R.id.menu_speedometer);
                // FULL_USER lets the screen follow the sensor in all four orientations, subject to
                // the user's rotation lock, replacing any fixed orientation asked for earlier.
                mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                mainActivity.updateUi();
                break;
            case 2:
                RewardUpdateYandexActivity rewardUpdateYandexActivity = (RewardUpdateYandexActivity) target;
                rewardUpdateYandexActivity.startActivity(new Intent(rewardUpdateYandexActivity, AboutProActivity.class));
                break;
            case 3:
                SettingsActivity settingsActivity = (SettingsActivity) target;
                // While the feature is locked the click does nothing.
                if (settingsActivity.settings.isFeatureUnlocked()) {
                    String [] keys = SettingsConstants.NAVIGATOR_KEYS;

                    List<String> navigators = Arrays.asList(keys);

                    String curNavigator = settingsActivity.settings.getNavigatorLaunch();
                    // indexOf gives -1 when the saved navigator is not among the keys, and -1
                    // leaves no row checked.
                    int navigatorId = navigators.indexOf(curNavigator);

                    List<String> navigatorListNames = new ArrayList<>();
                    for (String nav : keys) {
                        // Each key is also a string resource name. A key with no such resource
                        // makes getIdentifier return 0, and getString(0) then throws
                        // Resources.NotFoundException.
                        navigatorListNames.add(settingsActivity.getString(settingsActivity.getResources().getIdentifier(nav, "string", settingsActivity.getPackageName())));
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(settingsActivity);
                    builder.setTitle(settingsActivity.getResources().getString(R.string.select_navigator));
                    // Rows follow the order of keys, so NavigatorChoiceListener can map a checked
                    // row back to its key by index.
                    builder.setSingleChoiceItems(navigatorListNames.toArray(new String[navigatorListNames.size()]), navigatorId, null);
                    builder.setPositiveButton(settingsActivity.getResources().getString(R.string.btn_ok), new NavigatorChoiceListener(settingsActivity, keys));
                    builder.setNegativeButton(settingsActivity.getResources().getString(R.string.btn_cancel), null);
                    settingsActivity.dialog = builder.create();
                    settingsActivity.dialog.show();
                }
                break;
            case 4:
                SettingsAlertsActivity settingsAlertsActivity = (SettingsAlertsActivity) target;
                // A new dialog is made on each click. Its value and title are set before show is
                // called with the "speedingThresholdDialog" tag.
                settingsAlertsActivity.speedingThresholdDialog = new SpeedingThresholdDialog();
                settingsAlertsActivity.speedingThresholdDialog.curValue = settingsAlertsActivity.settings.getAlertSpeedingThreshold();
                settingsAlertsActivity.speedingThresholdDialog.dialogTitle = settingsAlertsActivity.getString(R.string.dialog_speeding_threshold);
                settingsAlertsActivity.speedingThresholdDialog.show(settingsAlertsActivity.getSupportFragmentManager(), "speedingThresholdDialog");
                break;
            case 5:
                ((SettingsInterfaceActivity) target).showSlotDialog(0);
                break;
            default:
                OnboardResetSheet onboardResetSheet = (OnboardResetSheet) target;
                // Unlike action 4 of ActionClickListener, which only zeroes pathLength, this calls
                // the full statistics reset.
                onboardResetSheet.statistics.reset();
                onboardResetSheet.onResetClicked();
                onboardResetSheet.dismiss();
        }
    }
}
