// Stand-in for an androidx.core internal (the activity-recreate helper; minified name), with only the members the library code left in the app calls; no job reaches it.
package h0;

import android.app.Application;

public class d_2 implements Runnable {

    public final Application a;
    public final f_2.a_2 b;

    public d_2(Application application, f_2.a_2 callbacks) {
        a = application;
        b = callbacks;
    }

    public void run() {
        a.unregisterActivityLifecycleCallbacks(b);
    }
}
