/*
 * Tests the help screen. Its FAQ entry opens the in-app web view with the FAQ page, title and wide
 * viewport. The question-about-the-app entry starts a mail chooser only for Pro users.
 */
package air.StrelkaSD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.Settings.AppSettings;

import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
    private HelpActivity help;

    @Before
    public void setUp() {
        // Declares the WebView feature so the web view screen can be built under Robolectric.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true);
        // Reset before the activity starts so the first test step runs without Pro.
        AppSettings.getInstance().resetUserData();
        help = Robolectric.setupActivity(HelpActivity.class);
    }

    @Test
    public void helpPageOpensInTheWebView() {
        help.findViewById(R.id.help_item_faq).performClick();
        Intent page = shadowOf(help).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals(help.getString(R.string.url_hud_speed_faq), shadowOf(web.webView).getLastLoadedUrl());
        assertEquals(help.getString(R.string.menu_help), web.getSupportActionBar().getTitle());
        assertTrue(web.webView.getSettings().getUseWideViewPort());
        // Reset zoom goes back to the page's first scale.
        shadowOf(web.webView).getWebViewClient().onScaleChanged(web.webView, 1f, 1.5f);
        shadowOf(web).clickMenuItem(R.id.action_zoom_in);
        shadowOf(web).clickMenuItem(R.id.action_zoom_reset_text);
        assertEquals(150, web.zoomPercent);
    }

    @Test
    public void questionAboutTheAppMailsSupportOnlyWithPro() {
        help.findViewById(R.id.help_item_help_question_about_program).performClick();
        // Without Pro, the click starts nothing.
        assertNull(shadowOf(help).getNextStartedActivity());

        AppSettings.getInstance().setUserProFlags(true, false);
        help.findViewById(R.id.help_item_help_question_about_program).performClick();
        // The started intent is a chooser wrapping the mail intent, which is read from its
        // EXTRA_INTENT.
        Intent mail = shadowOf(help).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@company.example", mail.getDataString());
    }
}
