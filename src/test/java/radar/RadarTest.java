/*
 * Robolectric tests that start the service, drive towards a speed camera and then read the result
 * straight off the RadarController singleton: the cameras found, the GPS status, the sound
 * player's current sound and queue, and the visual alert flag. Other tests cover the foreground
 * notification and its stop action, the boot receiver, and the overlay shown when the activity
 * goes to the background. RadarController.INSTANCE and AppSettings.getInstance() are shared by
 * every test. setUp reloads the settings and clears MainApplication's static flags, and each test
 * then changes only the fields it needs.
 */
package radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.API.ServerTestCase;
import air.StrelkaSD.MainApplication;
import air.StrelkaSD.MainService;
import air.StrelkaSD.Receivers.NotificationReceiver;
import air.StrelkaSD.Settings.AppSettings;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import app.overlay.OverlayWindow;

import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

public class RadarTest extends ServerTestCase {
    /**
     * The tests read its fields (gpsStatus, soundPlayer, activeCameras, visualAlertActive)
     * directly instead of going through any screen.
     */
    final RadarController radar = RadarController.INSTANCE;
    /**
     * The receivers and the service see fields set on this instance directly;
     * bootStartsTheServiceOnlyWithAutoStart changes autoStart with no save step.
     */
    final AppSettings settings = AppSettings.getInstance();
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Fine location is granted before any test starts the service, since the tests drive it by
        // location fixes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // each sound "plays" for a minute, so the queue stays as built
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Reloads the stored settings before each test, and the tests then override single fields
        // on top.
        settings.load();
        // Both static flags are cleared so each test starts as a hidden app that does not keep the
        // service. bootStartsTheServiceOnlyWithAutoStart relies on this to show that the boot
        // receiver itself sets keepServiceRunning.
        MainApplication.visible = false;
        MainApplication.keepServiceRunning = false;
    }

    /** Drives towards the camera at speed until it is detected; returns the distance left. */
    int driveUntilDetected(float speed) {
        // Starts at 800 and closes in by 20 per fix, so at most 40 fixes are sent. It returns the
        // first distance at which getVisualCameras() is non-empty: for example, detection on the
        // fix at 420 returns 420, and the caller continues from there. Reaching 0 with no
        // detection fails the test. The value is in the same unit as soundPlayer.distance, since
        // the overspeed test compares the two.
        for (int west = 800; west > 0; west -= 20) {
            fix(west, speed);
            if (!radar.getVisualCameras().isEmpty()) return west;
        }
        throw new AssertionError("no camera detected");
    }

    @Test
    public void cameraAheadIsDetectedAndItsAlertQueued() throws InterruptedException {
        settings.speakOut = true;
        settings.speakDistance = true;
        startService();
        driveUntilDetected(15);
        assertEquals(1001, radar.getVisualCameras().get(0).count);
        // A fresh fix keeps the status at GPS_ON; losingTheFixLowersTheGpsStatus shows how it
        // drops.
        assertEquals("GPS_ON", radar.gpsStatus);
        // alert.mp3 is playing; the spoken parts wait in the order they are built
        assertNotNull(radar.soundPlayer.mediaPlayer);
        assertEquals(Arrays.asList("cam-type-1.mp3", "ogr_60.mp3", "distance-400.mp3"), radar.soundPlayer.queue);
        // Speed 15 leaves the visual alert off, while driveUntilDetected(20) in the next test
        // turns it on, so the overspeed threshold lies between these two speeds.
        assertFalse(radar.visualAlertActive);
    }

    @Test
    public void speedingPastTheCameraRaisesTheOverspeedAlert() throws InterruptedException {
        startService();
        // Keeps the distance at detection so the later fixes continue 20 and then 40 closer.
        int west = driveUntilDetected(20);
        assertTrue(radar.visualAlertActive);
        // once the alert has played, every fix beeps with the distance left
        radar.soundPlayer.stop();
        fix(west - 20, 20);
        assertNotNull(radar.soundPlayer.mediaPlayer);
        // The beep carries the distance left, here west - 20, within a tolerance of 2.
        assertEquals(west - 20, radar.soundPlayer.distance, 2);
        // Dropping back to speed 15 on the next fix turns the visual alert off again.
        fix(west - 40, 15);
        assertFalse(radar.visualAlertActive);
    }

    @Test
    public void losingTheFixLowersTheGpsStatus() throws InterruptedException {
        startService();
        driveUntilDetected(20);
        // Ten seconds of main-looper time with no new fix lowers the status to GPS_LOW and empties
        // activeCameras.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("GPS_LOW", radar.gpsStatus);
        assertTrue(radar.activeCameras.isEmpty());
        // The GPS provider is turned off in the shadow LocationManager, and the idle below lets
        // the main looper deliver that change, which moves the status to GPS_OFF.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("GPS_OFF", radar.gpsStatus);
    }

    @Test
    public void serviceRunsInTheForegroundUntilItsStopAction() throws InterruptedException {
        startService();
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(1, shadowOf(service.get()).getLastForegroundNotificationId());
        assertEquals(app.getString(R.string.service_notification_title_GPS), shadowOf(notification).getContentTitle());
        // The first action's PendingIntent is unwrapped to the intent it was created with, which
        // must target NotificationReceiver.
        Intent stop = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertEquals(NotificationReceiver.class.getName(), stop.getComponent().getClassName());
        // the receiver ends the process after stopping the service; keep this JVM
        System.setSecurityManager(new SecurityManager() {
            // Every other permission check passes, including the one for setSecurityManager(null)
            // in the finally block; only exit is blocked.
            @Override public void checkPermission(Permission permission) {}
            // System.exit now throws SecurityException instead of ending the JVM, so onReceive
            // ends by throwing.
            @Override public void checkExit(int status) { throw new SecurityException(); }
        });
        try {
            new NotificationReceiver().onReceive(app, stop);
            // Reached only if the receiver returned without calling System.exit.
            fail();
        } catch (SecurityException exit) {
            // Shows that the receiver stopped MainService before it tried to exit.
            assertEquals(MainService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        } finally {
            // Restored in finally so later tests run without this manager, whether or not the
            // asserts passed.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void bootStartsTheServiceOnlyWithAutoStart() {
        // Without autoStart, the boot broadcast starts nothing, even after the main looper has run
        // the receiver.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
        // Set on the shared instance, so the receiver sees it on the next broadcast without any
        // save.
        settings.autoStart = true;
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MainService.class.getName(), started.getComponent().getClassName());
        // The start intent carries startFromReceiver=true, and the receiver also sets
        // keepServiceRunning.
        assertTrue(started.getBooleanExtra("startFromReceiver", false));
        assertTrue(MainApplication.keepServiceRunning);
    }

    @Test
    public void leavingTheAppShowsTheOverlay() throws InterruptedException {
        // The popup setting, keepServiceRunning and overlay permission are all in place before
        // startService, so the service is created with them.
        settings.showPopup = true;
        MainApplication.keepServiceRunning = true;
        ShadowSettings.setCanDrawOverlays(true);
        startService();
        // setup() brings a plain Activity to resumed, and pause().stop() then takes the app to the
        // background, which makes the service add its overlay.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        activity.pause().stop();
        OverlayWindow overlay = service.get().overlayWindow;
        // The shadow of the overlay's window manager lists the views that were added to it.
        ShadowWindowManagerImpl windows = Shadow.extract(overlay.windowManager);
        assertTrue(windows.getViews().contains(overlay.rootView));
        // Starting the activity again removes the overlay, and the overlay clears its
        // windowManager reference.
        activity.start();
        assertNull(overlay.windowManager);
    }
}
