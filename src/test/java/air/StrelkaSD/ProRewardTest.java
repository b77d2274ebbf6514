/*
 * Drives About Pro, the rewarded-ad update screen and the main screen through Robolectric while
 * the test server from ServerTestCase answers their requests. Each test builds a fresh activity,
 * performs clicks and waits for the background work to show up as dialogs, started intents,
 * finished activities or stored settings. Signing in always goes through the real login screen
 * that About Pro opens, so the token the later steps use comes from the server. The static
 * ny0.reward decides whether a rewarded ad pays out and is cleared after every test.
 */
package air.StrelkaSD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.API.ServerTestCase;
import air.StrelkaSD.Settings.AppSettings;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.yandex.mobile.ads.impl.ny0;
import com.yandex.mobile.ads.rewarded.Reward;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** About Pro's purchase path and Pro check, the rewarded-ad update screen and the rate dialog, against the replacement server. */
public class ProRewardTest extends ServerTestCase {
    private final AppSettings settings = AppSettings.getInstance();

    @Before
    public void signedOut() {
        // Reloads the shared settings singleton so that values written by an earlier test do not
        // carry over. The account is added with a rating of 5.
        settings.load();
        server.addAccount("ann@mail.example", "secret", "Ann", 5);
    }

    @After
    public void noReward() {
        // ny0.reward is static, so a reward left set here would make the next test's ad pay out.
        ny0.reward = null;
    }

    /** Signs in through the login screen that About Pro's "purchase on the site" link opens. */
    private void signIn(AboutProActivity about) throws InterruptedException {
        about.restoreRadarBaseView.performClick();
        // The login screen is built from the intent About Pro actually started, so it gets
        // whatever extras that link passes.
        ProfileLoginActivity login = Robolectric.buildActivity(ProfileLoginActivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        login.loginInput.setText("ann@mail.example");
        login.passwordInput.setText("secret");
        login.signInButton.performClick();
        // The login activity finishes only after the sign-in answer has been handled, so the token
        // is stored once this returns.
        await(login::isFinishing);
    }

    @Test
    public void buyWithoutProShowsThePaymentDialogThenOpensTheSiteSignedIn() throws InterruptedException {
        AboutProActivity about = Robolectric.buildActivity(AboutProActivity.class).setup().get();
        signIn(about);
        about.downloadButton.performClick();
        // The button is disabled as soon as it is clicked and stays so while the request runs,
        // which keeps a second tap from sending a second purchase request.
        assertFalse(about.downloadButton.isEnabled());
        await(() -> about.alertDialog != null && about.alertDialog.isShowing());
        about.alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(about).peekNextStartedActivity() != null);
        String url = shadowOf(about).getNextStartedActivity().getDataString();
        // The address carries a quick-login token in ql, so the site opens already signed in.
        assertTrue(url, url.startsWith(about.getString(R.string.url_radar_base) + "?ql="));
        assertTrue(url, url.endsWith("&goto=/apps&appQuickLoginSupported=aHP"));
        // The site's address came from the constants cached with the payment-dialog flag.
        assertEquals(1, server.requests("getClientConstants").size());
        // The button comes back with the complete-purchase label, but Pro stays locked because
        // nothing was bought.
        await(about.downloadButton::isEnabled);
        assertEquals(about.getString(R.string.btn_complete_purchase), about.downloadButton.getText().toString());
        assertFalse(settings.isFeatureUnlocked());
    }

    @Test
    public void proGivenOnTheServerClosesAboutProOnResume() throws InterruptedException {
        ActivityController<AboutProActivity> controller = Robolectric.buildActivity(AboutProActivity.class).setup();
        AboutProActivity about = controller.get();
        signIn(about);
        // The first resume after sign-in asks the server for the session user, and the user has no
        // Pro yet, so About Pro stays open.
        controller.pause().resume();
        await(() -> server.requests("getSessionUser").size() == 1 && about.progressDialog == null);
        assertFalse(about.isFinishing());
        server.givePro("ann@mail.example", 30);
        // A second resume checks again and now finds the Pro granted on the server, which unlocks
        // the feature and closes the screen.
        controller.pause().resume();
        await(about::isFinishing);
        assertTrue(settings.isFeatureUnlocked());
    }

    @Test
    public void aFailedAdLoadShowsTheErrorAndReturnsNoReward() throws InterruptedException {
        RewardUpdateYandexActivity screen = Robolectric.buildActivity(RewardUpdateYandexActivity.class,
                new Intent().putExtra("isDataBaseOutDated", true)).setup().get();
        // ny0.reward is null here, so the ad yields no reward: an error dialog appears, the button
        // stays usable and the screen does not close.
        screen.showAddButton.performClick();
        await(() -> screen.dialog != null && screen.dialog.isShowing());
        assertTrue(screen.showAddButton.isEnabled());
        assertFalse(screen.isFinishing());
        screen.buyProButton.performClick();
        assertEquals(AboutProActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private static final String CAMERA = "{\"id\":101,\"typeId\":1,\"lat\":55.75,\"lng\":37.61,\"dir\":90,\"dirType\":1,\"distance\":500}";

    private MainActivity openMain() {
        settings.setOnBoardingCompleted(true);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void aRewardedAdReturnsTheRewardAndTheMainScreenDownloads() throws InterruptedException {
        server.addCamera(settings.getDataBaseCountry(), CAMERA);
        MainActivity main = openMain();
        main.startRewardUpdateActivity(true);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        RewardUpdateYandexActivity screen = Robolectric.buildActivity(RewardUpdateYandexActivity.class, request.intent).setup().get();
        // Any non-null Reward counts as earned, so the screen finishes with RESULT_OK.
        ny0.reward = new Reward() {};
        screen.showAddButton.performClick();
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Robolectric does not pass results between activities on its own, so the screen's result
        // is handed to the main screen by hand to start the download.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        awaitEvent(2);
        assertEquals(1, db.cams.size());
    }

    @Test
    public void theRateDialogShowsAfterAnUpdateWhenDueAndLaterMovesTheThreshold() throws InterruptedException {
        server.addCamera(settings.getDataBaseCountry(), CAMERA);
        // Seeds 60 detected cameras in the trip statistics, enough for the rate dialog to be due
        // after an update.
        MainApplication.appContext.getSharedPreferences("trips_stat", 0).edit().putInt("camsDetected", 60).commit();
        MainActivity main = openMain();
        main.btnUpdate.performClick();
        await(() -> main.alertDialog != null && main.alertDialog.isShowing());
        ((AlertDialog) main.alertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(() -> !main.alertDialog.isShowing());
        SharedPreferences stats = main.getSharedPreferences("rate_dialog_stats", 0);
        // The negative button moves the threshold to 160, 100 above the 60 detected.
        assertEquals(160, stats.getInt("camsDetected", 0));
        // The default is true, so reading false proves the flag was written.
        assertFalse(stats.getBoolean("isAppRatedByUser", true));
    }
}
