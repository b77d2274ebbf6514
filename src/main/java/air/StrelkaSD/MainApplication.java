/*
 * Tracks whether any activity of the app is started by counting start and stop callbacks, and
 * posts AppForegroundEvent or AppBackgroundEvent on the EventBus when that state flips. Going to
 * the background also stops MainService unless keepServiceRunning is set. onCreate registers these
 * callbacks and creates the notification channel that MainService posts to.
 */
package air.StrelkaSD;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import events.AppBackgroundEvent;
import events.AppForegroundEvent;

import radar.RadarController;

import org.greenrobot.eventbus.EventBus;

public class MainApplication extends Application implements Application.ActivityLifecycleCallbacks {

    public static Context appContext;
    public static boolean visible;
    /**
     * MainService sets this true when its intent is redelivered; while it is true, going to the
     * background leaves the service running.
     */
    public static boolean keepServiceRunning;

    public int startedActivityCount = 0;
    public boolean changingConfigurations = false;

    public static Boolean isVisible() {
        return visible;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The changingConfigurations value here is the one recorded at the last stop. On a
        // rotation the old activity stops with it true, the count drops to 0 with no background
        // event, and the new activity's start brings it back to 1 with no foreground event, so
        // visible stays true throughout.
        if (++startedActivityCount == 1 && !changingConfigurations && !visible) {
            visible = true;
            EventBus.getDefault().post(new AppForegroundEvent());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        changingConfigurations = activity.isChangingConfigurations();

        if (--startedActivityCount == 0 && !changingConfigurations && visible) {
            visible = false;
            EventBus.getDefault().post(new AppBackgroundEvent());

            if (!keepServiceRunning && RadarController.INSTANCE.isActive)
                stopService(new Intent(getApplicationContext(), MainService.class));

        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        registerActivityLifecycleCallbacks(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id must match the one MainService passes to NotificationCompat.Builder.
            // Channels exist only from API 26, hence the version check; the null sound keeps the
            // channel silent.
            NotificationChannel channel = new NotificationChannel("MainServiceNotificationChannel", "Main Service Notification Channel", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }
    }

}
