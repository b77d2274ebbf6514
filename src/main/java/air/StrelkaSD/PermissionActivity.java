/*
 * Shows a diagnostics screen listing each permission and system setting the app uses, with a
 * colored status per row, and lets the user act on a row by tapping it. onItemClick maps the
 * tapped view's resource name to either an "already granted" toast or a permission request,
 * settings screen or system intent, and results return through onRequestPermissionsResult and
 * onActivityResult. refreshPermissionStates recomputes every row from live checks on each
 * onResume, so coming back from a settings screen updates the list. The options menu adds two GNSS
 * tools, a dialog with the last known GPS fix and a reset of GPS aiding data, both gated on coarse
 * permission, GPS being on and fine permission, in that order.
 */
package air.StrelkaSD;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Views.ItemPermissionView;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.internal.view.SupportMenu;
import androidx.core.view.MenuCompat;

import app.support.PermissionHelper;
import app.ui.listeners.ActivityRunnable;
import app.ui.listeners.CloseButtonListener;
import app.ui.listeners.PermissionDismissListener;

public class PermissionActivity extends AppCompatActivity {
    public final AppSettings settings = air.StrelkaSD.Settings.AppSettings.getInstance();
    public ItemPermissionView gpsView;
    public ItemPermissionView gpsModuleView;
    public ItemPermissionView gpsFineView;
    /**
     * Holds whichever GNSS dialog was shown last so onStop can dismiss it; each menu action
     * replaces it.
     */
    public AlertDialog gpsDialog;
    public ItemPermissionView batteryView;
    public ItemPermissionView alwaysOnTopView;
    public ItemPermissionView notificationView;
    public ItemPermissionView gpsBackgroundView;
    public ItemPermissionView bluetoothView;
    public ItemPermissionView autostartView;
    /**
     * Three status colors resolved once in onCreate: granted, denied, and not required, the last
     * also used for the row that cannot be checked.
     */
    public int colorGranted;
    public int colorDenied;
    public int colorNotRequired;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        // The title is set only when an action bar exists.
        if (getSupportActionBar() != null) getSupportActionBar().setTitle(getResources().getString(R.string.permissions_title));

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimarySubDark));

        colorGranted = this.getResources().getColor(R.color.hudEmerald);
        colorDenied = this.getResources().getColor(R.color.colorRedLight);
        colorNotRequired = this.getResources().getColor(R.color.colorLightGray);

        // Rows are found by layout id; onItemClick later matches these same ids by their resource
        // entry names.
        gpsView = findViewById(R.id.permissions_gps);
        gpsModuleView = findViewById(R.id.permissions_gps_module);
        gpsFineView = findViewById(R.id.permissions_gps_fine);
        batteryView = findViewById(R.id.permissions_battery_usage);
        alwaysOnTopView = findViewById(R.id.permissions_always_on_top);
        notificationView = findViewById(R.id.permissions_notification);
        gpsBackgroundView = findViewById(R.id.permissions_gps_background);
        bluetoothView = findViewById(R.id.permissions_bluetooth_connect);
        autostartView = findViewById(R.id.permissions_autostart);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.permission_menu, menu);

        // Group dividers are enabled directly on the SupportMenu menu type. Other menus only go through
        // the second branch on API 28 and above.
        if (menu instanceof SupportMenu) {
            SupportMenu supportMenu = (SupportMenu) menu;
            supportMenu.setGroupDividerEnabled(true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            MenuCompat.setGroupDividerEnabled(menu, true);
        }

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Both menu actions test the same three conditions and show a toast naming only the first
        // one that fails.
        if (item.getItemId() == R.id.action_last_gps_data) {
            if (!PermissionHelper.hasCoarseLocationPermission(this)) {
                showToast(getString(R.string.dialog_gps_not_granted_title));
            } else if (!PermissionHelper.isGpsEnabled(this)) {
                showToast(getString(R.string.dialog_gps_disabled_title));
            } else if (!PermissionHelper.hasFineLocationPermission(this)) {
                showToast(getString(R.string.dialog_gps_precise_title));
            } else {
                String dialogText;
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                // Reads the cached fix of the GPS provider only; no new fix is requested, so the
                // result may be null or old.
                Location location = locationManager.getLastKnownLocation((LocationManager.GPS_PROVIDER));
                String dialogTitle = getString(R.string.diagnostics_last_gnss);
                if (location == null) dialogText = getString(R.string.diagnostics_no_last_gnss);
                else {
                    // -1 marks missing extras; when extras exist but hold no "satellites" key,
                    // Bundle.getInt returns 0 instead.
                    int satellitesUsed = -1;

                    if (location.getExtras() != null) satellitesUsed = location.getExtras().getInt("satellites");
                    // Fixed English labels are used, and the last part appends the Location's own
                    // toString.
                    dialogText = "Latitude: " + location.getLatitude()
                            + "\nLongitude: " + location.getLongitude()
                            + "\nAltitude: " + location.getAltitude()
                            + "\nSpeed: " + location.getSpeed()
                            + "\nAccuracy: " + location.getAccuracy()
                            + "\nUsed Satellites: " + satellitesUsed
                            + "\n\nObject:\n" + location;
                }

                // A new dialog is built on each use, and its close button uses
                // CloseButtonListener.
                gpsDialog = new AlertDialog.Builder(this).create();
                gpsDialog.setTitle(dialogTitle);
                gpsDialog.setMessage(dialogText);
                gpsDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.btn_close), new CloseButtonListener(0, this));
                gpsDialog.show();
            }

            // Returning true marks the item handled; other items go to the superclass.
            return true;
        } else if (item.getItemId() == R.id.action_reset_gps) {
            if (!PermissionHelper.hasCoarseLocationPermission(this)) {
                showToast(getString(R.string.dialog_gps_not_granted_title));
            } else if (!PermissionHelper.isGpsEnabled(this)) {
                showToast(getString(R.string.dialog_gps_disabled_title));
            } else if (!PermissionHelper.hasFineLocationPermission(this)) {
                showToast(getString(R.string.dialog_gps_precise_title));
            } else {
                String dialogText;
                // Each flag stays false unless its command ran and returned true; an exception
                // from one command leaves that flag and all later ones false.
                boolean gps_aid_del = false;
                boolean gps_aid_xtra = false;
                boolean gps_aid_time = false;
                boolean gps_aid_psds = false;
                String dialogTitle = getString(R.string.diagnostics_reset_gnss_done);

                try {
                    LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    // The same empty Bundle is passed to all three injection commands.
                    Bundle forceTime = new Bundle();
                    gps_aid_del = locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "delete_aiding_data", null);
                    gps_aid_xtra = locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "force_xtra_injection", forceTime);
                    gps_aid_time = locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "force_time_injection", forceTime);
                    gps_aid_psds = locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "force_psds_injection", forceTime);
                } catch (Exception ignored) {
                } finally {
                    dialogText = "delete_aiding_data: " + gps_aid_del
                            + "\nforce_xtra_injection: " + gps_aid_xtra
                            + "\nforce_time_injection: " + gps_aid_time
                            + "\nforce_psds_injection: " + gps_aid_psds
                            + "\n\n" + getString(R.string.diagnostics_need_to_reboot_device);
                }

                gpsDialog = new AlertDialog.Builder(this).create();
                gpsDialog.setTitle(dialogTitle);
                gpsDialog.setMessage(dialogText);
                // Unlike the last-fix dialog, this one closes through PermissionDismissListener.
                gpsDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.btn_close), new PermissionDismissListener(this));
                gpsDialog.show();
            }

            return true;
        } else return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result, whatever its request code or outcome, posts the same runnable to run after
        // one second.
        new Handler().postDelayed(new ActivityRunnable(1, this), 1_000);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Each request code from onItemClick gets a toast on success; when denied and the system
        // would show no rationale, so it will not prompt again, the app settings screen opens with
        // a new code, whose result then reaches onActivityResult.
        switch (requestCode) {
            case 100:
                // Code 100, from the coarse-location row, counts as success when only the second
                // result is granted; 101, from the precise row, needs both.
                if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED)
                    showToast(getString(R.string.permissions_successfully_granted));
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION))
                    PermissionHelper.openAppSettings(this, 103);
                break;
            case 101:
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)
                    showToast(getString(R.string.permissions_successfully_granted));
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION))
                    PermissionHelper.openAppSettings(this, 103);
                break;
            case 105:
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)
                    showToast(getString(R.string.permissions_successfully_granted));
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN))
                    PermissionHelper.openAppSettings(this, 106);
                break;
            case 107:
                // 107 is the single notification permission, so one granted result is enough.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    showToast(getString(R.string.permissions_successfully_granted));
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS))
                    PermissionHelper.openAppSettings(this, 108);
                break;
            // Any other request code ends here with no feedback.
            default:
                return;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Refreshing here, not only in onCreate, catches changes made in system settings while
        // this screen was paused.
        refreshPermissionStates();
    }

    @Override
    public final void onStop() {
        // Dismissing on stop keeps the GNSS dialog from outliving the activity window.
        if (gpsDialog != null) gpsDialog.dismiss();
        super.onStop();
    }

    /**
     * Picks the action from the resource entry name of the tapped view's id, so renaming an id in
     * the layout needs the matching case here. Each row first checks its current state and only
     * shows a toast when it is already satisfied.
     */
    public void onItemClick(View view) {
        String item = getResources().getResourceEntryName(view.getId());

        switch (item) {
            case "permissions_gps":
                if (PermissionHelper.hasCoarseLocationPermission(this)) {
                    showToast(getString(R.string.permissions_already_granted));
                } else PermissionHelper.requestLocationPermissions(this, 100);
                break;
            case "permissions_gps_fine":
                if (PermissionHelper.hasFineLocationPermission(this)) {
                    showToast(getString(R.string.permissions_already_granted));
                } else PermissionHelper.requestLocationPermissions(this, 101);
                break;
            case "permissions_gps_module":
                if (PermissionHelper.isGpsEnabled(this)) {
                    showToast(getString(R.string.permissions_already_granted));
                } else startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                break;
            case "permissions_battery_usage":
                if (PermissionHelper.isIgnoringBatteryOptimizations(this)) {
                    showToast(getString(R.string.permissions_already_granted));
                } else PermissionHelper.requestIgnoreBatteryOptimization(this, 109);
                break;
            case "permissions_gps_background":
                if (PermissionHelper.hasBackgroundLocationPermission(this)) {
                    showToast(getString(R.string.permissions_already_granted));
                } else PermissionHelper.openAppSettings(this, 102);
                break;
            case "permissions_bluetooth_connect":
                if (PermissionHelper.hasBluetoothConnectPermission(this)) {
                    showToast(getString(R.string.permissions_already_granted));
                } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                    requestPermissions(new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}, 105);
                }
                break;
            case "permissions_always_on_top":
                if (PermissionHelper.hasOverlayPermission(this)) {
                    showToast(getString(R.string.permissions_already_granted));
                } else PermissionHelper.requestOverlayPermission(this, 104);
                break;
            case "permissions_notification":
                if (PermissionHelper.hasNotificationPermission(this)) {
                    showToast(getString(R.string.permissions_already_granted));
                } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 107);
                }
                break;
            case "permissions_autostart":
                // Autostart state cannot be read, so this row always opens the app settings,
                // whatever its shown state.
                PermissionHelper.openAppSettings(this, 110);
                break;
            default:
        }
    }

    /**
     * Sets each row's text and color from fresh checks; most rows are granted or denied, but
     * battery, overlay, background location and Bluetooth can also show not required depending on
     * settings, and the autostart row is always gray.
     */
    public final void refreshPermissionStates() {
        // GPS Module
        if (PermissionHelper.isGpsEnabled(this)) {
            gpsModuleView.setModeText(getString(R.string.permissions_enabled));
            gpsModuleView.setModeColor(colorGranted);
        } else {
            gpsModuleView.setModeText(getString(R.string.permissions_disabled));
            gpsModuleView.setModeColor(colorDenied);
        }

        // GPS Coarse
        if (PermissionHelper.hasCoarseLocationPermission(this)) {
            gpsView.setModeText(getString(R.string.permissions_granted));
            gpsView.setModeColor(colorGranted);
        } else {
            gpsView.setModeText(getString(R.string.permissions_denied));
            gpsView.setModeColor(colorDenied);
        }

        // GPS Fine
        if (PermissionHelper.hasFineLocationPermission(this)) {
            gpsFineView.setModeText(getString(R.string.permissions_granted));
            gpsFineView.setModeColor(colorGranted);
        } else {
            gpsFineView.setModeText(getString(R.string.permissions_denied));
            gpsFineView.setModeColor(colorDenied);
        }

        // Battery usage
        if (PermissionHelper.isIgnoringBatteryOptimizations(this)) {
            batteryView.setModeText(getString(R.string.permissions_granted));
            batteryView.setModeColor(colorGranted);
        } else if (!settings.isFeatureUnlocked()) {
            batteryView.setModeText(getString(R.string.permissions_not_required));
            batteryView.setModeColor(colorNotRequired);
        } else {
            batteryView.setModeText(getString(R.string.permissions_denied));
            batteryView.setModeColor(colorDenied);
        }

        // Always on top
        if (PermissionHelper.hasOverlayPermission(this)) {
            alwaysOnTopView.setModeText(getString(R.string.permissions_granted));
            alwaysOnTopView.setModeColor(colorGranted);
        } else if (!settings.isFeatureUnlocked()) {
            alwaysOnTopView.setModeText(getString(R.string.permissions_not_required));
            alwaysOnTopView.setModeColor(colorNotRequired);
        } else {
            alwaysOnTopView.setModeText(getString(R.string.permissions_denied));
            alwaysOnTopView.setModeColor(colorDenied);
        }

        // Notifications
        if (PermissionHelper.hasNotificationPermission(this)) {
            notificationView.setModeText(getString(R.string.permissions_granted));
            notificationView.setModeColor(colorGranted);
        } else {
            notificationView.setModeText(getString(R.string.permissions_denied));
            notificationView.setModeColor(colorDenied);
        }

        // GPS Background
        if (PermissionHelper.hasBackgroundLocationPermission(this)) {
            gpsBackgroundView.setModeText(getString(R.string.permissions_granted));
            gpsBackgroundView.setModeColor(colorGranted);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (settings.getAutoStart() || settings.getAutoStartBluetooth())) {
            gpsBackgroundView.setModeText(getString(R.string.permissions_denied));
            gpsBackgroundView.setModeColor(colorDenied);
        } else {
            gpsBackgroundView.setModeText(getString(R.string.permissions_not_required));
            gpsBackgroundView.setModeColor(colorNotRequired);
        }

        // Bluetooth
        if (PermissionHelper.hasBluetoothConnectPermission(this)) {
            bluetoothView.setModeText(getString(R.string.permissions_granted));
            bluetoothView.setModeColor(colorGranted);
        } else if (!settings.getAutoStartBluetooth()) {
            bluetoothView.setModeText(getString(R.string.permissions_not_required));
            bluetoothView.setModeColor(colorNotRequired);
        } else {
            bluetoothView.setModeText(getString(R.string.permissions_denied));
            bluetoothView.setModeColor(colorDenied);
        }

        // Autostart
        if (!settings.isFeatureUnlocked()) {
            autostartView.setModeText(getString(R.string.permissions_not_required));
        } else
            autostartView.setModeText(getString(R.string.permissions_check_manually));
        autostartView.setModeColor(colorNotRequired);
    }

    /**
     * Short toast used for every status message on this screen.
     */
    public final void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
