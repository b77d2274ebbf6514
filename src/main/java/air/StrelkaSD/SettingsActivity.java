/*
 * Settings screen that loads the activity_settings layout, binds each menu row and its inner
 * switch, icon or description, and attaches one listener object per row, each given this activity
 * and usually an integer. The rows are redrawn from the single AppSettings instance by
 * updateViews, which runs on start, on resume and after some dialog callbacks. The dialog
 * callbacks write the chosen value back into that settings object and save it. Permission request
 * results arrive in onActivityResult, which runs a matching task half a second later. The dialog
 * field keeps the last permission alert so onStop can close it.
 */
package air.StrelkaSD;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.DataBase.DataBase;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Settings.SettingsConstants;
import air.StrelkaSD.Views.ItemMenuBooleanView;
import air.StrelkaSD.Views.ItemMenuDescriptionView;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import app.ui.listeners.AlertsCheckListener;
import app.ui.listeners.ActionClickListener;
import app.ui.listeners.ActionClickListener2;
import app.ui.listeners.AlertDialogClickListener;
import app.ui.listeners.BackgroundCheckedListener;
import app.ui.listeners.ButtonClickListener;
import app.ui.listeners.ButtonClickHandler;
import app.ui.listeners.ClickActions;
import app.ui.listeners.DialogClickListener2;
import app.ui.listeners.LocationCheckedListener;
import app.ui.listeners.MenuClickListener2;
import app.ui.listeners.NavClickListener;
import app.ui.listeners.PermissionCheckListener;
import app.ui.listeners.ScreenClickListener;
import app.ui.listeners.SettingsCheckListener;
import app.ui.listeners.BetaServerCheckListener;
import app.ui.listeners.SettingsCheckedListener;
import app.ui.listeners.SettingsDialogClickListener;
import listeners.SettingsRunnable;
import app.ui.listeners.SettingsSwitchListener;
import app.ui.listeners.SettingsTaskRunnable;
import app.ui.listeners.SettingsToggleListener;
import app.ui.listeners.SettingsViewClickListener;
import app.ui.listeners.SwitchCheckListener;
import app.ui.listeners.TaggedClickListener;
import app.ui.listeners.TaskRunnable;
import app.ui.listeners.ViewClickListener;

import dialogs.SensitivityDialog;
import dialogs.SoundChannelDialog;
import dialogs.SoundLevelDialog;
import dialogs.SpeedCalibrationDialog;

import java.util.Objects;

/**
 * Implements the four dialog listener interfaces so the calibration, sound level, sound channel
 * and sensitivity dialogs can report their result straight back to this activity.
 */
public class SettingsActivity extends AppCompatActivity
    implements
        SpeedCalibrationDialog.SpeedCalibrationListener,
        SoundLevelDialog.SoundLevelListener,
        SoundChannelDialog.SoundChannelDialogListener,
        SensitivityDialog.SensitivityDialogListener
{
    
    public ImageView colorIcon;
    public TextView colorText;
    public ImageView countryIcon;
    public TextView countryText;
    public View countryItem;

    public Switch voiceSwitch;
    public Switch databaseAutoUpdateSwitch;
    public Switch ambushesAutoUpdateSwitch;
    public Switch ambushHeatSwitch;
    public Switch betaServerSwitch;

    public ItemMenuDescriptionView navigatorLaunchItem;
    public TextView navigatorLaunchText;
    public ImageView navigatorLaunchIcon;

    public ItemMenuDescriptionView notificationsModeItem;
    public ImageView notificationsModeIcon;

    public ItemMenuDescriptionView autoTurnOffItem;
    public TextView autoTurnOffText;

    public ItemMenuDescriptionView sensitivityItem;

    /**
     * Request codes compared against in onActivityResult; each one selects a different delayed
     * task there, so the three values must stay distinct.
     */
    private static final int GPS_ACCESS=100,BACKGROUND_ACCESS=101,OVERLAY_ACCESS=102;
    public SensitivityDialog sensitivityDialog;
    public SoundLevelDialog soundLevelDialog;
    public SpeedCalibrationDialog speedCalibrationDialog;

    /**
     * Every read in updateViews and every write from the dialog callbacks goes through this one
     * instance, taken once when the activity is constructed.
     */
    public final AppSettings settings= AppSettings.getInstance();
    public final DataBase database=DataBase.instance;
    public Switch popupSwitch;
    public Switch autoStartSwitch;
    public Switch autoStartBluetoothSwitch;
    public Switch autoBackgroundStartSwitch;
    public Switch popupButtonSwitch;
    public Switch requestAudioFocusSwitch;
    public ItemMenuDescriptionView soundLevelItem;
    public ItemMenuDescriptionView soundChannelItem;
    public SoundChannelDialog soundChannelDialog;
    /**
     * Holds the alert built by showBackgroundPermissionDialog so onStop can dismiss it; a later
     * call replaces the reference.
     */
    public AlertDialog dialog;
    public ItemMenuDescriptionView settingsAlertsItem;
    public ItemMenuBooleanView databaseAutoUpdateItem;
    public ItemMenuBooleanView ambushesAutoUpdateItem;
    public ItemMenuBooleanView ambushHeatItem;
    public ItemMenuBooleanView betaServerItem;
    public ItemMenuBooleanView popupItem;
    public ItemMenuBooleanView popupButtonItem;
    public ItemMenuBooleanView autoStartItem;
    public ItemMenuBooleanView autoBackgroundStartItem;
    public ItemMenuDescriptionView colorItem;
    public ItemMenuDescriptionView interfaceMoreItem;
    public ItemMenuBooleanView autoStartBluetoothItem;
    public ItemMenuDescriptionView bluetoothDevicesItem;

    public ItemMenuDescriptionView speedCalibrationItem;
    public ItemMenuDescriptionView vehicleModeItem;
    public TextView vehicleModeTitle;
    public TextView vehicleModeDescription;
    public ImageView vehicleModeIcon;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        // requireNonNull throws at once if the activity's theme provides no action bar, instead of
        // failing later on a null title call.
        Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.settings));

        getWindow().setStatusBarColor( ContextCompat.getColor(this,R.color.colorPrimaryLight));
        getWindow().setNavigationBarColor(  ContextCompat.getColor(this,R.color.colorPrimarySubDark));

        notificationsModeItem=findViewById(R.id.settings_item_notifications_mode);
        // The inner views share ids such as item_icon, btn_switch and item_description across
        // rows, so each lookup is made on its own row; a lookup on the whole activity would return
        // only the first match.
        notificationsModeIcon=notificationsModeItem.findViewById(R.id.item_icon);

        // Kept as a local because only its switch is needed after setup.
        ItemMenuBooleanView voiceItem = findViewById(R.id.settings_item_voice);
        voiceSwitch = voiceItem.findViewById(R.id.btn_switch);

        settingsAlertsItem=findViewById(R.id.settings_item_settings_alerts);

        countryItem = findViewById(R.id.settings_item_country);
        countryIcon =countryItem.findViewById(R.id.item_icon);
        countryText =countryItem.findViewById(R.id.item_description);

        sensitivityItem = findViewById(R.id.settings_item_sensitivity);

        databaseAutoUpdateItem=findViewById(R.id.settings_item_database_auto_update);
        databaseAutoUpdateSwitch = databaseAutoUpdateItem.findViewById(R.id.btn_switch);

        ambushesAutoUpdateItem=findViewById(R.id.settings_item_ambushes_auto_update);
        ambushesAutoUpdateSwitch = ambushesAutoUpdateItem.findViewById(R.id.btn_switch);

        ambushHeatItem=findViewById(R.id.settings_item_database_ambush_heat);
        ambushHeatSwitch = ambushHeatItem.findViewById(R.id.btn_switch);

        betaServerItem=findViewById(R.id.settings_item_use_beta_server);
        betaServerSwitch = betaServerItem.findViewById(R.id.btn_switch);

        popupItem=findViewById(R.id.settings_item_show_popup);
        popupSwitch = popupItem.findViewById(R.id.btn_switch);

        popupButtonItem=findViewById(R.id.settings_item_show_popup_button);
        popupButtonSwitch = popupButtonItem.findViewById(R.id.btn_switch);

        speedCalibrationItem =findViewById(R.id.settings_item_speed_calibration);

        navigatorLaunchItem=findViewById(R.id.settings_item_navigator_launch);
        navigatorLaunchText=navigatorLaunchItem.findViewById(R.id.item_description);
        navigatorLaunchIcon=navigatorLaunchItem.findViewById(R.id.item_icon);

        autoStartItem=findViewById(R.id.settings_item_auto_start);
        autoStartSwitch=autoStartItem.findViewById(R.id.btn_switch);

        autoStartBluetoothItem=findViewById(R.id.settings_item_auto_start_bluetooth);
        autoStartBluetoothSwitch =autoStartBluetoothItem.findViewById(R.id.btn_switch);
        bluetoothDevicesItem=findViewById(R.id.settings_item_bluetooth_devices);

        autoBackgroundStartItem =findViewById(R.id.settings_item_auto_background_start);
        autoBackgroundStartSwitch = autoBackgroundStartItem.findViewById(R.id.btn_switch);

        colorItem=findViewById(R.id.settings_item_color);
        colorIcon=colorItem.findViewById(R.id.item_icon);
        colorText=colorItem.findViewById(R.id.item_description);

        interfaceMoreItem=findViewById(R.id.settings_item_interface_more);

        soundLevelItem =findViewById(R.id.settings_item_sound_level);

        soundChannelItem=findViewById(R.id.settings_item_sound_channel);

        autoTurnOffItem =findViewById(R.id.settings_item_auto_turn_off);
        autoTurnOffText=autoTurnOffItem.findViewById(R.id.item_description);

        ItemMenuBooleanView requestAudioFocusItem=findViewById(R.id.settings_item_request_audio_focus);
        requestAudioFocusSwitch=requestAudioFocusItem.findViewById(R.id.btn_switch);

        vehicleModeItem =findViewById(R.id.settings_item_vehicle_mode);
        vehicleModeTitle=vehicleModeItem.findViewById(R.id.item_title);
        vehicleModeDescription=vehicleModeItem.findViewById(R.id.item_description);
        vehicleModeIcon=vehicleModeItem.findViewById(R.id.item_icon);

        // The integer given to each listener is passed to its constructor; the same class is used
        // with different numbers elsewhere, for example SettingsViewClickListener with 0 here and
        // 1 for the auto turn-off row.
        notificationsModeItem.setOnClickListener(new SettingsViewClickListener(this,0));

        voiceSwitch.setOnCheckedChangeListener(new SettingsCheckListener(this,0));

        settingsAlertsItem.setOnClickListener(new ButtonClickHandler(2, this));

        vehicleModeItem.setOnClickListener(new NavClickListener(4, this));

        databaseAutoUpdateSwitch.setOnCheckedChangeListener(new  SettingsSwitchListener(this,0));

        ambushesAutoUpdateSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this,1));

        ambushHeatSwitch.setOnCheckedChangeListener(new SwitchCheckListener(this,0));

        betaServerSwitch.setOnCheckedChangeListener(new BetaServerCheckListener(this));

        popupSwitch.setOnCheckedChangeListener(new PermissionCheckListener(this,this));

        popupButtonSwitch.setOnCheckedChangeListener(new AlertsCheckListener(this, 0));

        interfaceMoreItem.setOnClickListener(new ClickActions(3, this));

        autoStartSwitch.setOnCheckedChangeListener(new LocationCheckedListener(this,this));

        autoStartBluetoothSwitch.setOnCheckedChangeListener(new BackgroundCheckedListener(this,this));

        bluetoothDevicesItem.setOnClickListener(new DialogClickListener2(4,this));

        // Same listener class as the ambushes auto-update switch, told apart only by the integer
        // (0 here, 1 there).
        autoBackgroundStartSwitch.setOnCheckedChangeListener(new  SettingsToggleListener(this,0));

        countryItem.setOnClickListener(new   MenuClickListener2(3, this));
        navigatorLaunchItem.setOnClickListener(new  ButtonClickListener(3, this));

        sensitivityItem.setOnClickListener(new ActionClickListener2(3, this));
        speedCalibrationItem.setOnClickListener(new ScreenClickListener(2, this));
        colorItem.setOnClickListener(new ActionClickListener(2, this));
        soundLevelItem.setOnClickListener(new ViewClickListener(2, this));
        soundChannelItem.setOnClickListener(new TaggedClickListener(2, this));

        autoTurnOffItem.setOnClickListener(new  SettingsViewClickListener(this,1));

        requestAudioFocusSwitch.setOnCheckedChangeListener(new   SettingsCheckedListener(this));
    }

    /**
     * Rebuilds every row's visible state from settings: switch states, dependent row visibility,
     * country, vehicle mode, sensitivity, navigator, auto turn-off, HUD color and the notification
     * mode icon, then applies lock badges last.
     */
    public final void updateViews(){

        voiceSwitch.setChecked(settings.getSpeakOut());


        databaseAutoUpdateSwitch.setChecked(settings.getDatabaseAutoUpdate());
        ambushesAutoUpdateSwitch.setChecked(settings.getAmbushesAutoUpdate());
        betaServerSwitch.setChecked(settings.getUseBetaServer());
        autoStartSwitch.setChecked(settings.getAutoStart());
        autoStartBluetoothSwitch.setChecked(settings.getAutoStartBluetooth());
        autoBackgroundStartSwitch.setChecked(settings.getAutoBackgroundStart());
        popupSwitch.setChecked(settings.getShowPopup());
        popupButtonSwitch.setChecked(settings.isShowPopupButton());
        requestAudioFocusSwitch.setChecked(settings.isRequestAudioFocus());
        ambushHeatSwitch.setChecked(settings.isAmbushesHeatAlert());

        // Dependent rows: the beta server row shows only in developer mode, the popup button row
        // only while popups are on, and the Bluetooth devices row only while Bluetooth auto start
        // is on.
        betaServerItem.setVisibility((settings.isDeveloperMode() ? View.VISIBLE : View.GONE));
        popupButtonItem.setVisibility((settings.getShowPopup() ? View.VISIBLE : View.GONE));
        bluetoothDevicesItem.setVisibility((settings.getAutoStartBluetooth()?View.VISIBLE:View.GONE));

        // Resource names are built from the stored country code, so a code such as "de" needs both
        // a drawable named flag_de and a string named country_de; getIdentifier returns 0 when no
        // such resource exists.
        Drawable flag = AppCompatResources.getDrawable(this,getResources().getIdentifier("flag_"+settings.getDataBaseCountry(), "drawable", getPackageName()));

        countryIcon.setBackground( flag);
        countryText.setText(getResources().getIdentifier("country_"+settings.getDataBaseCountry(), "string", getPackageName()));

        // Modes 1, 2 and 3 select car, bike and truck; any other value leaves the title,
        // description and icon as they were.
        var currentMode=settings.getVehicleMode();
        if(currentMode==1) {
            vehicleModeTitle.setText(getString(R.string.settings_additional_vehicle_mode) + ": " + getString(R.string.settings_additional_vehicle_mode_car));
            vehicleModeDescription.setText(getString(R.string.settings_additional_vehicle_mode_car_description));
            vehicleModeIcon.setBackground(getDrawable(getResources().getIdentifier("vehicle_car","drawable",getPackageName())));
        }else if(currentMode==2){
            vehicleModeTitle.setText(getString(R.string.settings_additional_vehicle_mode) + ": " + getString(R.string.settings_additional_vehicle_mode_bike));
            vehicleModeDescription.setText(getString(R.string.settings_additional_vehicle_mode_bike_description));
            vehicleModeIcon.setBackground(getDrawable(getResources().getIdentifier("vehicle_bike","drawable",getPackageName())));
        }else if(currentMode==3){
            vehicleModeTitle.setText(getString(R.string.settings_additional_vehicle_mode) + ": " + getString(R.string.settings_additional_vehicle_mode_truck));
            vehicleModeDescription.setText(getString(R.string.settings_additional_vehicle_mode_truck_description));
            vehicleModeIcon.setBackground(getDrawable(getResources().getIdentifier("vehicle_truck","drawable",getPackageName())));
        }

        // onlyNonNewbie is tested first, so it wins over onlyHighRank. This matches
        // onSensitivityConfirmed: position 2 sets both flags and shows max, position 1 sets only
        // onlyHighRank and shows normal, and any other position clears both and shows min.
        if(settings.getOnlyNonNewbie()){
            sensitivityItem.setItemDescription(getString(R.string.settings_sensitivity_description)+": "+getString(R.string.sensitivity_level_max));
        }else if(settings.getOnlyHighRank()){
            sensitivityItem.setItemDescription(getString(R.string.settings_sensitivity_description)+": "+getString(R.string.sensitivity_level_normal));
        }else{
            sensitivityItem.setItemDescription(getString(R.string.settings_sensitivity_description)+": "+getString(R.string.sensitivity_level_min));
        }

        // "NAVIGATOR_NONE" marks that no navigator is chosen; any other stored value is used
        // directly as the name of a string resource holding the navigator's label.
        if(settings.getNavigatorLaunch().equals("NAVIGATOR_NONE")){
            navigatorLaunchText.setText(getString(R.string.settings_navigator_launch_description_empty));
        }else{
            navigatorLaunchText.setText(getString(R.string.settings_navigator_launch_description_selected)+" "+
                    getString(getResources().getIdentifier(settings.getNavigatorLaunch(),"string",getPackageName())));
        }

        // The icon is looked up in navigatorIcons for every value, including NAVIGATOR_NONE, so
        // that map needs an entry for each value that can be stored.
        navigatorLaunchIcon.setBackground(
                getDrawable(
                        getResources().getIdentifier(SettingsConstants.navigatorIcons.get(settings.getNavigatorLaunch()),"drawable",getPackageName())
                )
        );

        // 0 means the screen never turns off. Any other value is divided by 1000 and then by 60 to
        // show minutes, so 900000 is shown as 15 min.
        if(settings.getAutoTurnOffTimeout()==0){
            autoTurnOffText.setText(getString(R.string.settings_auto_turn_off_description)+": "+getString(R.string.never));
        }else {
            autoTurnOffText.setText(getString(R.string.settings_auto_turn_off_description) + ": " + getString(R.string.after) + " " + Math.round( (settings.getAutoTurnOffTimeout()/1000/60) ) + " " + getString(R.string.min));
        }

        // hudColor is read directly as a field just below, so load() is run first if settings were
        // never loaded.
        if(!settings.loaded){
            settings.load();
        }

        // Values 1 to 10 each pick a tint and a label; any other value leaves the icon tint and
        // text unchanged.
        switch(settings.hudColor){
            case 1:
                colorIcon.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(),R.color.hudGreen) );
                colorText.setText(getResources().getString(R.string.hud_green));
                break;
            case 2:
                colorIcon.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(),R.color.hudOrange) );
                colorText.setText(getResources().getString(R.string.hud_orange));
                break;
            case 3:
                colorIcon.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(),R.color.hudRed) );
                colorText.setText(getResources().getString(R.string.hud_red));
                break;
            case 4:
                colorIcon.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(),R.color.hudPink) );
                colorText.setText(getResources().getString(R.string.hud_pink));
                break;
            case 5:
                colorIcon.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(),R.color.hudCyan) );
                colorText.setText(getResources().getString(R.string.hud_cyan));
                break;
            case 6:
                colorIcon.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(),R.color.hudBlue) );
                colorText.setText(getResources().getString(R.string.hud_blue));
                break;
            case 7:
                colorIcon.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(),R.color.hudMagenta) );
                colorText.setText(getResources().getString(R.string.hud_magenta));
                break;
            case 8:
                colorIcon.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(),R.color.hudWhite) );
                colorText.setText(getResources().getString(R.string.hud_white));
                break;
            case 9:
                colorIcon.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(),R.color.hudEmerald) );
                colorText.setText(getResources().getString(R.string.hud_emerald));
                break;
            case 10:
                colorIcon.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(),R.color.hudFireRed) );
                colorText.setText(getResources().getString(R.string.hud_fire_red));
                break;
        }

        int notificationModeIcon;
        // When alerts are always on, the icon is plain green. Otherwise each notification type is
        // scanned and three flags are set: low for always, normal for overspeed or
        // always_except_low_speed, never for visualonly or never.
        if( !settings.getAlertAlways() ){

            // Collect which alert levels are in use to pick the combined icon
            boolean low=false,normal=false,never=false;

            // Each flag is checked with a !flag guard, so once a flag is set its mode test is
            // skipped for the remaining types.
            for(var type:settings.getNotificationModeTypes()){

                if(!low && settings.getNotificationMode(type)== AppSettings.NotificationMode.always){
                    low=true;
                }
                if(
                        !normal
                                &&
                                (
                                        settings.getNotificationMode(type)== AppSettings.NotificationMode.overspeed
                                                ||
                                                settings.getNotificationMode(type)== AppSettings.NotificationMode.always_except_low_speed
                                )
                ){
                    normal=true;
                }

                if(
                        !never
                                &&
                                (
                                        settings.getNotificationMode(type)== AppSettings.NotificationMode.visualonly
                                                ||
                                                settings.getNotificationMode(type)== AppSettings.NotificationMode.never
                                )
                ){
                    never=true;
                }

            }

            // Each set of flags maps to an icon showing those colors, for example always plus
            // never gives green_red. The final else covers all three flags set, and also the case
            // where none is set (no types, or only other modes), which shows all three colors.
            if(low && !normal && !never){
                notificationModeIcon=R.drawable.notification_mode_green;
            }else if(low && normal && !never){
                notificationModeIcon =R.drawable.notification_mode_green_orange;
            }else if(!low && normal && !never){
                notificationModeIcon =R.drawable.notification_mode_orange;
            }else if(low && !normal && never){
                notificationModeIcon =R.drawable.notification_mode_green_red;
            }else if(!low && normal && never){
                notificationModeIcon = R.drawable.notification_mode_orange_red;
            }else if(!low && !normal && never){
                notificationModeIcon =R.drawable.notification_mode_red;
            }else{
                notificationModeIcon =R.drawable.notification_mode_green_orange_red;
            }

        }else{
            notificationModeIcon =R.drawable.notification_mode_green;
        }

        notificationsModeIcon.setBackground(AppCompatResources.getDrawable(this, notificationModeIcon));

        // Runs after the descriptions above are set, because it overwrites the vehicle mode and
        // sensitivity descriptions with the locked text; moving it earlier would let the unlocked
        // text show.
        if(!settings.isFeatureUnlocked()){
            sensitivityItem.showProBadge();
            databaseAutoUpdateItem.showProLock();
            ambushesAutoUpdateItem.showProLock();
            navigatorLaunchItem.showProBadge();
            autoStartItem.showProLock();
            autoBackgroundStartItem.showProLock();
            popupItem.showProLock();
            autoTurnOffItem.showProBadge();
            popupButtonItem.showProLock();
            ambushHeatItem.showProLock();
            vehicleModeItem.showProBadge();
            autoStartBluetoothItem.showProLock();

            vehicleModeItem.setItemDescription(getString(R.string.settings_additional_vehicle_mode_lite_description));
            sensitivityItem.setItemDescription(getString(R.string.settings_sensitivity_description));
        }


    }

    @Override
    public final void onResume() {
        super.onResume();
        updateViews();
    }

    @Override
    public final void onStart() {
        super.onStart();
        updateViews();
    }
    @Override
    public final void onVolumeChosen(float value) {
        settings.relativeVolume=value;
        settings.save();
    }

    @Override
    public final void onCalibrationSaved(float value) {
        settings.speedCalibration=value;
        settings.save();
        updateViews();
    }

    @Override
    public final void onCalibrationDismissed() {
        speedCalibrationDialog=null;
    }
    @Override
    public final void onCalibrationCancelled() {

    }

    @Override
    public final void onCancel() {
        // Drops the reference to the sound level dialog after a cancel.
        soundLevelDialog =null;
    }


    @Override
    public final void onSensitivityConfirmed(int position){

        switch(position){
            case 1:
                settings.setOnlyNonNewbie(false);
                settings.setOnlyHighRank(true);
                break;
            case 2:
                settings.setOnlyNonNewbie(true);
                settings.setOnlyHighRank(true);
                break;
            default:
                settings.setOnlyNonNewbie(false);
                settings.setOnlyHighRank(false);
                break;
        }
        updateViews();
    }

    @Override
    public final void onSensitivityCancelled(){}
    @Override
    public final void onSoundChannelSelected(int channelId) {

        settings.soundChannel=(byte)channelId;

        settings.save();

    }

    @Override
    public final void onSoundChannelCancelled() {
        soundChannelDialog=null;
    }

    @Override
    public final void onStop(){

        if(dialog !=null){
            dialog.dismiss();
        }

        super.onStop();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)  {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode==OVERLAY_ACCESS){
            new Handler().postDelayed(new TaskRunnable(0, this, this), 500);
        }

        if(requestCode==GPS_ACCESS){
            new Handler().postDelayed(new SettingsRunnable(0, this, this), 500);
        }
        if(requestCode==BACKGROUND_ACCESS){
            new Handler().postDelayed(new SettingsTaskRunnable(0, this, this), 500);
        }
    }

    /**
     * Builds and shows an alert about the background location permission; from is passed to the
     * positive button's listener, and the negative button's listener gets the fixed tag 2. The
     * shown dialog is kept in dialog for onStop.
     */
    public final void showBackgroundPermissionDialog(int from) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_gps_background_not_granted_title);
        builder.setMessage(R.string.dialog_gps_background_not_granted_description);
        builder.setPositiveButton(R.string.btn_give_permission, new SettingsDialogClickListener(this, from));
        builder.setNegativeButton(R.string.btn_later,
                new AlertDialogClickListener(this, 2));


        dialog = builder.show();
    }
}
