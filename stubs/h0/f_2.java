// Stand-in for an androidx.core internal (the activity-recreate helper; minified name), with only the members the library code left in the app calls; no job reaches it.
package h0;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class f_2 {

    public static Class<?> a;
    public static Field b;
    public static Field c;
    public static Method d;
    public static Method e;
    public static Method f;
    public static Handler g;

    /**
     * These callbacks record nothing here; androidx's ActivityRecreator uses them to track the
     * activity's start, pause and destroy.
     */
    public static class a_2 implements Application.ActivityLifecycleCallbacks {

        public a_2(Activity activity) {
        }

        public void onActivityCreated(Activity activity, Bundle state) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    }
}
