/*
 * Lets the user review how alerts are given for each camera type. onCreate builds one ItemCamType
 * row per id returned by settings.getNotificationModeTypes(). It records the id and the row at the
 * same index of camTypeIds and camTypeItems, and gives each row a click listener for its own id.
 * refreshViews walks those parallel lists and labels and colors each row from either the global
 * always-alert flag or that type's notification mode. It runs at the end of onCreate and again on
 * onStart and onResume.
 */
package air.StrelkaSD;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Views.ItemCamType;
import air.StrelkaSD.Views.ItemMenuBooleanView;
import air.StrelkaSD.Views.ItemMenuDescriptionView;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.support.CameraTypes;

import app.ui.listeners.ClickActions;
import app.ui.listeners.NotificationCheckListener;
import app.ui.listeners.NotificationModeClickListener;

import java.util.ArrayList;

public class SettingsNotificationsMode extends AppCompatActivity {

    public final AppSettings settings = AppSettings.getInstance();

    public Switch alwaysSwitch;
    public ItemMenuDescriptionView presetsItem;

    /**
     * These lists are parallel: camTypeIds.get(i) is the camera type shown by camTypeItems.get(i).
     * onCreate fills both together.
     */
    public final ArrayList<Integer> camTypeIds = new ArrayList<>();
    public final ArrayList<ItemCamType> camTypeItems = new ArrayList<>();
    public AlertDialog dialog;

    public void refreshViews() {

        // setChecked fires the NotificationCheckListener attached in onCreate whenever the checked
        // state changes, since that listener is attached before the first refresh.
        alwaysSwitch.setChecked(settings.getAlertAlways());

        for (int i = 0; i < camTypeItems.size(); i++) {
            // When always-alert is on, it overrides every per-type mode: each row is deselected
            // and shows the always text in light gray, so a type set to never still reads always.
            if (settings.getAlertAlways()) {
                camTypeItems.get(i).setSelected(false);
                camTypeItems.get(i).setNotificationModeText(
                        getString(R.string.notification_mode_always)
                );
                camTypeItems.get(i).setItemNotificationModeColor(
                        getResources().getColor(R.color.colorLightGray)
                );
            } else {
                camTypeItems.get(i).setSelected(true);
                // Looks the mode up by the id at the same index, which is why the two lists must
                // stay aligned; a mode without a case here leaves the row's previous text and
                // color.
                switch (settings.getNotificationMode(camTypeIds.get(i))) {
                    case always:
                        camTypeItems.get(i).setNotificationModeText(
                                getString(R.string.notification_mode_always)
                        );
                        camTypeItems.get(i).setItemNotificationModeColor(
                                getResources().getColor(R.color.hudEmerald)
                        );
                        break;
                    // always_except_low_speed and overspeed are both orange. visualonly and never
                    // are both light red.
                    case always_except_low_speed:
                        camTypeItems.get(i).setNotificationModeText(
                                getString(R.string.notification_mode_always_except_low_speed)
                        );
                        camTypeItems.get(i).setItemNotificationModeColor(
                                getResources().getColor(R.color.colorOrange)
                        );
                        break;
                    case overspeed:
                        camTypeItems.get(i).setNotificationModeText(
                                getString(R.string.notification_mode_overspeed)
                        );
                        camTypeItems.get(i).setItemNotificationModeColor(
                                getResources().getColor(R.color.colorOrange)
                        );
                        break;
                    case visualonly:
                        camTypeItems.get(i).setNotificationModeText(
                                getString(R.string.notification_mode_visualonly)
                        );
                        camTypeItems.get(i).setItemNotificationModeColor(
                                getResources().getColor(R.color.colorRedLight)
                        );
                        break;
                    case never:
                        camTypeItems.get(i).setNotificationModeText(
                                getString(R.string.notification_mode_never)
                        );
                        camTypeItems.get(i).setItemNotificationModeColor(
                                getResources().getColor(R.color.colorRedLight)
                        );
                        break;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_notification_mode);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.settings_notification_mode));
        }

        this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));
        this.getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimarySubDark));

        ItemMenuBooleanView switchItem = findViewById(R.id.settings_item_alert_always);
        alwaysSwitch = switchItem.findViewById(R.id.btn_switch);

        presetsItem = findViewById(R.id.settings_item_notifications_mode_presets);

        LinearLayout camTypeContainer = findViewById(R.id.cam_types_container);
        // Clearing the container and both lists first means they start empty together, so index i
        // in each list and the i-th view in the container refer to the same camera type.
        camTypeContainer.removeAllViews();
        camTypeItems.clear();
        camTypeIds.clear();

        int[] camTypes = settings.getNotificationModeTypes();

        for (int camType : camTypes) {

            ItemCamType item = new ItemCamType(this);

            item.extraView.setVisibility(View.GONE);

            item.setImage(CameraTypes.getDrawableResId(this, camType));
            // Only ids 4, 41, 42 and 43 get the extra space-prefixed suffix string; every other id
            // gets an empty suffix.
            item.setText(CameraTypes.getStringResId(this, camType) + (
                    camType == 4 ||
                    camType == 41 ||
                    camType == 42
                            ||
                    camType == 43 ?
                    ( " " + getString(R.string.notification_mode_current_speed_control_possible)) :
                    ""
            ));
            // Each listener is built with this row's camType, so a click is tied to that id and
            // not to the row's position.
            item.setOnClickListener(new NotificationModeClickListener(this, camType));

            camTypeItems.add(item);
            camTypeIds.add(camType);
            camTypeContainer.addView(item);
        }

        alwaysSwitch.setOnCheckedChangeListener(new NotificationCheckListener(this));
        presetsItem.setOnClickListener(new ClickActions(5, this));

        // Running refreshViews here, after the rows exist, gives them labels before the screen
        // shows. onStart and onResume then repeat it, so a first launch refreshes three times.
        refreshViews();

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshViews();
    }

    @Override
    public void onStop() {
        // A dialog still held in the field is dismissed when the screen stops.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onStop();
    }

}
