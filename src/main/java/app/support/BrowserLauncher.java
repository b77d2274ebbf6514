package app.support;

import air.StrelkaSD.WebViewActivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public final class BrowserLauncher {

    // Open the URL in an external browser app
    public static void openUrlExternally(Context context, String url) {
        // Any launch failure, such as no app handling the URL, shows a toast instead. The toast is
        // posted to the main looper so this method can be called from any thread.
        try {
            context.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url)));
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(
                    new ActionRunnable(0, context));
        }
    }

    // Open the URL in a WebView - or a browser if no WebView available.
    public static void openWebView(Context context, String url, String title, boolean useWideViewport) {
        // Without the WebView feature, the WebView activity cannot run, so the URL goes to an
        // external app.
        if (context.getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_WEBVIEW)) {
            // WebView is available
            Intent intent = new Intent(context, WebViewActivity.class);
            // The extra names are plain strings, and the receiving activity must read the same
            // spellings.
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            intent.putExtra("wideViewPort", useWideViewport);
            context.startActivity(intent);
        }
        else {
            // WebView not available, fall back to external browser
            openUrlExternally(context, url);
        }
    }

}
