/*
 * One adapter object answers several callback interfaces for whatever target it was built with.
 * Each method casts target to the type it needs, so an instance only works through the interface
 * that matches its target and throws ClassCastException through any other. The paths are
 * independent and share no state beyond target.
 */
package app.ui.listeners;

import air.StrelkaSD.RewardUpdateYandexActivity;

import com.yandex.mobile.ads.common.InitializationListener;

import java.util.List;
import java.util.concurrent.ExecutorService;

public final class CallbackAdapter implements InitializationListener, c.d_2.a_2, r6.b_2, g5.a_2, ja.c_2.g_2 {
    public final Object target;

    @Override
    public List a() {
        List list = (List) this.target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "$list");
        return list;
    }

    @Override
    public void b(s6.y_2 handler) {
        o6.a_2 deferred = (o6.a_2) this.target;
        // The instanceof check and both calls run under the target's monitor, so adding to c and
        // passing to b happen as one step relative to other code that locks the same object.
        synchronized (deferred) {
            if (deferred.b instanceof r6.c_2) {
                deferred.c.add(handler);
            }

            deferred.b.b(handler);
        }
    }

    @Override
    public Object f(g5.i_2 task) {
        g5.j_2 taskCompletionSource = (g5.j_2) this.target;

        ExecutorService executor = s6.p0_2.a;

        // When m() is true, j() goes to the target's a; otherwise a non-null i() goes to the a
        // field's p, and when neither holds nothing is forwarded.
        if (task.m()) {
            taskCompletionSource.a(task.j());
        } else if (task.i() != null) {
            taskCompletionSource.a.p(task.i());
        }

        return null;
    }

    @Override
    public final void onInitializationCompleted() {
        RewardUpdateYandexActivity rewardUpdateYandexActivity = (RewardUpdateYandexActivity) this.target;

        // runOnUiThread makes ActivityRunnable2 with code 2 run on the UI thread, whichever thread
        // the SDK reports from.
        rewardUpdateYandexActivity.runOnUiThread(new ActivityRunnable2(rewardUpdateYandexActivity, 2));
    }

    public CallbackAdapter(Object target) {
        this.target = target;
    }
}
