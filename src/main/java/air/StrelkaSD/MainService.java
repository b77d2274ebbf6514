/*
 * Foreground service that runs the radar. It feeds GPS fixes from LocationManager into the shared
 * RadarController, keeps one ongoing notification (id 1) whose title and icon follow the GPS
 * status, and drives an OverlayWindow from EventBus events. onCreate registers for events and goes
 * foreground; onStartCommand loads the database if needed, sets up location updates, enables the
 * radar and decides whether to show the overlay. Background and foreground events show or release
 * the overlay and arm or cancel the radar's auto-turn-off task.
 */
package air.StrelkaSD;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.DataBase.DataBase;
import air.StrelkaSD.Receivers.NotificationReceiver;
import air.StrelkaSD.Settings.AppSettings;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import events.AppBackgroundEvent;
import events.AppForegroundEvent;
import events.GpsStatusEvent;
import events.RadarUpdateEvent;

import app.overlay.OverlayWindow;
import app.support.PermissionHelper;

import radar.RadarController;

import androidx.core.app.NotificationCompat;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainService extends Service {

    public final DataBase dataBase = DataBase.instance;

    public final RadarController radarState = RadarController.INSTANCE;

    public final AppSettings settings = AppSettings.getInstance();

    public LocationManager locationManager;
    public LocationListener locationListener;

    public OverlayWindow overlayWindow;

    public Location lastLocation;

    public long createdTime;
    public boolean removedFromTask;

        /**
         * Builds the single notification posted under id 1 by startForeground and by the GPS
         * status handler, so each post replaces the previous one. The content intent opens
         * MainActivity, and the Stop action broadcasts to NotificationReceiver with the extra
         * action=action_stop. Any status other than "GPS_ON" gives the GPS-variant title and icon.
         */
        public final Notification buildNotification() {
        Intent showTaskIntent = new Intent(this, MainActivity.class);
        int flags = 0;

                // From API 31 a PendingIntent must state its mutability, so FLAG_MUTABLE is added
                // there; on older versions the flags stay 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, showTaskIntent, flags);

                Intent stopActionIntent = new Intent(this, NotificationReceiver.class);
        stopActionIntent.putExtra("action", "action_stop");
        flags = 0;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        // FLAG_UPDATE_CURRENT makes an existing broadcast PendingIntent with the same request code
        // take this intent's extras.
        flags |= PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent stopIntent = PendingIntent.getBroadcast(this, 0, stopActionIntent, flags);

        String title;
        int icon;
        title = radarState.gpsStatus.equals("GPS_ON") ? getString(R.string.service_notification_title) : getString(R.string.service_notification_title_GPS);
        icon = radarState.gpsStatus.equals("GPS_ON") ? R.drawable.notification_icon : R.drawable.notification_icon_gps;

        NotificationCompat.Builder notification = new NotificationCompat.Builder(this, "MainServiceNotificationChannel");

        notification.setContentTitle(title);
        notification.setContentText(getString(R.string.service_notification_text));
        notification.setSmallIcon(icon);
        notification.setContentIntent(contentIntent);
        notification.addAction(new NotificationCompat.Action(0, getString(R.string.btn_stop), stopIntent));

        return notification.build();
    }

        /**
         * Shows the overlay only when the popup is enabled, keepServiceRunning is set and the
         * overlay permission is granted. Errors from show are printed, not rethrown, so the
         * auto-turn-off below still runs.
         */
        @Subscribe
    public void onAppGoesToBackgroundEvent(AppBackgroundEvent event) {
        if (overlayWindow != null && settings.getShowPopup() && MainApplication.keepServiceRunning && PermissionHelper.hasOverlayPermission(this)) {
            try {
                overlayWindow.show(settings.isShowPopupButton());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (settings.getAutoTurnOffTimeout() != 0 && MainApplication.keepServiceRunning) {
            // Removing before posting keeps at most one pending turn-off task, so a repeated
            // background event restarts the timeout instead of stacking another. A timeout of 0
            // skips this step.
            radarState.autoTurnOffHandler.removeCallbacks(radarState.autoTurnOffTask);
            radarState.autoTurnOffHandler.postDelayed(radarState.autoTurnOffTask, radarState.settings.getAutoTurnOffTimeout());
        }
    }

        /**
         * Coming back to the foreground releases the overlay and cancels the turn-off task armed
         * by the background handler.
         */
        @Subscribe
    public void onAppGoesToForegroundEvent(AppForegroundEvent event) {
        if (overlayWindow != null) {
            overlayWindow.release();
        }

        if (settings.getAutoTurnOffTimeout() != 0 && MainApplication.keepServiceRunning) {
            radarState.autoTurnOffHandler.removeCallbacks(radarState.autoTurnOffTask);
        }
    }

        @Subscribe
    public void onRadarGpsStatusUpdateEvent(GpsStatusEvent event) {
        String gpsStatus = event.status;

        // Within the first second after onCreate, the notification update is posted one second
        // later from a Timer thread, and only if the radar is active by then. Later events update
        // the notification immediately.
        if (System.currentTimeMillis() - createdTime < 1000L){
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (radarState.isActive){
                        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, buildNotification());
                    }
                    // The one task is done, so the timer's thread ends.
                    timer.cancel();
                }
            }, 1000);
        }else{
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, buildNotification());
        }

        if (overlayWindow != null) {
            overlayWindow.updateState(radarState.getVisualCameras(), radarState.ambushRisk, radarState.visualAlertActive, settings.getVehicleMode(), radarState.gpsState.latitude, radarState.gpsState.longitude);
        }
    }

        @Subscribe
    public void onRadarUpdateEvent(RadarUpdateEvent event) {

        if (overlayWindow != null) {
            // Pushes the current cameras, risk, alert flag, vehicle mode and position to the
            // overlay. Nothing happens until onStartCommand has created the overlay.
            overlayWindow.updateState(radarState.getVisualCameras(), radarState.ambushRisk, radarState.visualAlertActive, settings.getVehicleMode(), radarState.gpsState.latitude, radarState.gpsState.longitude);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // startForeground is repeated on every start command, with the same id 1 that onCreate
        // uses.
        startForeground(1, buildNotification());

        final boolean dataBaseLoaded = dataBase.loaded;
        if (!dataBaseLoaded) {
            dataBase.loadDataBase(settings.getDataBaseCountry());
        }

        setupLocationManager();

        // setupLocationManager leaves locationManager null when registration failed. The service
        // then stops and asks not to be restarted.
        if (locationManager == null) {
            stopSelf();
            return Service.START_NOT_STICKY;
        }

        if (overlayWindow == null) {
            overlayWindow = new OverlayWindow(this);
        }

        boolean radarActive = radarState.isActive;

        // When the radar is switched on here, the last known fix seeds it at once with speed 0 and
        // accuracy 1000.
        if (!radarActive) {
            radarState.setRadarEnabled(true);

            if (lastLocation != null) {
                radarState.onLocationChanged(lastLocation.getLatitude(), lastLocation.getLongitude(), 0.0, 1000.0);
            }
        }

        boolean shouldShowOverlay;

        String key = "startFromReceiver";
        // An intent carrying startFromReceiver=true shows the overlay only if no activity of the
        // app is visible.
        if (intent != null && intent.getBooleanExtra(key, false)) {
            shouldShowOverlay = settings.getShowPopup() && PermissionHelper.hasOverlayPermission(this) && !MainApplication.isVisible();

            if (shouldShowOverlay) {
                overlayWindow.show(settings.isShowPopupButton());
            }
        }

        // The comparison is an equality test, so this branch runs only when flags are exactly
        // START_FLAG_REDELIVERY. It then sets keepServiceRunning and shows the overlay without
        // checking visibility.
        if (flags == Service.START_FLAG_REDELIVERY) {
            MainApplication.keepServiceRunning = true;

            if (settings.getShowPopup() && PermissionHelper.hasOverlayPermission(this)) {
                overlayWindow.show(settings.isShowPopupButton());
            }
        }

        // Asks the system to restart the service with the last intent if the process is killed.
        return Service.START_REDELIVER_INTENT;
    }

    @SuppressLint("MissingPermission")
    public final void setupLocationManager() {

        // The guard prevents a second listener registration. onProviderEnabled clears both fields
        // before calling back in, so the guard lets that call through.
        if (locationManager != null) {
            Log.e("HUD_Speed", "MainService: Error in setLocationManager: locationManager already set.");
            return;
        }

        locationListener = new LocationListener() {
            public void onLocationChanged(Location location) {
                radarState.onLocationChanged(location.getLatitude(), location.getLongitude(), location.getSpeed(), location.getAccuracy());
            }

            public void onProviderDisabled(String provider) {
                radarState.setGpsStatus("GPS_OFF");
            }

            // Re-enabling the provider tears down and rebuilds the registration, then reports
            // "GPS_LOW"; disabling the provider reports "GPS_OFF".
            public void onProviderEnabled(String provider) {
                if (locationManager != null) {
                    locationManager.removeUpdates(locationListener);
                }

                locationManager = null;
                locationListener = null;

                setupLocationManager();
                radarState.setGpsStatus("GPS_LOW");
            }

            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        };

        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

        try {
            // Asks for updates every 1000 ms with a 0 m minimum distance. lastLocation stays null
            // when the provider has no cached fix.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);
            lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            locationManager = null;
            locationListener = null;

            stopSelf();
            Log.e("HUD_Speed", "MainService: Error in onCreate: " + e.getMessage());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // createdTime must be set before registering, because onRadarGpsStatusUpdateEvent compares
        // against it.
        createdTime = System.currentTimeMillis();
        EventBus.getDefault().register(this);
        startForeground(1, buildNotification());
    }

    @Override
    public void onDestroy() {
        // Teardown runs in this order: radar off, overlay released, location updates removed and
        // events unregistered. Then, if the task was removed, the whole process exits.
        radarState.setRadarEnabled(false);

        if (overlayWindow != null) {
            overlayWindow.release();
        }

        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);

            locationManager = null;
            locationListener = null;
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (removedFromTask)
            System.exit(0);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Setting the flag before stopSelf makes the onDestroy that follows exit the process.
        removedFromTask = true;
        super.onTaskRemoved(rootIntent);
        stopSelf();
    }

}
