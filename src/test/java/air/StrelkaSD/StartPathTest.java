/*
 * Tests the first-run path: the splash screen, the onboarding slides, the permission screen and
 * the API-level check for background location. Permissions are granted or denied on Robolectric's
 * shadow application before each activity is built, since the screens read them when they are
 * created. The settings singleton is reloaded before each test, so onboarding counts as not
 * completed unless a test sets it.
 */
package air.StrelkaSD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.Settings.AppSettings;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import app.support.PermissionHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    private final AppSettings settings = AppSettings.getInstance();

    @Before
    public void load() {
        settings.load();
    }

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    @Test
    public void splashOpensOnboardingOnFirstRunAndMainScreenLater() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // With onboarding not completed, the splash screen opens onboarding and closes itself.
        assertEquals(OnboardingActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        settings.setOnBoardingCompleted(true);
        splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The flag tells the main screen it was opened straight from the splash screen on a cold
        // start.
        assertTrue(next.getBooleanExtra("ColdStartFromSplashActivity", false));
    }

    @Test
    public void steppingThroughSlidesPicksCountryAndCompletesOnboarding() {
        app().grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        activity.nextButton.performClick();
        activity.nextButton.performClick();
        // Two clicks advance from slide 0 to slide 2.
        assertEquals(2, activity.viewPager.getCurrentItem());

        // On slide 2 the click opens the country list instead of advancing.
        activity.nextButton.performClick();
        ListView list = activity.dialog.getListView();
        // Clicks the item at position 2, with 2 as its id, which picks COUNTRY_CODES[2].
        list.performItemClick(list, 2, 2);
        activity.dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppSettings.COUNTRY_CODES[2], settings.getDataBaseCountry());
        // Location and notifications are granted; overlay, Bluetooth and battery are Pro-only slides.
        assertEquals(8, activity.viewPager.getCurrentItem());
        assertEquals(activity.getString(R.string.btn_done), activity.nextButton.getText().toString());

        activity.nextButton.performClick();
        // Reloading reads what onboarding stored, rather than the copy held in memory.
        settings.load();
        assertTrue(settings.onBoardingCompleted);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void locationSlideRequestsLocationWhenNotGranted() {
        app().denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        // Starts from slide 2 so that the advance reaches the location slide.
        activity.currentSlide = 2;
        activity.advanceSlide();
        activity.nextButton.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        // With location denied, the click asks for it with request code 100 and stays on slide 3
        // instead of moving on.
        assertEquals(3, activity.currentSlide);
    }

    @Test
    public void permissionScreenShowsStatesAndRequestsDeniedRow() {
        app().grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        app().denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // Each row shows granted or denied text read from the permissions set above.
        assertEquals(activity.getString(R.string.permissions_granted), activity.gpsFineView.modeText.getText().toString());
        assertEquals(activity.getString(R.string.permissions_denied), activity.notificationView.modeText.getText().toString());

        activity.notificationView.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // A denied row asks for only its own permission, and notifications use request code 107.
        assertEquals(107, request.requestCode);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
    }

    @Test
    public void backgroundLocationIsAskedForFromApi29() {
        app().grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        app().denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        int sdk = Build.VERSION.SDK_INT;
        // The SDK level is set by reflection to API 29, the first level where background location
        // must be asked for on its own.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        try {
            assertTrue(PermissionHelper.shouldRequestPermissions(RuntimeEnvironment.getApplication(), false, true, false));
        } finally {
            // The real level is restored even when the assertion fails, so later tests are not run
            // against API 29.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
