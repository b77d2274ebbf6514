/*
 * Defers one of seven fixed calls or a default call until run() is invoked. The constructor stores
 * a kind selector and a payload. run() picks the call by kind and casts the payload to the type
 * that call expects. BrowserLauncher posts kind 0 with a Context to the main looper, which shows a
 * long Toast with the browser-not-found string.
 */
package app.support;

import air.StrelkaHUDFREF.R;

import android.content.Context;
import android.widget.Toast;

import ads.AdsPayload;

import com.yandex.mobile.ads.impl.fa_2;
import com.yandex.mobile.ads.impl.kf1;
import com.yandex.mobile.ads.impl.qt0;
import com.yandex.mobile.ads.impl.tt0;
import com.yandex.mobile.ads.impl.vt0;
import com.yandex.mobile.ads.impl.y9_2;

import java.util.Set;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object payload;
    @Override
    public final void run() {
        switch (kind) {
            case 1:
                androidx.work.impl.background.systemalarm.c_2.b((androidx.work.impl.background.systemalarm.c_2) payload);
                return;
            case 2:
                fa_2.b((fa_2) payload);
                return;
            case 0:
                Context context = (Context) payload;
                Toast.makeText(context, context.getResources().getString(R.string.menu_toast_browser_not_found), Toast.LENGTH_LONG).show();
                return;
            case 3:
                kf1.f((Set) payload);
                return;
            case 4:
                qt0.f((qt0) payload);
                return;
            case 5:
                tt0.g((tt0) payload);
                return;
            case 6:
                vt0.i((vt0) payload);
                return;

            // Any kind outside 0 to 6 lands here, so the payload must then be an AdsPayload. A
            // payload of the wrong type for its kind fails with ClassCastException when run()
            // executes, not when the object is constructed.
            default:
                y9_2.b((AdsPayload) payload);
        }
    }
    public ActionRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }
}
