/*
 * Shows one web page in a WebView, taking the title, url and wideViewPort flag from saved state
 * when there is one and from the intent otherwise. Only when wideViewPort is true does it enable
 * zoom, JavaScript, DOM storage and geolocation, and install clients for progress, location
 * prompts, link handling, HTTP auth and scale tracking. In that case it also inflates the options
 * menu; otherwise the page loads with default settings and an empty menu. onScaleChanged keeps
 * zoomPercent and baseZoomPercent current and enables the zoom-out and reset items, and
 * onOptionsItemSelected uses those values to step the scale. Back walks the WebView history before
 * it closes the screen.
 */
package air.StrelkaSD;

import air.StrelkaHUDFREF.R;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.internal.view.SupportMenu;
import androidx.core.view.MenuCompat;

import app.support.BrowserLauncher;
import app.support.DiagnosticsMailer;
import app.ui.listeners.AuthDialogListener;
import app.ui.listeners.CloseButtonListener;
import app.ui.listeners.RunnableTask;

import java.util.Objects;

public class WebViewActivity extends AppCompatActivity {
    public WebView webView;
    public ProgressBar progressBar;
    /**
     * When false, none of the custom settings, clients or menu items are set up.
     */
    public boolean wideViewPort;
    public String url;
    public String title;
    public MenuItem zoomOutItem;
    public MenuItem zoomResetIconItem;
    public MenuItem zoomResetTextItem;
    /**
     * Current scale as a whole percent. baseZoomPercent is the first scale reported after a load
     * or a reset, and is -1 while unknown.
     */
    public int zoomPercent;
    public int baseZoomPercent;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimarySubDark));

        Bundle webViewState = null;

        // -1 marks the baseline as unknown; the reset action writes the same -1 directly.
        final int UNSET = -1;
        zoomPercent = 100;
        baseZoomPercent = UNSET;

        // State from a previous instance takes priority over the intent, so a recreated screen
        // keeps its page.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            url = savedInstanceState.getString("url");
            wideViewPort = savedInstanceState.getBoolean("wideViewPort");
            webViewState = savedInstanceState.getBundle("webViewState");
        } else {
            title = getIntent().getStringExtra("title");
            url = getIntent().getStringExtra("url");
            wideViewPort = getIntent().getBooleanExtra("wideViewPort", false);
        }

        Objects.requireNonNull(getSupportActionBar()).setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.webview_progress_bar);
        // Stays hidden until a page starts loading; only the wideViewPort client ever shows it.
        progressBar.setVisibility(View.GONE);

        if(wideViewPort)
        {
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setBuiltInZoomControls(true); // enable pinch zoom
            webView.getSettings().setDisplayZoomControls(false); // disable default webview zoom buttons (+, -)
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setJavaScriptEnabled(true); // разрешаем Javascript
            webView.getSettings().setDomStorageEnabled(true); // разрешаем использовать dom
            webView.getSettings().setGeolocationEnabled(true); // allow geolocation
            webView.getSettings().setGeolocationDatabasePath(getFilesDir().getPath());

            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public final void onProgressChanged(WebView view, int progress) {
                    // Progress arrives on a 0 to 100 scale, which matches the maximum set in
                    // onPageStarted.
                    progressBar.setProgress(progress);
                }

                @Override
                public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                    new AlertDialog.Builder(WebViewActivity.this)
                            .setTitle(origin)
                            .setMessage("Allow this site to access your location?")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The third argument false means the choice is not retained,
                                    // so the site is asked again on a later request.
                                    callback.invoke(origin, true, false);
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    callback.invoke(origin, false, false);
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // A cancelled dialog still answers the request as a denial, so
                                    // the callback does not wait forever.
                                    callback.invoke(origin, false, false);
                                }
                            })
                            .show();
                }
            });

            webView.setWebViewClient(new WebViewClient() {

                @Override
                public final void onPageStarted(WebView view, String url, Bitmap favicon) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setMax(100);
                    // Each new page resets the bar to 1 out of 100.
                    progressBar.setProgress(1);
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // One exact mailto link starts the diagnostics email instead of navigating.
                    // Every other url, including other schemes, is loaded in this same WebView.
                    if (url.equals("mailto:support@company.example")) {
                        DiagnosticsMailer.sendDiagnosticsEmail(WebViewActivity.this);

                    } else {
                        view.loadUrl(url);
                    }
                    // Returning true tells the WebView that this method has handled the
                    // navigation.
                    return true;
                }

                @Override
                public final void onPageFinished(WebView view, String url) {
                    progressBar.setVisibility(View.GONE);
                    super.onPageFinished(view, url);
                }

                @Override
                public final void onReceivedHttpAuthRequest(WebView view, final HttpAuthHandler handler, String host, String realm) {

                    // Builds a dialog with username and password fields stacked vertically. OK
                    // hands both fields and the handler to AuthDialogListener, and Cancel hands
                    // the handler to CloseButtonListener.
                    androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(WebViewActivity.this);

                    final EditText editTextUsername = new EditText(WebViewActivity.this);
                    final EditText editTextPassword = new EditText(WebViewActivity.this);

                    LinearLayout linearLayout = new LinearLayout(WebViewActivity.this);

                    editTextUsername.setTextColor(Color.parseColor("#FFFFFF"));
                    editTextPassword.setTextColor(Color.parseColor("#FFFFFF"));

                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.addView(editTextUsername);
                    linearLayout.addView(editTextPassword);

                    alert.setTitle("401 Authorization Required");
                    alert.setView(linearLayout);
                    // Not cancellable, so the auth request is answered only through one of the two
                    // buttons.
                    alert.setCancelable(false);

                    alert.setPositiveButton("OK",
                            new AuthDialogListener(editTextUsername, editTextPassword, handler));
                    alert.setNegativeButton("Cancel",
                            new CloseButtonListener(1, handler));
                    alert.show();
                }

                @Override
                public final void onScaleChanged(WebView view, float oldScale, float newScale) {
                    // Example: a first reported scale of 2.625 sets the baseline to 262. Later
                    // reports of 263 keep zoom-out and reset off, while 264 turns them on, because
                    // the +1 margin absorbs truncation.
                    if (baseZoomPercent == UNSET) {
                        baseZoomPercent = (int) (newScale * 100);
                    }
                    zoomPercent = (int) (newScale * 100);
                    // The menu may not exist yet; the three items are assigned together in
                    // onCreateOptionsMenu.
                    if (zoomOutItem != null) {
                        zoomOutItem.setEnabled(zoomPercent > baseZoomPercent + 1);
                        zoomResetIconItem.setVisible(zoomPercent > baseZoomPercent + 1);
                        zoomResetTextItem.setEnabled(zoomPercent > baseZoomPercent + 1);
                    }
                    super.onScaleChanged(view, oldScale, newScale);
                }
            });
        }

        // A restored page skips loadUrl and resets the initial scale to 100 percent.
        if (webViewState != null)
        {
            webView.restoreState(webViewState);
            webView.setInitialScale(100);
        }
        else {
            webView.loadUrl(url);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        Bundle webViewBundle = new Bundle();
        // The WebView's history and page state go into a nested bundle that onCreate passes to
        // restoreState.
        webView.saveState(webViewBundle);
        outState.putString("title", title);
        outState.putString("url", url);
        outState.putBoolean("wideViewPort", wideViewPort);
        outState.putBundle("webViewState", webViewBundle);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        if (wideViewPort) {
            getMenuInflater().inflate(R.menu.web_menu, menu);
            // Group dividers are enabled through SupportMenu when the menu is one, otherwise
            // through MenuCompat on Android P and later.
            if (menu instanceof SupportMenu) {
                ((SupportMenu) menu).setGroupDividerEnabled(true);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                MenuCompat.setGroupDividerEnabled(menu, true);
            }

            zoomOutItem = menu.findItem(R.id.action_zoom_out);
            zoomResetIconItem = menu.findItem(R.id.action_zoom_reset_icon);
            zoomResetTextItem = menu.findItem(R.id.action_zoom_reset_text);

            // Zoom-out and reset start off until onScaleChanged reports a scale above the
            // baseline.
            zoomResetIconItem.setVisible(false);
            zoomResetTextItem.setEnabled(false);
            zoomOutItem.setEnabled(false);
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_open_in_browser) {
            BrowserLauncher.openUrlExternally(this, url);
            return true;
        }

        if (item.getItemId() == R.id.action_zoom_in) {
            // Each step moves the initial scale by 25 percent, for example from 100 to 125.
            zoomPercent += 25;
            webView.setInitialScale(zoomPercent);
            return true;
        }

        if (item.getItemId() == R.id.action_zoom_out) {
            // Lowers by 25 percent, for example from 150 to 125. The item is enabled only while
            // the last reported scale is more than one point above the baseline.
            zoomPercent -= 25;
            webView.setInitialScale(zoomPercent);
            return true;
        }

        if (item.getItemId() == R.id.action_zoom_reset_icon || item.getItemId() == R.id.action_zoom_reset_text) {
            // Goes back to the baseline, or to 100 when none is known, then clears the baseline so
            // that the next reported scale becomes the new one.
            zoomPercent = baseZoomPercent > 0 ? baseZoomPercent : 100;
            baseZoomPercent = -1;
            webView.setInitialScale(zoomPercent);
            return true;
        }

        if (item.getItemId() == R.id.action_reload) {
            // Reloads the page currently shown, and falls back to the starting url when the
            // WebView reports none.
            String currentUrl = webView.getUrl();
            if (currentUrl != null) {
                webView.loadUrl(currentUrl);
            } else {
                webView.loadUrl(url);
            }
            return true;
        }

        if (item.getItemId() == R.id.action_share) {
            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Shares the starting url, not the page currently shown.
                sendIntent.putExtra(Intent.EXTRA_TEXT, url);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, getString(R.string.webview_share)));

            } catch (final Exception ignored) {
                // If starting the chooser throws, a RunnableTask is posted to the main thread
                // instead of letting the exception escape.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new RunnableTask(2, this));
            }
            return true;
        }

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        // Back steps through the WebView's history and closes the screen only when no earlier page
        // is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
