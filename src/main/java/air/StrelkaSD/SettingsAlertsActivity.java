/*
 * Shows and edits alert settings kept in the AppSettings instance. onCreate must run first: it
 * finds every view, stores it in a field and attaches the listeners. refreshViews then
 * dereferences those fields and copies settings into the text rows and switches on each onStart
 * and onResume. The speeding threshold dialog reports back through the three
 * SpeedingThresholdListener callbacks, and only onThresholdConfirmed changes settings, saving them
 * and refreshing the screen. onStop closes the dialog held in the dialog field and stops the sound
 * player.
 */
package air.StrelkaSD;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Views.ItemMenuBooleanView;
import air.StrelkaSD.Views.ItemMenuDescriptionView;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.ui.listeners.ActionClickListener2;
import app.ui.listeners.AlertFlagListener;
import app.ui.listeners.AlertLoadedFlagListener;
import app.ui.listeners.AlertSecondaryFlagListener;
import app.ui.listeners.AlertsCheckListener;
import app.ui.listeners.ButtonClickHandler;
import app.ui.listeners.ButtonClickListener;
import app.ui.listeners.ClickActions;
import app.ui.listeners.MenuClickListener;
import app.ui.listeners.SettingsCheckListener;

import audio.SoundPlayer;

import dialogs.SpeedingThresholdDialog;

import java.util.Objects;

/**
 * Implements SpeedingThresholdListener so that this activity itself receives the result of the
 * speeding threshold dialog.
 */
public class SettingsAlertsActivity extends AppCompatActivity
        implements SpeedingThresholdDialog.SpeedingThresholdListener {

    /**
     * Settings source that refreshViews reads and onThresholdConfirmed writes, obtained through
     * AppSettings.getInstance() as in the other activities of this package.
     */
    public final AppSettings settings = AppSettings.getInstance();
    public final SoundPlayer soundPlayer = new SoundPlayer();

    public TextView alertDistanceText;
    public TextView speedingThresholdText;

    public ItemMenuDescriptionView alertDistanceItem;
    public ItemMenuDescriptionView speedingThresholdItem;
    public ItemMenuDescriptionView testAlert1Item;
    public ItemMenuDescriptionView testAlert2Item;
    public ItemMenuDescriptionView testAlert3Item;

    public Switch distanceSwitch;
    public Switch averageSpeedSwitch;
    public Switch nearestTruckCamSwitch;
    public Switch noCamsSwitch;
    public Switch gpsStatusSwitch;

    public AlertDialog dialog;
    public dialogs.SpeedingThresholdDialog speedingThresholdDialog;

    @SuppressLint("SetTextI18n")
    public void refreshViews() {
        // A stored distance of 0 means automatic and shows the lower-cased auto string. Any other
        // value is shown as a number followed by the meters string, so 300 gives the description,
        // a colon, then 300 and the unit.
        alertDistanceText.setText(getString(R.string.settings_additional_alert_distance_description)
              + ": "
              + (
                settings.getAlertDistance() == 0 ?
                        getString(R.string.settings_additional_alert_distance_auto).toLowerCase() :
                        settings.getAlertDistance() + " " + getString(R.string.meters)
        ));

        speedingThresholdText.setText(getString(R.string.settings_additional_alert_speeding_threshold_description)
                + ": "
                + settings.getAlertSpeedingThreshold() + "\u00A0" + getString(R.string.kph)
        );

        // setChecked calls the switch's OnCheckedChangeListener whenever the checked state
        // actually changes, so a refresh can invoke the listeners attached in onCreate.
        distanceSwitch.setChecked(settings.getSpeakDistance());

        nearestTruckCamSwitch.setChecked(settings.isAlertNearestTruckCam());
        averageSpeedSwitch.setChecked(settings.isAlertAverageSpeed());
        gpsStatusSwitch.setChecked(settings.getAlertGpsStatus());

        // alertNoCams is read as a plain field rather than through a getter, so load() runs first
        // whenever loaded is still false.
        if (!settings.loaded) {
            settings.load();
        }
        noCamsSwitch.setChecked(settings.alertNoCams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_alerts);

        ActionBar actionBar = getSupportActionBar();
        // Throws NullPointerException right away if the theme provides no action bar, instead of
        // failing later on setTitle.
        Objects.requireNonNull(actionBar);
        actionBar.setTitle(getResources().getString(R.string.settings_alerts));

        this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));
        this.getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimarySubDark));

        // Each boolean row holds its switch under the shared id btn_switch, and each description
        // row holds its text under item_description, so the lookup is done inside the row view;
        // switchItem is reused for every boolean row.
        ItemMenuBooleanView switchItem = findViewById(R.id.settings_item_distance);
        distanceSwitch = switchItem.findViewById(R.id.btn_switch);

        alertDistanceItem = findViewById(R.id.settings_item_alert_distance);
        alertDistanceText = alertDistanceItem.findViewById(R.id.item_description);
        speedingThresholdItem = findViewById(R.id.settings_item_speeding_threshold);
        speedingThresholdText = speedingThresholdItem.findViewById(R.id.item_description);

        switchItem = findViewById(R.id.settings_item_alert_nearest_truck_cam);
        nearestTruckCamSwitch = switchItem.findViewById(R.id.btn_switch);

        switchItem = findViewById(R.id.settings_item_alert_average_speed);
        averageSpeedSwitch = switchItem.findViewById(R.id.btn_switch);

        switchItem = findViewById(R.id.settings_item_alert_no_cams);
        noCamsSwitch = switchItem.findViewById(R.id.btn_switch);

        switchItem = findViewById(R.id.settings_item_alert_gps_status);
        gpsStatusSwitch = switchItem.findViewById(R.id.btn_switch);

        testAlert1Item = findViewById(R.id.settings_item_test_alert_1);
        testAlert2Item = findViewById(R.id.settings_item_test_alert_2);
        testAlert3Item = findViewById(R.id.settings_item_test_alert_3);

        speedingThresholdItem.setOnClickListener(new ButtonClickListener(4, this));

        alertDistanceItem.setOnClickListener(new ActionClickListener2(4, this));

        distanceSwitch.setOnCheckedChangeListener(new AlertsCheckListener(this, 1));

        nearestTruckCamSwitch.setOnCheckedChangeListener(new AlertFlagListener(this));
        averageSpeedSwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, 1));
        noCamsSwitch.setOnCheckedChangeListener(new AlertLoadedFlagListener(this));
        gpsStatusSwitch.setOnCheckedChangeListener(new AlertSecondaryFlagListener(this));

        testAlert1Item.setOnClickListener(new MenuClickListener(2, this));
        testAlert2Item.setOnClickListener(new ClickActions(4, this));
        testAlert3Item.setOnClickListener(new ButtonClickHandler(3, this));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with onStart this refreshes twice on a normal start and once when returning
        // from a paused state.
        refreshViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshViews();
    }


    /**
     * Any open dialog is dismissed and soundPlayer.stop() runs before the activity stops.
     */
    @Override
    public void onStop() {
        if (dialog != null) {
            dialog.dismiss();
        }
        soundPlayer.stop();
        super.onStop();
    }

    @Override
    public void onThresholdConfirmed(int threshold) {

        // The field is written directly and then persisted with save(), and refreshViews then
        // updates the text, so confirming 25 shows 25 with the kph unit.
        settings.alertSpeedingThreshold = threshold;
        settings.save();

        refreshViews();
    }

    @Override
    public void onThresholdDismissed() {
        // speedingThresholdDialog is cleared only here.
        speedingThresholdDialog = null;
    }

    @Override
    public void onThresholdCancelled() {

    }
}
