/*
 * Runs one deferred action chosen by kind, using two untyped arguments whose types depend on that
 * kind; passing the wrong pair makes a cast throw. Kind 0 acts on SettingsActivity, kinds 1 and 2
 * run a loop or a guarded call, and every later kind passes both arguments to one static method.
 */
package app.ui.listeners;

import air.StrelkaSD.SettingsActivity;

import android.content.Context;

import app.support.PermissionHelper;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.impl.ac_2;
import com.yandex.mobile.ads.impl.e40;
import com.yandex.mobile.ads.impl.h01;
import com.yandex.mobile.ads.impl.tt0;
import com.yandex.mobile.ads.impl.ut0;
import com.yandex.mobile.ads.impl.vt0;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.video.playback.model.VideoAd;

import java.util.List;
import java.util.Set;

import n6.l_2$a;

public final class TaskRunnable implements Runnable {

    public final Object first;
    public final Object second;
    public final int kind;

    public TaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SettingsActivity activity = (SettingsActivity) first;
                Context context = (Context) second;
                // The permission is read when the task runs, and showPopup is turned on and saved
                // only if it is held by then.
                if (PermissionHelper.hasOverlayPermission(context)) {
                    activity.settings.showPopup = true;
                    activity.settings.save();
                    activity.updateViews();
                }
                return;
            case 1:
                List listenersList = (List) first;
                g2.h_2 tracker = (g2.h_2) second;
                // Both arguments are checked for null, then the second argument's e field is
                // handed to a on each list element in order.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listenersList, "$listenersList");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tracker, "this$0");
                for (e2.a_2 listener : (List<e2.a_2>) listenersList) {
                    listener.a(tracker.e);
                }
                return;
            case 2:
                Runnable runnable = (Runnable) first;
                n6.l_2.b_2 callback = (n6.l_2.b_2) second;
                try {
                    // Any Exception from the runnable is passed to j on the callback's this$0
                    // instead of escaping run; errors that are not Exceptions still propagate.
                    runnable.run();
                    return;
                } catch (Exception e) {
                    ((l_2$a) callback).this$0.j(e);
                    return;
                }
            case 3:
                // Kinds 3 to 8 and the default only forward both arguments to a static method; the
                // default covers every kind above 8.
                ac_2.a_2.h((ac_2.a_2) first, (Exception) second);
                return;
            case 4:
                e40.j((Set) first, (VideoAd) second);
                return;
            case 5:
                h01.c((h01) first, (h01.a_2) second);
                return;
            case 6:
                tt0.b((tt0) first, (ImpressionData) second);
                return;
            case 7:
                ut0.c((ut0) first, (AdRequestError) second);
                return;
            case 8:
                vt0.b((vt0) first, (ImpressionData) second);
                return;
            default:
                InterstitialAd.a((InterstitialAd) first, (AdRequest) second);
        }
    }
}
