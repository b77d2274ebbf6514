package app.support;

import air.StrelkaHUDFREF.R;

import android.content.Context;
import android.widget.Toast;

/**
 * Runs one fixed static action chosen by kind. The payload is cast to the type that kind expects,
 * so a mismatched pair throws ClassCastException when run.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object payload;
    @Override
    public final void run() {
        int i = kind;
        Object obj = payload;
        switch (i) {
            // Used by BrowserLauncher to report a failed launch. The payload must be a Context.
            case 0:
                Context context = (Context) obj;
                Toast.makeText(context, context.getResources().getString(R.string.menu_toast_browser_not_found), Toast.LENGTH_LONG).show();
                return;
        }
    }
    public ActionRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }
}
