/*
 * Drives the app's main screen: it shows the current speed, nearby speed cameras, GPS health and
 * alerts in one of three display modes, and starts the background radar service, database updates
 * and the chosen navigator. Shared singletons (settings, API client, database and the
 * RadarController state) supply the data. EventBus events registered in onStart trigger updateUi,
 * which reads RadarController.gpsState, the visual camera list and the alert flags, then sets the
 * visibility, mirroring and values of every widget. Dialog references kept in fields let onStop
 * close whatever is open. The chosen display mode is saved to SharedPreferences so it survives
 * restarts.
 */
package air.StrelkaSD;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.API.ApiClient;
import air.StrelkaSD.API.GeoUtils;
import air.StrelkaSD.DataBase.DataBase;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Settings.SettingsConstants;
import air.StrelkaSD.Views.AmbushHeatView;
import air.StrelkaSD.Views.AverageSectionView;
import air.StrelkaSD.Views.CameraHudInfoView;
import air.StrelkaSD.Views.CameraNextInfoView;
import air.StrelkaSD.Views.NearestTruckCamView;
import air.StrelkaSD.Views.OnboardComputerView;
import air.StrelkaSD.Views.RadarView;
import air.StrelkaSD.Views.SpeedometerView;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.ui.listeners.ActionClickListener2;
import app.ui.listeners.ActivityRunnable;
import app.ui.listeners.ActivityRunnable2;
import app.ui.listeners.AppSettingsDialogListener;
import app.ui.listeners.ButtonClickListener;
import app.ui.listeners.CancelDialogClickListener;
import app.ui.listeners.ClickActions;
import app.ui.listeners.CountdownOnShowListener;
import app.ui.listeners.DialogClickListener2;
import app.ui.listeners.ComputerViewCallback;
import app.ui.listeners.MainAnimationListener;
import app.ui.listeners.MainDrawerListener;
import app.ui.listeners.MainSettingsCallback;
import app.ui.listeners.MenuClickListener;
import app.ui.listeners.MenuClickListener2;
import app.ui.listeners.NavClickListener;
import app.ui.listeners.OpenAppSettingsListener;
import app.ui.listeners.OpenGpsSettingsListener;
import app.ui.listeners.RadarBaseLinkCallback;
import app.ui.listeners.TaggedClickListener;
import app.ui.listeners.TaggedRunnable;
import app.ui.listeners.ViewActionClickListener;
import app.ui.listeners.ViewClickListener;
import app.ui.listeners.ViewTaskRunnable;
import app.traffic.GpsState;
import app.traffic.Intersection;
import app.traffic.UserProfile;
import app.support.CameraTypes;
import app.support.PermissionHelper;
import radar.RadarController;

import com.google.android.material.navigation.NavigationView;

import events.DataBaseUpdateEvent;
import events.GpsStatusEvent;
import events.ProgressUpdateEvent;
import events.RadarUpdateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * Doubles as the drawer's navigation listener: the menu switches the display mode, opens other
 * screens and controls the background-mode switch.
 */
public
class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    
    
    
    //----------------------------------------------------------------------------------------------------------------------------------
    // Main activity UI components
    //----------------------------------------------------------------------------------------------------------------------------------
    
        public static final int DEFAULT_UI_MODE = 0; // UI modes: 0 = Speedometer, 1 = Radar, 2 = HUD
        
        public DrawerLayout drawerLayout;
        
        public NavigationView navigationView;
        public RadarView radarView;
        public SpeedometerView speedometer;
        public ImageButton btnUpdate;
        public ImageButton btnMenu;
        
        public ViewGroup bottomMenu;
        
        public View mainButtons;
        public Button btnLike, btnDislike, btnEdit, btnAdd;
        
        public View badgeLeft, badgeRight;
        public TextView speedCurrentTxt, speedAverageTxt;
        public View speedCurrentContainer, speedAverageContainer;
        public LinearLayout gpsStatusLine;
        public TextView gpsStatusText;
        public View activeCamButtons;
        public CameraHudInfoView camInfoContainer;
        public CameraNextInfoView camNextInfo;
        public ImageButton btnHudOff;
        public ConstraintLayout hudTutorial;
        public ImageView hudTutorialBtnStart;
        public AmbushHeatView ambushHeatMeter;
        public NearestTruckCamView nearestTruckCamIndicator;

        public AverageSectionView averageSpeedSection;

        public OnboardComputerView onboardComputer;

        public Menu navMenu;
        public Switch backgroundSwitch;
        public ImageView mainLogo, mainLogoLite, mainLogoPro;
        public View helpActionView;
        public View permissionsActionView;
        public Button btnAboutPro;
        
        /**
         * Holds one of the UIMode constants. It is read from and written to the "main_activity"
         * preferences, so the mode survives restarts.
         */
        public int uiMode = DEFAULT_UI_MODE;
        /**
         * Non-null only while this screen is showing the database download dialog;
         * onDataBaseUpdateEvent and onProgressUpdateEvent act on the dialog only when this is set.
         */
        public ProgressDialog progressDialog = null;
        /**
         * The most recent general dialog. startRadarService and onRequestPermissionsResult check
         * it so they do not stack a second dialog on one still showing, and onStop dismisses it.
         */
        public AlertDialog alertDialog = null;
        /**
         * The navigator countdown dialog. If it is still showing when the activity stops, onStop
         * dismisses it and launches the navigator at once.
         */
        public AlertDialog navigatorDialog = null;
        /**
         * The camera the user last rated, with -1 meaning none. While it equals lastNearestCamId,
         * updateUi keeps the rating buttons hidden for that camera.
         */
        public int lastRatedCamId = -1;
        /**
         * Taken from the count field of the first visual camera on each updateUi call that has
         * cameras; saved and restored across recreation.
         */
        public int lastNearestCamId = -1;

        /**
         * Process-wide singletons shared with the service and the other screens, so any change
         * made here is seen everywhere.
         */
        public final AppSettings settings = AppSettings.getInstance();
        public final ApiClient api = ApiClient.instance;
        public final DataBase dataBase = DataBase.instance;
        public final RadarController state = RadarController.INSTANCE;

        /**
         * Only saved and restored here across recreation; other parts of the program read and set
         * it.
         */
        public boolean autoUpdateAttempted = false;
    
    
    
    //----------------------------------------------------------------------------------------------------------------------------------
    // UI MANAGEMENT METHODS
    //----------------------------------------------------------------------------------------------------------------------------------    
    
        // Update the entire UI based on the current state and settings
        public final void updateUi() {           
            // Reads the GPS snapshot once, so every section below uses the same position and
            // speed. updateUi is the single refresh point. Mode changes, radar and GPS events,
            // onResume and the background switch all call it, and it must run on the UI thread
            // because it touches views.
            final GpsState gps = state.gpsState;
            
            // ----------------------------------------------------------------------------------------------------
            // Adjust main activity UI for each mode
            // ----------------------------------------------------------------------------------------------------
                switch(uiMode){
                    // The speedometer and HUD share the speedometer view. This branch resets every
                    // mirrored widget to scale 1, so leaving HUD undoes its vertical flip.
                    case UIMode.SPEEDOMETER: // Speedometer mode
                        setScreenBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE); // Reset screen brightness to default
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER); // Ensure the activity rotates with the screen
                        navigationView.setCheckedItem(R.id.menu_speedometer);
                        radarView.setVisibility(View.INVISIBLE);
                            speedAverageContainer.setVisibility(View.GONE);
                            speedCurrentContainer.setVisibility(View.GONE);
                            speedometer.setVisibility(View.VISIBLE);
                            speedometer.setScaleY(1f);
                            onboardComputer.setScaleY(1f);
                            gpsStatusLine.setScaleY(1f);
                            camInfoContainer.setScaleY(1f);
                            ambushHeatMeter.setScaleY(1f);
                            nearestTruckCamIndicator.setScaleY(1f);
                            averageSpeedSection.setScaleY(1f);
                            bottomMenu.setVisibility(View.VISIBLE);
                            btnHudOff.setVisibility(View.GONE);
                            camNextInfo.setVisibility(View.VISIBLE);
                            hudTutorial.setVisibility(View.GONE);
                        break;
                    
                    // Radar mode draws speed as text in the two containers instead of on the
                    // speedometer. It also resets the mirroring that HUD applies.
                    case UIMode.BIRD_EYE: // Radar mode
                        setScreenBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE); // Reset screen brightness to default
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER); // Ensure the activity rotates with the screen
                        navigationView.setCheckedItem(R.id.menu_radar);
                        radarView.setVisibility(View.VISIBLE);
                            speedAverageContainer.setVisibility(View.VISIBLE);
                            speedCurrentContainer.setVisibility(View.VISIBLE);
                            speedometer.setVisibility(View.GONE);
                            bottomMenu.setVisibility(View.VISIBLE);
                            btnHudOff.setVisibility(View.GONE);
                            camNextInfo.setVisibility(View.VISIBLE);
                            hudTutorial.setVisibility(View.GONE);
                            onboardComputer.setScaleY(1f);
                            gpsStatusLine.setScaleY(1f);
                            camInfoContainer.setScaleY(1f);
                            ambushHeatMeter.setScaleY(1f);
                            nearestTruckCamIndicator.setScaleY(1f);
                            averageSpeedSection.setScaleY(1f);
                        break;
                    
                    // Brightness follows a user setting: BRIGHTNESS_OVERRIDE_FULL forces the
                    // maximum, and BRIGHTNESS_OVERRIDE_NONE hands control back to the system. The
                    // setScaleY(-1) calls flip each overlay vertically, and the bottom menu and
                    // next-camera line are hidden. Only btnHudOff stays available to leave this
                    // mode.
                    case UIMode.HUD: // HUD mode
                        setScreenBrightness(settings.getHudModeMaxBrightness() ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // Lock orientation to landscape
                        navigationView.setCheckedItem(R.id.menu_hud);
                        radarView.setVisibility(View.INVISIBLE);
                            speedAverageContainer.setVisibility(View.GONE);
                            speedCurrentContainer.setVisibility(View.GONE);
                            speedometer.setVisibility(View.VISIBLE);
                            speedometer.setScaleY(-1f);
                            onboardComputer.setScaleY(-1f);
                            gpsStatusLine.setScaleY(-1f);
                            camInfoContainer.setScaleY(-1f);
                            ambushHeatMeter.setScaleY(-1f);
                            nearestTruckCamIndicator.setScaleY(-1f);
                            averageSpeedSection.setScaleY(-1f);
                            bottomMenu.setVisibility(View.GONE);
                            btnHudOff.setVisibility(View.VISIBLE);
                            camNextInfo.setVisibility(View.GONE);
                        break;
                }


                
            // ----------------------------------------------------------------------------------------------------
            // Update onboard computer
            // ----------------------------------------------------------------------------------------------------
                onboardComputer.invalidate();
                
            // ----------------------------------------------------------------------------------------------------
            // Adjust the current state of GPS
            // ----------------------------------------------------------------------------------------------------
                if(state.gpsStatus == "GPS_ON"){
                    // The status line is hidden, and the status bar recoloured, only when the line
                    // is still showing, so the window attributes are not rewritten on every
                    // update.
                    if(gpsStatusLine.getVisibility() != View.GONE) {
                        gpsStatusLine.setVisibility(View.GONE);
                        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                    }
                }

                if(state.gpsStatus == "GPS_LOW") {
                    // Clears the over-speed highlighting first so the orange colour set just below
                    // wins. Later in this method setOverSpeeding(state.visualAlertActive) runs
                    // again, and if that turns highlighting on it recolours the status bar.
                    setOverSpeeding(false);
                    gpsStatusLine.setVisibility(View.VISIBLE);
                    gpsStatusLine.setBackgroundColor(ContextCompat.getColor(this, R.color.colorOrange));
                    gpsStatusText.setText(getString(R.string.gps_low));
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorOrange));
                }

                if(state.gpsStatus == "GPS_OFF") {
                    // Same order as the low-signal branch: highlighting is cleared before the red
                    // status colours are applied.
                    setOverSpeeding(false);
                    gpsStatusLine.setVisibility(View.VISIBLE);
                    gpsStatusLine.setBackgroundColor(ContextCompat.getColor(this, R.color.colorRed));
                    gpsStatusText.setText(getString(R.string.gps_off));
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorRed));
                }

                // Keep background switch up to date
                backgroundSwitch.setChecked(MainApplication.keepServiceRunning);
            
            // ----------------------------------------------------------------------------------------------------
            // Adjust main activity UI controls according to application settings
            // ----------------------------------------------------------------------------------------------------
                // Hide warning badges
                badgeLeft.setVisibility(View.GONE);
                // Both menu badges are reset here and switched back on below only when a condition
                // still holds. A single left badge covers the permissions hint and the
                // device-instruction hint.
                permissionsActionView.setVisibility(View.GONE);
                helpActionView.setVisibility(View.GONE);

                // Show the permissions badge if permissions are missing
                if(PermissionHelper.shouldRequestPermissions(this, settings.isFeatureUnlocked(), settings.getAutoStart(), settings.getAutoStartBluetooth())) {
                    // PermissionHelper decides from the unlock state and the two auto-start
                    // settings whether anything is missing.
                    permissionsActionView.setVisibility(View.VISIBLE);
                    badgeLeft.setVisibility(View.VISIBLE);
                }

                // Show telephone brand specific instructions
                if(!settings.getDeviceSpecificInstruction()) {
                    // The help entry stays flagged until the device-specific instruction setting
                    // reports it as done.
                    helpActionView.setVisibility(View.VISIBLE);
                    badgeLeft.setVisibility(View.VISIBLE);
                }

                // Check whether database update is needed
                if (dataBase.isDatabaseOutdated(settings.getDataBaseCountry())) {
                    // The right badge sits on the update control and shows whenever the selected
                    // country's database counts as outdated.
                    badgeRight.setVisibility(View.VISIBLE);
                } else {
                    badgeRight.setVisibility(View.GONE);
                }
            
            // ----------------------------------------------------------------------------------------------------
            // Update passed cameras
            // ----------------------------------------------------------------------------------------------------
                ArrayList<Intersection> visualCameras = state.getVisualCameras();
                
                // Entry 0 of the visual camera list is treated as the nearest camera and entry 1
                // as the following one. The rest of this section reads only those two.
                if (visualCameras.size() > 0) {
                    // The onboard computer and the camera card share the same space, so showing
                    // one hides the other.
                    lastNearestCamId = visualCameras.get(0).count;
                    onboardComputer.setVisibility(View.INVISIBLE);
                    
                    // Distance to the nearest camera
                    final short distance = (short) GeoUtils.distance(
                            visualCameras.get(0).posLat, visualCameras.get(0).posLng, gps.latitude, gps.longitude
                    );
                    
                    // Update camera ID & speed limit
                    short[] limits = visualCameras.get(0).getSpeeds(settings.getVehicleMode());
                    
                    // getSpeeds returns the two limits for the current vehicle mode. The card also
                    // receives both positions, the speed and the camera's heading data so it can
                    // draw the camera relative to the driver.
                    camInfoContainer.setVisibility(View.VISIBLE);
                    camInfoContainer.update(
                            limits[0],
                            limits[1],
                            visualCameras.get(0).roadType,
                            visualCameras.get(0).direction,
                            visualCameras.get(0).heading,
                            visualCameras.get(0).posLat,
                            visualCameras.get(0).posLng,
                            gps.latitude,
                            gps.longitude,
                            gps.speed,
                            dataBase.isMappedId(visualCameras.get(0).count)
                    );
                    
                    // Determine whether to show the pop-up
                    if (lastRatedCamId == lastNearestCamId || distance >= 300) {
                        // The rating buttons are withheld once this camera has been rated, or
                        // while it is 300 m or more away. For example, at 320 m they are hidden,
                        // and at 280 m, unrated, they appear.
                        hideActiveCamButtons();
                    } else if(!(activeCamButtons.getVisibility() == View.VISIBLE && activeCamButtons.getAnimation() == null)) {
                        // Reset animation
                        if (activeCamButtons.getAnimation() != null) {
                            // A fade may still be running from the no-camera branch. Its listener
                            // is detached before clearing, so its end callback cannot hide the
                            // buttons just re-shown.
                            activeCamButtons.getAnimation().setAnimationListener(null);
                            activeCamButtons.clearAnimation();
                        }
                        
                        // Restores full opacity in case a fade left the view dimmed. The main
                        // buttons are removed so the rating buttons take their place.
                        activeCamButtons.setAlpha(1);
                        activeCamButtons.setVisibility(View.VISIBLE);
                        mainButtons.clearAnimation();
                        mainButtons.setVisibility(View.GONE);
                    }
                } else {
                    // With no camera nearby, the onboard computer returns and the camera and
                    // average-speed views are hidden. The passing-camera block below may show the
                    // averages again.
                    onboardComputer.setVisibility(View.VISIBLE);
                    camInfoContainer.setVisibility(View.INVISIBLE);
                    speedAverageContainer.setVisibility(View.GONE);
                    speedometer.averageSpeedView.setVisibility(View.GONE);
                    if (activeCamButtons.getVisibility() == View.VISIBLE && mainButtons.getVisibility() == View.GONE) {
                        // Starts a slow 9-second fade to 5% opacity, handled by
                        // MainAnimationListener. mainButtons is then set INVISIBLE rather than
                        // GONE, so this condition fails on the next update and the fade is not
                        // restarted each time.
                        AlphaAnimation fadeOutAnimation = new AlphaAnimation(1f, 0.05f);
                        fadeOutAnimation.setDuration(9000);
                        fadeOutAnimation.setAnimationListener(new MainAnimationListener(this));
                        activeCamButtons.startAnimation(fadeOutAnimation);
                        mainButtons.setVisibility(View.INVISIBLE);
                    }
                }
            
            // ----------------------------------------------------------------------------------------------------
            // Update following cameras
            // ----------------------------------------------------------------------------------------------------
                if (visualCameras.size() > 1 && uiMode != UIMode.HUD) {
                    // Update camera ID & speed limit
                    short[] limits = visualCameras.get(1).getSpeeds(settings.getVehicleMode());
                    
                    // The next-camera line needs at least two visual cameras and is never shown in
                    // HUD mode. It also shows whether that camera lies ahead.
                    camNextInfo.setVisibility(View.VISIBLE);
                    camNextInfo.setInfo(visualCameras.get(1).roadType, limits[0], limits[1], state.isCameraAhead(visualCameras.get(1).count));
                } else {
                    camNextInfo.setVisibility(View.GONE);
                }
                visualCameras.clear();
                
            // ----------------------------------------------------------------------------------------------------
            // Highlight over-speeding
            // ----------------------------------------------------------------------------------------------------
                setOverSpeeding(state.visualAlertActive);
                
            // ----------------------------------------------------------------------------------------------------
            // Updates the average speed views on the main activity
            // ----------------------------------------------------------------------------------------------------
                if(state.passingCamera){
                    if (uiMode == MainActivity.UIMode.BIRD_EYE) {
                        speedAverageContainer.setVisibility(View.VISIBLE);
                        // Average speed is speedSum divided by speedCount, with 0 when the count
                        // is 0 to avoid dividing by zero, times 3.6 to turn metres per second into
                        // km/h. For example, a sum of 500 over 20 samples gives 25, and 25 × 3.6 =
                        // 90.
                        speedAverageTxt.setText(String.valueOf(Math.round((gps.speedCount != 0 ? (float) (gps.speedSum / gps.speedCount) : 0) * 3.6f)));
                    }

                    if (uiMode == MainActivity.UIMode.SPEEDOMETER) {
                            speedometer.averageSpeedView.setVisibility(View.VISIBLE);
                            speedometer.setAverageSpeed((short) Math.round((gps.speedCount != 0 ? (float) (gps.speedSum / gps.speedCount) : 0) * 3.6f));
                    }

                    // The section bar shows in every mode while a camera is being passed, with the
                    // remaining distance from state.currentCameraDistance.
                    averageSpeedSection.setVisibility(View.VISIBLE);
                    averageSpeedSection.setAverageSectionDistance(state.currentCameraDistance);
                } else {
                    speedAverageContainer.setVisibility(View.GONE);
                    averageSpeedSection.setVisibility(View.GONE);
                    speedometer.averageSpeedView.setVisibility(View.GONE);
                }
                
            // ----------------------------------------------------------------------------------------------------
            // Update the radar view on the main activity
            // ----------------------------------------------------------------------------------------------------
                if (uiMode == MainActivity.UIMode.BIRD_EYE) {
                    // The radar view reads these public fields when it draws. postInvalidate only
                    // schedules that redraw, so every field is assigned before the call.
                    radarView.cameras = state.nearbyCameras;
                    radarView.activeCameras = state.activeCameras;
                    radarView.ambushPoints = state.ambushPoints;
                    radarView.latitude = gps.latitude;
                    radarView.longitude = gps.longitude;
                    radarView.bearing = gps.bearing;
                    radarView.postInvalidate();
                    // Converts metres per second to km/h and rounds: 13.9 m/s × 3.6 = 50.04, shown
                    // as 50.
                    speedCurrentTxt.setText(String.valueOf(Math.round(gps.speed * 3.6f)));
                }
                
            // ----------------------------------------------------------------------------------------------------
            // Update the speedometer speed on the main activity
            // ----------------------------------------------------------------------------------------------------
                if (uiMode == MainActivity.UIMode.SPEEDOMETER || uiMode == MainActivity.UIMode.HUD) {
                    // Settings are loaded on first use before hudColor is read, because this path
                    // can run before onResume loads them.
                    speedometer.setSpeed((short) Math.round(gps.speed * 3.6f));
                    if (!settings.loaded) {
                        settings.load();
                    }
                    speedometer.setColor(settings.hudColor);
                }

            // ----------------------------------------------------------------------------------------------------
            // Update AmbushHeatMeter visibility and value
            // ----------------------------------------------------------------------------------------------------
                if (settings.isAmbushesHeatAlert() && state.ambushRisk >= 0.3f) {
                    // The meter appears only when the setting is on and the risk is at least 0.3.
                    // A risk of 0.25 keeps it hidden, and 0.3 shows it. Visibility is changed only
                    // when it differs, to avoid needless layout passes.
                    if (ambushHeatMeter.getVisibility() != View.VISIBLE) {
                        ambushHeatMeter.setVisibility(View.VISIBLE);
                    }
                    ambushHeatMeter.setHeat(state.ambushRisk);
                } else {
                    if (ambushHeatMeter.getVisibility() != View.GONE) {
                        ambushHeatMeter.setVisibility(View.GONE);
                    }
                }

            // ----------------------------------------------------------------------------------------------------
            // Update NearestTruckCam indicator visibility and value
            // ----------------------------------------------------------------------------------------------------
                if (settings.isAlertNearestTruckCam() && state.truckCameraDistance > 0) {
                    // A distance of 0 or less counts as no truck camera and hides the indicator.
                    if (nearestTruckCamIndicator.getVisibility() != View.VISIBLE) {
                        nearestTruckCamIndicator.setVisibility(View.VISIBLE);
                    }
                    nearestTruckCamIndicator.setDistance(state.truckCameraDistance);
                } else {
                    if (nearestTruckCamIndicator.getVisibility() != View.GONE) {
                        nearestTruckCamIndicator.setVisibility(View.GONE);
                    }
                }
            
            // ----------------------------------------------------------------------------------------------------
            // Switch between PRO and LITE layouts
            // ----------------------------------------------------------------------------------------------------
                if(settings.isFeatureUnlocked()){
                    // The drawer tag records which layout was last applied, so logos and menu
                    // items change only when the unlocked state flips. Because of these early
                    // returns, the btnEdit line at the end runs only on the call that makes that
                    // switch.
                    if(drawerLayout.getTag() == "PRO") return;
                    
                    // The unlocked layout swaps in its own logo and background-mode entry, and
                    // shows the add button in place of the upgrade button.
                    drawerLayout.setTag("PRO");
                    mainLogoPro.setVisibility(View.VISIBLE);
                    mainLogoLite.setVisibility(View.GONE);
                    mainLogo.setVisibility(View.GONE);
                    navMenu.findItem(R.id.menu_background).setVisible(true);
                    navMenu.findItem(R.id.menu_background_lite).setVisible(false);
                    btnAboutPro.setVisibility(View.GONE);
                    btnAdd.setVisibility(View.VISIBLE);
                    
                } else {
                    if(drawerLayout.getTag() == "LITE") return;
                    
                    // The locked layout hides the add button and shows the upgrade button and the
                    // basic background entry.
                    drawerLayout.setTag("LITE");
                    mainLogo.setVisibility(View.VISIBLE);
                    mainLogoLite.setVisibility(View.GONE);
                    mainLogoPro.setVisibility(View.GONE);
                    navMenu.findItem(R.id.menu_background).setVisible(false);
                    navMenu.findItem(R.id.menu_background_lite).setVisible(true);
                    btnAboutPro.setVisibility(View.VISIBLE);
                    btnAdd.setVisibility(View.GONE);
                }
                
                btnEdit.setVisibility(View.VISIBLE);
        }
        
        // Opens the camera editor to add a new camera or edit the nearest one
        public final void openCamEditor(Boolean addCamera) {
            // Adding a camera needs a good fix and no similar camera near the current position.
            // Editing needs a visual camera to exist. Each failed check shows a toast and returns
            // without opening the editor.
            final GpsState gps = state.gpsState;
            Intent intent;

            if(addCamera) {
                // Ignore 'Add camera' button if we can't add cameras
                if (!state.gpsStatus.equals("GPS_ON")) {
                    Toast.makeText(this, getString(R.string.toast_cant_add_cam_low_gps), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Ignore 'Add camera' button if we have any enabled camera type around
                final double latitude = gps.latitude;
                final double longitude = gps.longitude;
                final int direction = gps.bearing;
                final ArrayList<Intersection> nearbyCameras50m = dataBase.getCamsInRadius(latitude, longitude, 50, -2, false);
                final ArrayList<Intersection> nearbyCameras100m = dataBase.getCamsInRadius(latitude, longitude, 100, -2, false);
                final ArrayList<Intersection> nearbyCameras150m = dataBase.getCamsInRadius(latitude, longitude, 150, -2, false);

                // The limits tighten as distance grows: within 150 m the angle must differ by
                // under 25°, within 100 m under 30°, and within 50 m under 35°. For example, a
                // camera 80 m away at a 28° difference passes stage 1, because 28 is not under 25,
                // but blocks at stage 2. The same camera at 120 m is allowed. Only camera types
                // whose info has looping set can block.
                boolean canAddCamera = true;

                // Stage 1: If ANY camera exists within 150 meters AND its direction difference is less than 25 degrees
                for (Intersection camera : nearbyCameras150m) {
                    if (GeoUtils.angleDifference(camera.signalId, direction) < 25 && CameraTypes.getCameraTypeInfo(camera.roadType).looping) {
                        canAddCamera = false;
                        break;
                    }
                }

                // Stage 2: If no camera was found in stage 1 and ANY camera exists within 100 meters AND its direction difference is less than 30 degrees
                if (canAddCamera) {
                    for (Intersection camera : nearbyCameras100m) {
                        if (GeoUtils.angleDifference(camera.signalId, direction) < 30 && CameraTypes.getCameraTypeInfo(camera.roadType).looping) {
                            canAddCamera = false;
                            break;
                        }
                    }
                }

                // Stage 3: If no camera was found in both previous stages and ANY camera exists within 50 meters AND its direction difference is less than 35 degrees
                if (canAddCamera) {
                    for (Intersection camera : nearbyCameras50m) {
                        if (GeoUtils.angleDifference(camera.signalId, direction) < 35 && CameraTypes.getCameraTypeInfo(camera.roadType).looping) {
                            canAddCamera = false;
                            break;
                        }
                    }
                }

                if (!canAddCamera) {
                    Toast.makeText(this, getString(R.string.toast_cant_add_cam_already_have_camera), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Open the CamEditorActivity with the 'Add camera' state
                intent = new Intent(MainActivity.this, CamEditorActivity.class);
                intent.putExtra("dir", gps.bearing);
                intent.putExtra("latitude", gps.latitude);
                intent.putExtra("longitude", gps.longitude);
            } else {
                // Ignore 'Edit camera' button if no camera is already loaded
                if (state.getVisualCameras().size() == 0) {
                    Toast.makeText(this, getString(R.string.toast_cant_edit_cam_no_cams), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Open the CamEditorActivity with the 'Edit camera' state
                intent = new Intent(MainActivity.this, CamEditorActivity.class);
                // The camera's count field is passed as the editor's cameraID. This is the same
                // nearest camera shown on the card.
                intent.putExtra("cameraID", state.getVisualCameras().get(0).count);
            }

            startActivity(intent);
        }

        // Shows informational alert dialog with button
        public final void showInfoDialog(final String title, final String message, final String buttonText) {
            // Stored in alertDialog so onStop dismisses it and the permission and GPS dialogs do
            // not open on top of it.
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setNegativeButton(buttonText, null); // null will dismiss dialog
            this.alertDialog = builder.show();
        }

        // Shows dialog prior to launching the navigator
        public final void showNavigatorLaunchDialog() {
            // Sets the background flag before anything else and refreshes the UI, so the drawer
            // switch shows as on even if the user then cancels the countdown.
            MainApplication.keepServiceRunning = true;
            updateUi();

            // Show warning if service gets closed by a device specific battery management
            if (!PermissionHelper.isIgnoringBatteryOptimizations(this)) {
                // This warning can show together with the countdown dialog below. Each has its own
                // field, so onStop closes both.
                showInfoDialog(getString(R.string.dialog_device_specific_instruction_title), getString(R.string.dialog_device_specific_instruction_description), getString(R.string.btn_got_it));
            }

            // Display countdown only if navigator was selected
            if(!settings.getNavigatorLaunch().equals(SettingsConstants.NAVIGATOR_KEYS[0])) {
                // The first navigator key means no navigator is chosen, so no countdown is shown.
                // The key also names a string resource, found through getIdentifier, that gives
                // the navigator's display name in the title.
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.dialog_navigator_launch_title) + " " + getString(getResources().getIdentifier(settings.getNavigatorLaunch(), "string", getPackageName())) + "...");
                builder.setNegativeButton(R.string.btn_cancel, null); // null will dismiss dialog
                builder.setCancelable(false);

                // The dialog cannot be dismissed with back or an outside tap, only with Cancel.
                // CountdownOnShowListener receives this activity.
                this.navigatorDialog = builder.create();
                this.navigatorDialog.setOnShowListener(new CountdownOnShowListener(this));
                this.navigatorDialog.show();
            }
        }

        // Starts the background radar service
        public final void startRadarService() {
            // Does nothing while the radar is already active, so repeated calls are harmless.
            if(state.isActive) return;

            // Check if location permission is granted
            if(!PermissionHelper.hasFineLocationPermission(this)) {
                // Without precise location, the background flag is dropped and the switch
                // refreshed. Permissions are then requested with code 100, and
                // onRequestPermissionsResult answers that request.
                MainApplication.keepServiceRunning = false;
                updateUi();
                PermissionHelper.requestLocationPermissions(this, 100);

                return;
            }

            // Display warning if GPS is off and allow its activation
            if(!PermissionHelper.isGpsEnabled(this) && (this.alertDialog == null || !this.alertDialog.isShowing()) && !isFinishing() && !isDestroyed()) {
                // A disabled GPS only triggers the settings dialog. The service is still started
                // below, and the dialog is skipped while another alert shows or the activity is
                // closing.
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.dialog_gps_disabled_title);
                builder.setMessage(R.string.dialog_gps_disabled_description);
                builder.setPositiveButton(R.string.dialog_gps_not_granted_open_settings, new OpenGpsSettingsListener(this));
                this.alertDialog = builder.show();
            }

            // Start service
            ContextCompat.startForegroundService(this, new Intent(getApplicationContext(), MainService.class));
        }

        /**
         * Picks one of four update paths: a first download when no loading date exists, a pending
         * purchase token, a direct download for an unlocked user with a token, or the reward
         * screen. Every path ends up showing the progress dialog or opening the reward screen, and
         * each passes !canSkip, so isSkipAllowed is true exactly when this was called with canSkip
         * false.
         */
        @SuppressWarnings("ConstantConditions")
        public final void checkDatabaseUpdate(final boolean canSkip) {
            // New installation, load database
            if (dataBase.getLoadingDate(settings.getDataBaseCountry()).equals("")) {
                // Download database
                dataBase.downloadDatabase(settings.getDataBaseCountry(), settings.getUseBetaServer());

                // Show alert
                showDatabaseUpdateProgress();

                return;
            }

            // Pending purchase token: clear it and open the update options
            if (!settings.getInAppPurchaseToken().equals("")) {
                // Show alert
                showDatabaseUpdateProgress();

                settings.getInAppPurchaseToken();

                // The token and hash are cleared and saved before the reward screen opens, so this
                // path is taken only once per token.
                settings.inAppPurchaseToken = "";
                settings.inAppPurchaseHash = "";
                settings.save();

                // The progress dialog opened above is closed again at once, because the reward
                // screen takes over from here.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                // Start reward update activity
                startRewardUpdateActivity(!canSkip);

                return;
            }

            // Directly launch database update
            if (settings.isFeatureUnlocked() && !settings.getUserToken().equals("")) {
                // Show alert
                showDatabaseUpdateProgress();

                // Check user data
                api.requestUserInfoByToken(new ApiClient.UserInfoCallback() {
                    @Override
                    public void onSuccess(UserProfile data) {
                        // The profile fetched from the server refreshes the stored rank, name and
                        // pro flags, and a failed lookup resets them. The unlocked state is then
                        // checked again, so an account that has lost access falls through to the
                        // reward screen instead of downloading.
                        if (data.success) {
                            settings.setUserRating(data.rank);
                            settings.setUserName(data.userName);
                            settings.setUserProFlags(data.hasPrimaryPro, data.hasSecondaryPro);
                        } else {
                            settings.resetUserData();
                        }

                        if (settings.isFeatureUnlocked()) {
                            dataBase.downloadDatabase(settings.getDataBaseCountry(), settings.getUseBetaServer());
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }

                            // Start reward update activity
                            startRewardUpdateActivity(!canSkip);
                        }
                    }

                    @Override
                    public void onError(int responseCode) {
                        // Posts a DataBaseUpdateEvent on the bus, which reaches
                        // onDataBaseUpdateEvent below like any other update event.
                        EventBus.getDefault().post(new DataBaseUpdateEvent(0, 1, (byte) 2));
                    }
                }, settings.getAppId(), settings.getUserToken(), settings.getUseBetaServer());

                return;
            }

            // Start reward update options activity
            startRewardUpdateActivity(!canSkip);
        }
        
    
    
    //----------------------------------------------------------------------------------------------------------------------------------
    // ACTIVITY LIFECYCLE
    //----------------------------------------------------------------------------------------------------------------------------------
    
        @Override
        public final void onCreate(final Bundle savedInstanceState) {
            // Binds every view once. Later code, updateUi above all, assumes all these fields are
            // non-null, so updateUi must not run before setContentView and these lookups.
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            
            drawerLayout = findViewById(R.id.drawer_layout);

            // UI: Navigation view menu
            navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
            navigationView.setCheckedItem(R.id.menu_speedometer);
            
            // UI: Main Buttons
            mainButtons = findViewById(R.id.main_buttons);
            activeCamButtons = findViewById(R.id.active_cam_buttons);
            
            // UI: State setters
            btnMenu = findViewById(R.id.btn_menu);
            btnUpdate = findViewById(R.id.btn_update);
            
            // UI: Others
            radarView = findViewById(R.id.radar_view);
            speedometer = findViewById(R.id.speedometer);
            ambushHeatMeter = findViewById(R.id.ambush_heat_meter);
            nearestTruckCamIndicator = findViewById(R.id.nearest_truck_cam_indicator);
            onboardComputer = findViewById(R.id.onboard_computer);
            gpsStatusLine = findViewById(R.id.gps_status_line);
            gpsStatusText = gpsStatusLine.findViewById(R.id.gps_status_text);
            camInfoContainer = findViewById(R.id.cam_info_container);
            bottomMenu = findViewById(R.id.bottom_menu);
            btnHudOff = findViewById(R.id.btn_hud_off);
            camNextInfo = findViewById(R.id.cam_next_info);
            hudTutorial = findViewById(R.id.hud_tutorial);
            hudTutorialBtnStart = hudTutorial.findViewById(R.id.hud_tutorial_btn_start);

            // UI: Badges
            badgeRight = findViewById(R.id.badge_right);
            badgeLeft = findViewById(R.id.badge_left);

            // UI: Average speed labels
            speedCurrentContainer = findViewById(R.id.speed_current_container);
            speedAverageContainer = findViewById(R.id.speed_average_container);
            // Both containers use the same speed_txt id inside them, so each text view is looked
            // up from its own container rather than from the activity.
            speedCurrentTxt = speedCurrentContainer.findViewById(R.id.speed_txt);
            speedAverageTxt = speedAverageContainer.findViewById(R.id.speed_txt);

            // UI: Active camera buttons
            btnLike = findViewById(R.id.btn_like);
            btnDislike = findViewById(R.id.btn_dislike);
            btnAdd = findViewById(R.id.btn_add);
            btnEdit = findViewById(R.id.btn_edit);
            btnAboutPro = findViewById(R.id.btn_about_pro);

            // UI: Average speed section
            averageSpeedSection = findViewById(R.id.average_speed_section);

            // UI: Save menu actions for later
            navMenu = navigationView.getMenu();

            // These action views and the switch belong to drawer menu items. updateUi toggles the
            // badges and switch through them without opening the drawer.
            helpActionView = navMenu.findItem(R.id.menu_help).getActionView();
            permissionsActionView = navMenu.findItem(R.id.menu_permissions).getActionView();
            backgroundSwitch = navMenu.findItem(R.id.menu_background).getActionView().findViewById(R.id.switch_background_mode);
            
            // UI: bind logotypes
            mainLogo = navigationView.getHeaderView(0).findViewById(R.id.main_logo);
            mainLogoLite = navigationView.getHeaderView(0).findViewById(R.id.main_logo_lite);
            mainLogoPro = navigationView.getHeaderView(0).findViewById(R.id.main_logo_pro);

            // Load activity settings
            uiMode = getSharedPreferences("main_activity", Context.MODE_PRIVATE).getInt("uiMode", DEFAULT_UI_MODE);

            // Restore state variables
            if (savedInstanceState != null) {
                // Only a recreated activity restores the HUD tutorial visibility and the camera
                // ids. A fresh start while the radar is inactive may instead open the drawer, once
                // settings are loaded.
                hudTutorial.setVisibility(savedInstanceState.getInt("hudTutorialVisibility"));
                lastRatedCamId = savedInstanceState.getInt("lastRatedCamID", 0);
                lastNearestCamId = savedInstanceState.getInt("lastNearestCamID", 0);
                autoUpdateAttempted = savedInstanceState.getBoolean("autoUpdateAttempt", false);
            } else if (!state.isActive) {
                // Auto open the drawer if not already open and preference is enabled
                if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    if (!settings.loaded) {
                        settings.load();
                    }
                    if (settings.onboardMenuAutoOpen) {
                        drawerLayout.openDrawer(GravityCompat.START);
                    }
                }
            }
            
            // UI: Keep screen on and nav bar color
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Keeping the screen on matters because the display is watched while driving.
            // setOverSpeeding later recolours the navigation bar as well.
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            
            // Start activating GUI listeners and controls
            btnUpdate.setOnClickListener(new ViewClickListener(0, this));
            btnAboutPro.setOnClickListener(new MenuClickListener(0, this));
            hudTutorialBtnStart.setOnClickListener(new ClickActions(1, this));
            onboardComputer.setOnboardComputerListener(new ComputerViewCallback(this));
            averageSpeedSection.setOnClickListener(new NavClickListener(2, this));
            
            // UI: add / edit buttons
            btnAdd.setOnClickListener(new DialogClickListener2(2, this));
            btnEdit.setOnClickListener(new ViewActionClickListener(1, this));
            btnMenu.setOnClickListener(new MenuClickListener2(1, this));
            btnHudOff.setOnClickListener(new ButtonClickListener(1, this));

            // Background mode: switching on goes through the navigator launch dialog, which sets
            // the flag; switching off clears it.
            backgroundSwitch.setOnCheckedChangeListener((button, isChecked) -> {
                // Comparing with keepServiceRunning makes programmatic setChecked calls from
                // updateUi, and the flag set by showNavigatorLaunchDialog, end here without acting
                // twice. Only a real user change of state reaches the branches below.
                if (isChecked == MainApplication.keepServiceRunning) return;
                if (isChecked) {
                    showNavigatorLaunchDialog();
                } else {
                    MainApplication.keepServiceRunning = false;
                    updateUi();
                }
            });

            // Update ui according to layout state changes
            drawerLayout.addDrawerListener(new MainDrawerListener(this));
            
            // Active camera buttons
            btnLike.setOnClickListener(new ActionClickListener2(1, this));
            btnDislike.setOnClickListener(new TaggedClickListener(0, this));

            // Volume keys control the music stream
            setVolumeControlStream(AudioManager.STREAM_MUSIC);

            // Launch navigation if needed
            if(getIntent().getBooleanExtra("ColdStartFromSplashActivity", false) && savedInstanceState == null && settings.getAutoBackgroundStart() && !MainApplication.keepServiceRunning) {
                // The navigator starts automatically only on the first creation after a cold start
                // from the splash screen. It also needs the auto-start setting on and background
                // mode not already on, so rotation or returning to the screen does not start it
                // again.
                showNavigatorLaunchDialog();
            }
            
            // With a stored user token, the profile is refreshed on every creation through
            // MainSettingsCallback.
            if (!settings.getUserToken().equals("")) {
                api.requestUserInfoByToken(
                    new MainSettingsCallback(this),
                    settings.getAppId(),
                    settings.getUserToken(),
                    settings.getUseBetaServer()
                );
            }
        }

        @Override
        public final void onRequestPermissionsResult(final int requestCode, @NonNull final String permissions[], @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);

            // Code 100 is the location request made in startRadarService. The service starts only
            // when both returned results are granted.
            if (requestCode == 100) {
                // Check if permission has been granted and start service accordingly
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    startRadarService();
                } else {
                    // Permission denied and 'never ask again' was checked
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // Once the system will no longer ask, only the settings screen can grant
                        // access. With only approximate location granted, the dialog asks for
                        // precise location; with nothing granted, it asks for location at all.
                        // Neither opens over an alert already showing.
                        if (PermissionHelper.hasCoarseLocationPermission(this)) {
                            if (this.alertDialog == null || !this.alertDialog.isShowing()) {
                                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setTitle(R.string.dialog_gps_precise_title);
                                builder.setMessage(R.string.dialog_gps_precise_description);
                                builder.setPositiveButton(R.string.dialog_gps_not_granted_open_settings, new AppSettingsDialogListener(this));
                                this.alertDialog = builder.show();
                            }
                        } else {
                            if (this.alertDialog == null || !this.alertDialog.isShowing()) {
                                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setTitle(R.string.dialog_gps_not_granted_title);
                                builder.setMessage(R.string.dialog_gps_not_granted_description);
                                builder.setPositiveButton(R.string.dialog_gps_not_granted_open_settings, new OpenAppSettingsListener(this));
                                this.alertDialog = builder.show();
                            }
                        }
                    }
                }
            }
        }

        @Override
        public final void onResume() {
            super.onResume();

            // Always display main activity as registered
            updateUi();

            // Reload application settings
            if (!settings.loaded) {
                settings.load();
            }

            // Go to the onboarding activity if not completed yet
            if (!settings.onBoardingCompleted) {
                // finish() removes this screen, so the user cannot go back to it before onboarding
                // is done.
                startActivity(new Intent(MainActivity.this, OnboardingActivity.class));
                finish();
            }
        }

        @Override
        public final void onStart(){
            super.onStart();

            // Start listening to events
            EventBus.getDefault().register(this);

            // Load database if not loaded yet
            if (!dataBase.loaded) {
                dataBase.loadDataBase(settings.getDataBaseCountry());
            }

            // Run delayed task
            final Handler handler = new Handler();
            handler.postDelayed(new ActivityRunnable2(this, 1), 750);
        }
    
        @Override
        public final void onStop() {
            // Unregisters before the dialogs close, so no late event uses a dialog being torn
            // down.
            EventBus.getDefault().unregister(this);

            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            
            if (alertDialog != null) {
                alertDialog.dismiss();
            }

            // Leaving the screen during the countdown launches the navigator at once instead of
            // cancelling it.
            if (navigatorDialog != null && navigatorDialog.isShowing()) {
                navigatorDialog.dismiss();
                launchNavigator();
            }

            super.onStop();
        }

        @Override
        public final void onDestroy() {
            super.onDestroy();
        }

        @Override
        public final void onBackPressed() {
            // Back closes the drawer first, then leaves HUD for the speedometer, and only
            // otherwise goes to the default back handling.
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawers();
            } else if (uiMode == UIMode.HUD) {
                // The HUD exit also unlocks rotation, while updateUi restores brightness and
                // mirroring.
                uiMode = UIMode.SPEEDOMETER;
                saveUiMode();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER); // Unlock rotation
                navigationView.setCheckedItem(R.id.menu_speedometer);
                updateUi();
            } else {
                super.onBackPressed();
            }
        }
    
        @Override
        public final void onActivityResult(final int requestCode, final int resultCode, final Intent backIntent) {
            super.onActivityResult(requestCode, resultCode, backIntent);
            
            // Return from update reward activity
            if( requestCode == 101 ){
                if (backIntent == null) {
                    return;
                }

                final String result = backIntent.getStringExtra("result");
                
                // Only an earned reward starts the download and its progress dialog; any other
                // result leaves the database as is.
                if(result.equals("RESULT_CODE_REWARD_EARNED")) {
                    dataBase.downloadDatabase(settings.getDataBaseCountry(), settings.getUseBetaServer());
                
                    // Show alert
                    showDatabaseUpdateProgress();
                }
            }
        }
        
        @Override
        public final void onSaveInstanceState(Bundle outState) {
            // Uses the same keys that onCreate reads back. The uiMode is kept in preferences
            // instead.
            outState.putInt("hudTutorialVisibility", hudTutorial.getVisibility());
            outState.putInt("lastNearestCamID", lastNearestCamId);
            outState.putInt("lastRatedCamID", lastRatedCamId);
            outState.putBoolean("autoUpdateAttempt", autoUpdateAttempted);
            
            super.onSaveInstanceState(outState);
        }
    
    
    // ----------------------------------------------------------------------------------------------------------------------------------
    // HELPERS
    // ----------------------------------------------------------------------------------------------------------------------------------

        // Handle navigation view selector
        @SuppressWarnings("StatementWithEmptyBody")
        @Override
        public boolean onNavigationItemSelected(final MenuItem item) {
            // Handle navigation view item clicks
            final int id = item.getItemId();
            
            // Screens are opened with startActivity. Display-mode items change uiMode, save it and
            // refresh, and the drawer is closed afterwards for every item.
            if (id == R.id.menu_app_settings) {
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
            } else if (id == R.id.menu_help) {
                startActivity(new Intent(MainActivity.this, HelpActivity.class));
            } else if (id == R.id.menu_permissions) {
                startActivity(new Intent(MainActivity.this, PermissionActivity.class));
            } else if (id == R.id.menu_radar) {
                uiMode = UIMode.BIRD_EYE;
                saveUiMode();
                updateUi();
            } else if (id == R.id.menu_hud) {
                uiMode = UIMode.HUD;
                saveUiMode();
                updateUi();
            } else if (id == R.id.menu_speedometer) {
                uiMode = UIMode.SPEEDOMETER;
                saveUiMode();
                updateUi();
            } else if (id == R.id.menu_background) {
                // Changing the switch fires its listener, which shows the navigator dialog or
                // clears the background flag. The basic-layout entry can only turn it off.
                backgroundSwitch.setChecked(!MainApplication.keepServiceRunning);
            } else if (id == R.id.menu_background_lite) {
                backgroundSwitch.setChecked(false);
            } else if (id == R.id.menu_trips) {
                startActivity(new Intent(MainActivity.this, TripsListActivity.class));
            } else if (id == R.id.menu_map) {
                // Requests a quick login token with the app id and user token.
                // RadarBaseLinkCallback gets this activity both as context and as owner.
                ApiClient.requestQuickLoginToken(new RadarBaseLinkCallback(MainActivity.this, MainActivity.this), settings.getAppId(), settings.getUserToken(), settings.getUseBetaServer());
            } else if (id == R.id.menu_about) {
                startActivity(new Intent(MainActivity.this, ProfileActivity.class).putExtra("startFrom", "MainActivity").putExtra("userLat", state.gpsState.latitude).putExtra("userLong", state.gpsState.longitude));
            }
            
            drawerLayout.closeDrawers();
            
            // Returning true marks the item as selected.
            return true;
        }
        
        @Subscribe
        public void onDataBaseUpdateEvent(final DataBaseUpdateEvent event) {
            // EventBus calls subscribers on the posting thread by default, so UI work is posted to
            // the main looper. The refresh is posted for every database event, whatever its
            // status.
            new Handler(Looper.getMainLooper()).post(new ActivityRunnable(0, this));

            // Update is finished
            if (event.status == 2) {
                // Result dialogs appear only if this screen opened a progress dialog for the
                // update. Without one the finish is silent apart from the UI refresh. A result
                // other than 0 is a failure.
                if (progressDialog != null) {
                    // The dialog is nulled after dismissal, so a second finished event for the
                    // same update shows no second result dialog.
                    progressDialog.dismiss();
                    progressDialog = null;
                    if (event.result != 0) {
                        new Handler(Looper.getMainLooper()).post(new TaggedRunnable(1, this));
                    } else {
                        new Handler(Looper.getMainLooper()).post(new ViewTaskRunnable(1, this));
                    }
                }
            }
        }

        @Subscribe
        public void onProgressUpdateEvent(final ProgressUpdateEvent event) {
            // The first progress event switches the dialog from spinning to a bar. Progress from 0
            // to 1 is scaled to its 0–100 range, so 0.427 becomes 43.
            if (progressDialog != null) {
                progressDialog.setIndeterminate(false);
                progressDialog.setProgress(Math.round(event.progress * 100));
            }
        }

        @Subscribe
        public void onRadarUpdateEvent(final RadarUpdateEvent event) {
            // Any radar state change redraws the whole screen through updateUi.
            updateUi();
        }
        
        @Subscribe
        public void onRadarGpsStatusUpdateEvent(final GpsStatusEvent event) {
            updateUi();
        }
        
    //----------------------------------------------------------------------------------------------------------------------------------
    // UTILITY FUNCTIONS
    //----------------------------------------------------------------------------------------------------------------------------------
    
        public final void startRewardUpdateActivity(boolean canSkip) {
            // Tells the reward screen whether the database is outdated and whether it may be
            // skipped. Its answer comes back in onActivityResult with code 101.
            final Intent rewardIntent = new Intent(MainActivity.this, RewardUpdateYandexActivity.class);
            rewardIntent.putExtra("isDataBaseOutDated", dataBase.isDatabaseOutdated(settings.getDataBaseCountry()));
            rewardIntent.putExtra("isSkipAllowed", canSkip);
            startActivityForResult(rewardIntent, 101);
        }

        public final void saveUiMode() {
            // apply() writes the preference asynchronously, so the mode is remembered without
            // blocking the UI thread.
            final SharedPreferences.Editor editor = getSharedPreferences("main_activity", Context.MODE_PRIVATE).edit();
            editor.putInt("uiMode", uiMode);
            editor.apply();
        }

        public final void setScreenBrightness(float value) {
            // A value of BRIGHTNESS_OVERRIDE_NONE returns brightness to the system, and
            // BRIGHTNESS_OVERRIDE_FULL forces the maximum.
            final android.view.WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.screenBrightness = value;
            getWindow().setAttributes(layoutParams);
        }
        
        public final void setOverSpeeding(boolean isOverSpeed) {
            // The radar view's flag is the only record of the current highlight state, so repeated
            // calls with the same value do nothing. Both views and the window colours change
            // together only on a real switch.
            if(isOverSpeed != radarView.getOverSpeeding()) {
                final int statusBarColor;
                
                if (isOverSpeed) {
                    statusBarColor = R.color.colorRedSuperDark;
                    
                    radarView.setOverSpeeding(true);
                    speedometer.setOverSpeeding(true);
                    findViewById(R.id.main_activity_bg).setBackgroundColor(ContextCompat.getColor(this, R.color.colorRedDark));
                } else {
                    statusBarColor = R.color.colorPrimaryDark;
                    
                    radarView.setOverSpeeding(false);
                    speedometer.setOverSpeeding(false);
                    findViewById(R.id.main_activity_bg).setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                }

                // The status and navigation bars share one colour: dark red while over the limit,
                // and the primary dark colour otherwise.
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, statusBarColor));
                getWindow().setStatusBarColor(ContextCompat.getColor(this, statusBarColor));
            }
        }

        public final void showDatabaseUpdateProgress() {
            // Starts indeterminate until the first ProgressUpdateEvent arrives. Back cannot close
            // it; only its Cancel button can, through CancelDialogClickListener.
            progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
            progressDialog.setMessage(getString(R.string.alert_database_updating));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.btn_cancel), new CancelDialogClickListener(this, 0));
            progressDialog.show();
        }

        public final void hideActiveCamButtons() {
            // Acts only while the rating buttons show in place of the main buttons. This covers
            // the slow fade case, where mainButtons is INVISIBLE.
            if (!(activeCamButtons.getVisibility() == View.VISIBLE && mainButtons.getVisibility() != View.VISIBLE)) return;

            // A running fade is cancelled with its listener detached, and the buttons are swapped
            // at once without a second animation.
            if (activeCamButtons.getAnimation() != null) {
                activeCamButtons.getAnimation().setAnimationListener(null);
                activeCamButtons.clearAnimation();
                activeCamButtons.setVisibility(View.GONE);
                mainButtons.setVisibility(View.VISIBLE);
            } else {
                // Otherwise a 500 ms cross-fade runs: the rating buttons fade out and become GONE
                // when it ends, while the main buttons are made visible at once and fade in.
                final Animation fadeOutAnimation = new AlphaAnimation(1f, 0);
                final Animation fadeInAnimation = new AlphaAnimation(0, 1f);

                fadeOutAnimation.setDuration(500);

                fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(final Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(final Animation animation) {
                        activeCamButtons.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(final Animation animation) {
                    }
                });

                fadeInAnimation.setDuration(500);
                activeCamButtons.startAnimation(fadeOutAnimation);
                mainButtons.setVisibility(View.VISIBLE);
                mainButtons.startAnimation(fadeInAnimation);
            }
        }
        
        // Called back when a trip value of the onboard computer was reset
        public final void updateOnboardComputers() {
            // Only a redraw is needed, because the view reads its trip values when it draws.
            onboardComputer.invalidate();
        }

        public final void launchNavigator() {
            // The selected navigator key maps to a package. getLaunchIntentForPackage gives null
            // when no launchable app is found for it, and a toast then explains that.
            final String navigatorPackage = SettingsConstants.NAVIGATOR_PACKAGES.get(settings.getNavigatorLaunch());

            final Intent navigationIntent = getPackageManager().getLaunchIntentForPackage(navigatorPackage);
            
            if(navigationIntent != null) {
                // NEW_TASK opens the navigator in its own task. RESET_TASK_IF_NEEDED brings an
                // already running navigator to its root screen.
                navigationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                
                startActivity(navigationIntent);
            } else {
                Toast.makeText(this, getString(R.string.toast_navigator_not_found), Toast.LENGTH_LONG).show();
            }
        }

        
    //----------------------------------------------------------------------------------------------------------------------------------
    // UI modes
    //----------------------------------------------------------------------------------------------------------------------------------
        
        private interface UIMode {
            /**
             * These values are stored in preferences and match DEFAULT_UI_MODE, so changing them
             * would change what saved modes mean.
             */
            int SPEEDOMETER = 0;
            int BIRD_EYE = 1;
            int HUD = 2;
        }
}
