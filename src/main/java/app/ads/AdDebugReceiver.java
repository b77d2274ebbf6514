package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.internal.ads.t10;
import com.google.android.gms.internal.ads.u10;


/**
 * Any broadcast clears both cached debug-logging flags under the t10.b lock.
 * AdDebugLogging.updateDebugLogging is called only after that.
 */
public final class AdDebugReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        synchronized (t10.b) {
            t10.c = false;
            t10.d = false;
            u10.f("Ad debug logging enablement is out of date.");
        }
        AdDebugLogging.updateDebugLogging(context);
    }
}
