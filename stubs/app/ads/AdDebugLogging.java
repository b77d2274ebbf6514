// Stand-in for the Google Mobile Ads SDK's debug-logging state (Google's repository only; guessed name), which the copied
// AdDebugReceiver asks to read its setting again; no job reaches it.
package app.ads;

import android.content.Context;

public final class AdDebugLogging {

    public static void updateDebugLogging(Context context) {
    }
}
