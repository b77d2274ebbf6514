/*
 * Tests signing in, the profile screen, quick-login links and malformed server answers against the
 * test server. Each test starts signed out with one account whose rating is 7, signs in through
 * the login screen where it needs a token, and reads the results back from the shared settings,
 * the screen's views and the server's request log. openProfile returns only once the profile's
 * loading dialog is gone, so every assertion after it sees the settled screen.
 */
package air.StrelkaSD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.API.ServerTestCase;
import air.StrelkaSD.Settings.AppSettings;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ProfileTest extends ServerTestCase {
    private final AppSettings settings = AppSettings.getInstance();

    @Before
    public void signedOutWithAnAccount() {
        // Clears the token and user fields so every test starts signed out.
        settings.resetUserData();
        server.addAccount("ann@mail.example", "secret", "Ann", 7);
    }

    private static String message(AlertDialog dialog) {
        // Reads the text of the standard message view that an AlertDialog shows its message in.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static ProfileActivity openProfile(Intent intent) throws InterruptedException {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        // The progress dialog is dropped once the session request has been answered, so the views
        // hold their final values when this returns.
        await(() -> profile.progressDialog == null);
        return profile;
    }

    @Test
    public void signInWithRightAndWrongPasswords() throws InterruptedException {
        ProfileLoginActivity empty = signIn("ann@mail.example", "");
        // An empty password is caught on the device before anything is sent, which the empty login
        // log confirms.
        assertEquals(empty.getString(R.string.profile_please_check_login_and_password), message(empty.alertDialog));
        assertTrue(server.requests("login").isEmpty());

        ProfileLoginActivity wrong = signIn("ann@mail.example", "bad");
        await(() -> wrong.alertDialog != null);
        assertEquals(wrong.getString(R.string.profile_wrong_password), message(wrong.alertDialog));
        // After a wrong password the field is emptied and no token is stored.
        assertEquals("", wrong.passwordInput.getText().toString());
        assertEquals("", settings.getUserToken());

        ProfileLoginActivity right = signIn("ann@mail.example", "secret");
        await(right::isFinishing);
        assertTrue(settings.getUserToken().length() > 0);
        assertEquals("Ann", settings.userName);
        // The name and the rating of 7 come from the account the server holds, not from anything
        // typed.
        assertEquals(7, settings.getUserRating());
    }

    @Test
    public void profileShowsTheUserAndLogoutReturnsToSignedOutView() throws InterruptedException {
        await(signIn("ann@mail.example", "secret")::isFinishing);
        ProfileActivity profile = openProfile(new Intent().putExtra("startFrom", "MainActivity"));
        assertEquals(1, server.requests("getSessionUser").size());
        assertEquals("Hello, Ann!", profile.greetingText.getText().toString());
        assertEquals("7", profile.ratingValue.getText().toString());
        assertEquals(View.GONE, profile.createAccountLayout.getVisibility());

        profile.logoutButton.performClick();
        // Logout clears the token and switches the view to the signed-out layout at once, before
        // the server's logout request has gone out.
        assertEquals("", settings.getUserToken());
        assertEquals(View.GONE, profile.greetingText.getVisibility());
        assertEquals(View.VISIBLE, profile.createAccountLayout.getVisibility());
        // The logout request is sent in the background, so it is only waited for after the view
        // has changed.
        await(() -> server.requests("logout").size() == 1);
    }

    @Test
    public void quickLoginOpensTheSiteAndItsLinkLogsIn() throws InterruptedException {
        // Reporting a WebView makes the profile open its links in an in-app page whose address
        // travels in the url extra.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true);
        await(signIn("ann@mail.example", "secret")::isFinishing);
        ProfileActivity profile = openProfile(new Intent().putExtra("userLat", 55.75f).putExtra("userLong", 37.61f));
        profile.addObjectButton.performClick();
        await(() -> shadowOf(profile).peekNextStartedActivity() != null);
        String url = shadowOf(profile).getNextStartedActivity().getStringExtra("url");
        // The map link is built from the userLat and userLong extras with a zoom of 17.
        assertTrue(url, url.endsWith("&goto=/map/actual/55.75/37.61/17"));
        profile.manageProfileButton.performClick();
        await(() -> shadowOf(profile).peekNextStartedActivity() != null);
        url = shadowOf(profile).getNextStartedActivity().getStringExtra("url");
        assertTrue(url, url.startsWith(profile.getString(R.string.url_radar_base) + "?ql="));
        // The quick-login token is taken from the ql parameter so it can be fed back through a
        // link.
        String quickToken = Uri.parse(url).getQueryParameter("ql");

        settings.resetUserData();
        // After signing out, opening the profile through a /ql/ link with that token signs the
        // user back in without a password.
        ProfileActivity linked = openProfile(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-host.example/ql/" + quickToken)));
        assertTrue(settings.getUserToken().length() > 0);
        assertEquals("Hello, Ann!", linked.greetingText.getText().toString());
    }

    @Test
    public void answersThatAreNotJsonEndInAnError() throws Exception {
        // With answers that are not JSON, sign-in shows the general error, and neither the profile
        // load nor a quick-login link changes the token already stored.
        answerNotJson();
        ProfileLoginActivity login = signIn("ann@mail.example", "secret");
        await(() -> login.alertDialog != null);
        assertEquals(login.getString(R.string.profile_sign_in_error_message), message(login.alertDialog));
        settings.setUserToken("token");
        openProfile(new Intent().putExtra("startFrom", "MainActivity"));
        openProfile(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-host.example/ql/quick")));
        assertEquals("token", settings.getUserToken());
    }
}
