/*
 * When auto-start is on, starts MainService in the foreground for any broadcast it receives,
 * without checking the action. It can then open the configured navigator app. If auto-update is on
 * and the chosen country's database is outdated, it polls every second until the database is
 * loaded, then starts its download.
 */
package air.StrelkaSD.Receivers;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.DataBase.DataBase;
import air.StrelkaSD.MainApplication;
import air.StrelkaSD.MainService;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Settings.SettingsConstants;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.Timer;
import java.util.TimerTask;

public class BootDeviceReceiver extends BroadcastReceiver {

    public final AppSettings settings = AppSettings.getInstance();
    public DataBase database;
    /**
     * Replaced by a new Timer on each schedule, since a cancelled Timer cannot be reused.
     */
    public Timer timer = new Timer();

    public final class DatabaseUpdateTask extends TimerTask {
        @Override
        public final void run() {
            // Ticks do nothing until the database is loaded; the first loaded tick downloads once
            // and cancels.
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
        // The current DataBase instance is picked up on each broadcast.
        database = DataBase.instance;
        if (settings.getAutoStart()) {
            Intent serviceIntent = new Intent(context, MainService.class);
            serviceIntent.putExtra("startFromReceiver", true);
            ContextCompat.startForegroundService(context, serviceIntent);
            MainApplication.keepServiceRunning = true;
            // The first navigator key means launch nothing; any other is looked up as a package
            // name.
            if (!settings.getNavigatorLaunch().equals(SettingsConstants.NAVIGATOR_KEYS[0])) {
                String packageName = SettingsConstants.NAVIGATOR_PACKAGES.get(settings.getNavigatorLaunch());
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntent != null) {
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(launchIntent);
                } else {
                    Toast.makeText(context, context.getString(R.string.toast_navigator_not_found), Toast.LENGTH_LONG).show();
                }
            }
            if (settings.getDatabaseAutoUpdate()) {
                String country = settings.getDataBaseCountry();
                if (database.isDatabaseOutdated(country)) {
                    timer = new Timer();
                    // Waits one second, then retries every second.
                    timer.scheduleAtFixedRate(new DatabaseUpdateTask(), 1000, 1000);
                }
            }
        }
    }
}
