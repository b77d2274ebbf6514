/*
 * Reacts to Bluetooth link broadcasts for bonded devices. It adds unknown addresses, enabled, to
 * the saved device list and stops early for devices marked disabled. When Bluetooth auto-start is
 * on, a connect starts the foreground MainService, can launch the chosen navigator app and, if the
 * country database is outdated, polls each second until the database is loaded and then downloads
 * it. A disconnect stops the service and ends the process, but only while the radar controller is
 * active.
 */
package air.StrelkaSD.Receivers;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.DataBase.DataBase;
import air.StrelkaSD.MainApplication;
import air.StrelkaSD.MainService;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Settings.SettingsConstants;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.support.PermissionHelper;

import app.traffic.KeyValue;

import radar.RadarController;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class BluetoothConnectionReceiver extends BroadcastReceiver {

    public final AppSettings settings = AppSettings.getInstance();
    public DataBase database;
    /**
     * A new Timer is made for each schedule, because a cancelled Timer cannot accept new tasks.
     */
    public Timer timer = new Timer();

    public final class DatabaseUpdateTask extends TimerTask {
        @Override
        public final void run() {
            // Ticks before the database is loaded do nothing; the first loaded tick starts one
            // download and cancels the timer.
            if (database.loaded) {
                String country = settings.getDataBaseCountry();
                Boolean useBetaServer = settings.getUseBetaServer();
                database.downloadDatabase(country, useBetaServer);
                timer.cancel();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // It is read on every broadcast, so it uses whatever DataBase instance exists at that
        // moment.
        database = DataBase.instance;

        // Without this permission the device name and address cannot be read, so the broadcast is
        // ignored.
        if (!PermissionHelper.hasBluetoothConnectPermission(context)) return;

        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (device == null) return;
        // Devices that are not bonded are ignored.
        if (device.getBondState() ==  BluetoothDevice.BOND_NONE) return;

        // A null name or address becomes a placeholder, so every device without an address shares
        // the one "No address" entry.
        String deviceName = device.getName() == null ? "No name" : device.getName();
        String deviceAddress = device.getAddress() == null ? "No address" : device.getAddress();

        // An address not in the list counts as enabled; the first matching entry decides.
        boolean deviceEnabled = true;
        for (KeyValue entry : settings.devices.entries) {
            if (entry.value.equals(deviceAddress)){
                deviceEnabled = entry.enabled;
                break;
            }
        }
        if (!deviceEnabled) return;

        boolean deviceExists = false;
        for (KeyValue entry : settings.devices.entries) {
            if (entry.value.equals(deviceAddress)){
                deviceExists = true;
                break;
            }
        }

        // New devices are stored enabled and saved, so each address is added once.
        if (!deviceExists) {
            settings.devices.entries.add(new KeyValue(deviceName, deviceAddress, true));
            settings.devices.save();
        }

        if (settings.getAutoStartBluetooth()){
            // A broadcast without an action throws here; only the two link actions are handled.
            switch (Objects.requireNonNull(intent.getAction())) {
                case BluetoothDevice.ACTION_ACL_CONNECTED -> {
                    Intent serviceIntent = new Intent(context, MainService.class);
                    serviceIntent.putExtra("startFromReceiver", true);
                    ContextCompat.startForegroundService(context, serviceIntent);
                    MainApplication.keepServiceRunning = true;
                    
                    // Key 0 of NAVIGATOR_KEYS means no navigator is launched; any other key is
                    // mapped to a package name.
                    if (!settings.getNavigatorLaunch().equals(SettingsConstants.NAVIGATOR_KEYS[0])) {
                        String packageName = SettingsConstants.NAVIGATOR_PACKAGES.get(settings.getNavigatorLaunch());
                        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                        if (launchIntent != null) {
                            // NEW_TASK is required to start an activity from a receiver context.
                            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            context.startActivity(launchIntent);
                        }
                        else {
                            Toast.makeText(context, context.getString(R.string.toast_navigator_not_found), Toast.LENGTH_LONG).show();
                        }
                    }

                    if (settings.getDatabaseAutoUpdate()) {
                        String country = settings.getDataBaseCountry();
                        if (database.isDatabaseOutdated(country)){
                            timer = new Timer();
                            // The first run is after one second, then again every second until the
                            // task sees the database loaded.
                            timer.scheduleAtFixedRate(new DatabaseUpdateTask(), 1000, 1000);
                        }
                    }
                }
                case BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                    if (RadarController.INSTANCE.isActive) {
                        MainApplication.keepServiceRunning = false;
                        context.stopService(new Intent(context, MainService.class));
                        // The process is ended right after the stop request.
                        System.exit(0);
                    }
                }
            }
        }
    }
}
