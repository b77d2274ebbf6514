/*
 * Dialog button handler that writes the given cameras count under "camsDetected" and resets
 * "isAppRatedByUser" to false in one editor batch.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/** Stores the detected cameras count and clears the "app rated" flag. */
public final class CamsResetClickListener implements DialogInterface.OnClickListener {

    public final SharedPreferences prefs;
    public final int camsCount;
    public CamsResetClickListener(SharedPreferences prefs, int count) {
        this.prefs = prefs; this.camsCount = count;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("camsDetected", camsCount);
        editor.putBoolean("isAppRatedByUser", false);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }
}
