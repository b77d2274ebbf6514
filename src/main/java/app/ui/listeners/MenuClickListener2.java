/*
 * Dispatches a view click by action code to an action on the stored target, whose type each code
 * fixes. Codes 0 to 3 set the camera editor's direction type to 3, open the main navigation
 * drawer, start ad SDK initialization for the reward update screen, or show the database country
 * picker. Any other code shows a vehicle mode picker on an onboard reset sheet. Both pickers build
 * their labels from resources in a fixed order, check the row matching the saved setting, and
 * leave confirmation to a listener.
 */
package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.CamEditorActivity;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.RewardUpdateYandexActivity;
import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.Views.OnboardResetSheet;
import air.StrelkaSD.Settings.AppSettings;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.yandex.mobile.ads.common.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MenuClickListener2 implements View.OnClickListener {
    public final int action;
    public final Object target;

    public MenuClickListener2(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override public void onClick(View view) {
        switch (action) {
            case 0:
                CamEditorActivity camEditorActivity = (CamEditorActivity) target;
                // Direction type 3 is set and the views are refreshed immediately.
                camEditorActivity.dirType = 3;
                camEditorActivity.refreshViews();
                break;
            case 1:
                MainActivity mainActivity = (MainActivity) target;
                // When the drawer is already open, nothing happens.
                boolean isOpened = mainActivity.drawerLayout.isDrawerOpen(GravityCompat.START);
                if (!isOpened) {
                    mainActivity.drawerLayout.openDrawer(GravityCompat.START);
                    break;
                }
                break;
            case 2:
                RewardUpdateYandexActivity rewardUpdateYandexActivity = (RewardUpdateYandexActivity) target;
                // The button is relabelled and disabled before initialization starts, so it cannot
                // be pressed again while waiting; CallbackAdapter receives the completion
                // callback.
                rewardUpdateYandexActivity.showAddButton.setText(R.string.btn_preparing_for_update);
                rewardUpdateYandexActivity.showAddButton.setEnabled(false);
                MobileAds.initialize(rewardUpdateYandexActivity, new CallbackAdapter(rewardUpdateYandexActivity));
                break;
            case 3:
                SettingsActivity settingsActivity = (SettingsActivity) target;
                String[] codes = AppSettings.COUNTRY_CODES;
                // -1 when the saved country is not a known code, which leaves every row unchecked.
                int countryIndex = Arrays.asList(codes).indexOf(settingsActivity.settings.getDataBaseCountry());
                List<String> countryListNames = new ArrayList<>();
                for (String code : codes) {
                    // Each code maps to a string resource named "country_" plus the code. A code
                    // without one makes getIdentifier return 0, and getString then throws.
                    countryListNames.add(settingsActivity.getResources().getString(settingsActivity.getResources().getIdentifier("country_" + code, "string", settingsActivity.getPackageName())));
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(settingsActivity);
                builder.setTitle(settingsActivity.getResources().getString(R.string.select_country));
                String[] names = new String[countryListNames.size()];
                countryListNames.toArray(names);
                builder.setSingleChoiceItems(names, countryIndex, null);
                // CountryChoiceListener gets the same codes array whose order set the rows.
                builder.setPositiveButton(settingsActivity.getResources().getString(R.string.btn_ok), new CountryChoiceListener(settingsActivity, codes));
                builder.setNegativeButton(settingsActivity.getResources().getString(R.string.btn_cancel), null);
                settingsActivity.dialog = builder.create();
                settingsActivity.dialog.show();
                break;
            default:
                OnboardResetSheet onboardResetSheet = (OnboardResetSheet) target;
                Context context = onboardResetSheet.getContext();
                // A sheet without a context has nothing to build a dialog on, so the click is
                // ignored.
                if (context == null) break;
                String[] items = new String[] {
                        onboardResetSheet.getString(R.string.settings_additional_vehicle_mode_car),
                        onboardResetSheet.getString(R.string.settings_additional_vehicle_mode_bike),
                        onboardResetSheet.getString(R.string.settings_additional_vehicle_mode_truck),
                };
                // Vehicle mode 2 checks the bike row and 3 the truck row; every other value falls
                // back to the car row at 0.
                byte vehicleMode = onboardResetSheet.settings.getVehicleMode();
                int checked = 0;
                if (vehicleMode == 2) {
                    checked = 1;
                } else if (vehicleMode == 3) {
                    checked = 2;
                }
                AlertDialog.Builder modeBuilder = new AlertDialog.Builder(context);
                modeBuilder.setTitle(onboardResetSheet.getResources().getString(R.string.dialog_vehicle_mode));
                modeBuilder.setSingleChoiceItems(items, checked, null);
                // OK goes to DialogClickListener with code 1 on the same sheet; cancel only
                // closes.
                modeBuilder.setPositiveButton(onboardResetSheet.getResources().getString(R.string.btn_ok), new DialogClickListener(1, onboardResetSheet));
                modeBuilder.setNegativeButton(onboardResetSheet.getResources().getString(R.string.btn_cancel), null);
                onboardResetSheet.dialog = modeBuilder.create();
                onboardResetSheet.dialog.show();
                break;
        }
    }
}
