/*
 * Runs one deferred action chosen by kind against a single untyped target, which must be of the
 * type that kind casts to. The actions cover onboarding, the profile screen, and forwarding to
 * view and library helpers.
 */
package app.ui.listeners;

import air.StrelkaSD.OnboardingActivity;
import air.StrelkaSD.ProfileActivity;
import air.StrelkaSD.API.ApiUtils;

import android.view.View;

import app.support.PermissionHelper;
import radar.OverspeedTask;

import java.util.Iterator;
import java.util.WeakHashMap;

public final class ViewTaskRunnable2 implements Runnable {
    public final Object target;
    public final int kind;

    public ViewTaskRunnable2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                OnboardingActivity activity = (OnboardingActivity) target;
                // The slide action proceeds only once fine location permission is held; otherwise
                // the task does nothing.
                if (PermissionHelper.hasFineLocationPermission(activity)) {
                    activity.handleSlideAction();
                }
                break;
            case 1:
                ProfileActivity profileActivity = (ProfileActivity) target;
                // Posts RunnableTask kind 1 to the profile activity's UI thread rather than
                // running it here.
                profileActivity.runOnUiThread(new RunnableTask(1, profileActivity));
                break;
            case 2:
                androidx.work.impl.background.systemalarm.c_2.b((androidx.work.impl.background.systemalarm.c_2) target);
                break;
            case 3:
                y8.j_2 container = (y8.j_2) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(container, "this$0");
                // Each view yielded for the container is released through its release visitor
                // before removeAllViews clears the container's children.
                Iterator it = a2.z.l(container).iterator();
                while (true) {
                    r0.b0_2 iterator = (r0.b0_2) it;
                    if (!iterator.hasNext()) break;
                    Object v = iterator.next();
                    View view = (View) v;
                    y8.j_2.releaseView(container.getReleaseViewVisitor$div_release(), view);
                }
                container.removeAllViews();
                break;
            case 4:
                y8.g1_2 holder = (y8.g1_2) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "this$0");
                WeakHashMap visibleViews = holder.e;
                y8.e1_2 visibilityCalculator = holder.b;
                visibilityCalculator.getClass();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(visibleViews, "visibleViews");
                // After a is called on b's b member, the f flag is cleared; visibleViews is read
                // here only for its null check.
                visibilityCalculator.b.a();
                holder.f = false;
                break;
            default:
                com.yandex.mobile.ads.banner.d_2.d((com.yandex.mobile.ads.banner.d_2) target);
        }
    }
}
