/*
 * Tests the main screen built through its full lifecycle, with onboarding marked done and a fresh
 * database load. It covers the view set of each display mode, the radar service waiting for
 * location permission, a camera found while driving toward it, like and dislike votes, the update
 * button's download and reward flow, and the drawer's links, including the map page that needs a
 * signed-in account.
 */
package air.StrelkaSD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.API.ServerTestCase;
import air.StrelkaSD.Settings.AppSettings;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import radar.RadarController;

/** The main screen as the app starts it, against the replacement server. */
public class MainActivityTest extends ServerTestCase {
    private ActivityController<MainActivity> controller;

    @Before
    public void start() {
        AppSettings.getInstance().load();
        AppSettings.getInstance().setOnBoardingCompleted(true);
        // let the screen load the bundled database afresh
        db.loaded = false;
    }

    @After
    public void stop() {
        // Every test calls open(), so the screen is always taken down here the same way.
        controller.pause().stop().destroy();
    }

    private MainActivity open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @Test
    public void eachModeShowsItsViews() {
        MainActivity a = open();
        assertEquals(View.VISIBLE, a.speedometer.getVisibility());
        assertEquals(View.INVISIBLE, a.radarView.getVisibility());
        a.navigationView.getMenu().performIdentifierAction(R.id.menu_radar, 0);
        assertEquals(View.VISIBLE, a.radarView.getVisibility());
        assertEquals(View.GONE, a.speedometer.getVisibility());
        a.navigationView.getMenu().performIdentifierAction(R.id.menu_hud, 0);
        // HUD mode mirrors the speedometer vertically and hides the bottom menu; turning it off
        // restores both and stores mode 0.
        assertEquals(-1f, a.speedometer.getScaleY(), 0f);
        assertEquals(View.GONE, a.bottomMenu.getVisibility());
        a.btnHudOff.performClick();
        assertEquals(1f, a.speedometer.getScaleY(), 0f);
        assertEquals(View.VISIBLE, a.bottomMenu.getVisibility());
        assertEquals(0, a.getSharedPreferences("main_activity", 0).getInt("uiMode", -1));
    }

    @Test
    public void radarServiceStartsOnceLocationIsGranted() {
        MainActivity a = open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The permission request goes out with code 100, and no service starts until it is
        // answered.
        assertEquals(100, shadowOf(a).getLastRequestedPermission().requestCode);
        assertNull(shadowOf(a.getApplication()).getNextStartedService());
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        shadowOf(a.getApplication()).grantPermissions(location);
        // The result is delivered by hand with both permissions granted, which is what starts
        // MainService.
        a.onRequestPermissionsResult(100, location, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(MainService.class.getName(), shadowOf(a.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void cameraDetectedByTheRadarShowsItsLimitAndDistance() throws InterruptedException {
        MainActivity a = open();
        a.navigationView.getMenu().performIdentifierAction(R.id.menu_radar, 0);
        // drawRays is set so the draw below produces lines to count.
        a.settings.drawRays = true;
        await(() -> a.dataBase.loaded);
        RadarController radar = RadarController.INSTANCE;
        radar.setRadarEnabled(true);
        // Driving east towards camera 1001 of the bundled database (60 km/h, watching eastbound)
        for (int i = 0; i < 12 && a.activeCamButtons.getVisibility() != View.VISIBLE; i++) {
            // Each step moves 0.0006 degrees east, about 38 m at this latitude; the loop stops as
            // soon as the camera's buttons appear, after at most 12 fixes.
            radar.onLocationChanged(55.7512, 37.6100 + i * 0.0006, 15, 5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the radar draws a ray to each camera it shows
        Canvas canvas = new Canvas();
        a.radarView.draw(canvas);
        // Disabled again after drawing, since the radar is a process-wide singleton.
        radar.setRadarEnabled(false);
        assertTrue(shadowOf(canvas).getLinePaintHistoryCount() > 0);
        assertEquals(View.VISIBLE, a.camInfoContainer.getVisibility());
        assertEquals(60, a.camInfoContainer.limit);
        assertTrue(a.camInfoContainer.distance > 0 && a.camInfoContainer.distance < 300);
        assertEquals(View.VISIBLE, a.activeCamButtons.getVisibility());
    }

    @Test
    public void likeAndDislikeEachSendTheirVote() throws InterruptedException {
        MainActivity a = open();
        await(() -> a.dataBase.loaded);
        a.lastNearestCamId = 1001;
        a.btnLike.performClick();
        a.lastNearestCamId = 1002;
        a.btnDislike.performClick();
        // A like counts +1 and a dislike -1 on the server, and the dislike also marks the camera
        // deleted locally.
        await(() -> server.votes(1001) == 1 && server.votes(1002) == -1);
        assertTrue(a.dataBase.isCameraDeleted(1002));
    }

    @Test
    public void updateDownloadsOnFirstInstallOnlyThenGoesToTheRewardScreen() throws InterruptedException {
        MainActivity a = open();
        a.btnUpdate.performClick();
        assertTrue(a.progressDialog.isShowing());
        // The progress dialog field is set to null when the download ends, whether it succeeded or
        // not.
        await(() -> a.progressDialog == null);
        // The server holds no database for the country yet: the error dialog
        assertTrue(a.alertDialog.isShowing());
        a.alertDialog.dismiss();
        server.addCamera("ru", "{\"id\":5001,\"typeId\":1,\"lat\":55.7,\"lng\":37.6,\"dir\":90,\"dirType\":1}");
        a.btnUpdate.performClick();
        ProgressDialog progress = a.progressDialog;
        await(() -> a.progressDialog == null);
        // The progress object is kept before the wait because the field is nulled when the
        // download ends; 99 is its last value.
        assertEquals(99, progress.getProgress());
        assertNotNull(a.dataBase.getCamById(5001));
        // With a database now downloaded, the button leads to the reward screen instead of
        // downloading again.
        a.btnUpdate.performClick();
        assertEquals(RewardUpdateYandexActivity.class.getName(),
                shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void drawerOpensSettingsHelpPermissionsAndTheSiteMap() throws InterruptedException {
        MainActivity a = open();
        int[] items = {R.id.menu_app_settings, R.id.menu_help, R.id.menu_permissions};
        Class<?>[] screens = {SettingsActivity.class, HelpActivity.class, PermissionActivity.class};
        for (int i = 0; i < items.length; i++) {
            a.navigationView.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        server.addAccount("ann@mail.example", "secret", "Ann", 1);
        // Signs in with an account added to the server; the wait ends when the login screen
        // finishes.
        await(signIn("ann@mail.example", "secret")::isFinishing);
        a.navigationView.getMenu().performIdentifierAction(R.id.menu_map, 0);
        // The map page is opened after a wait, so the test polls for the started activity.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        String url = shadowOf(a).getNextStartedActivity().getDataString();
        // The map address is the site base with a ql query and a goto to the actual map.
        assertTrue(url, url.startsWith(a.getString(R.string.url_radar_base) + "?ql=") && url.endsWith("&goto=/map/actual/"));
    }
}
