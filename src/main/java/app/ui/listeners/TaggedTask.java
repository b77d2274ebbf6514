/*
 * Runnable in which kind selects the task and the class of target. Kind 0 empties the password
 * field of a ProfileLoginActivity, and kind 2 invokes a stored Function0 on the thread that runs
 * this task. Any value other than 0, 1 and 2 passes the target to the static InterstitialAd.b.
 * Nothing is kept between runs beyond the two fields.
 */
package app.ui.listeners;

import air.StrelkaSD.ProfileLoginActivity;
import air.StrelkaSD.DataBase.DataBaseHelper;

import android.os.Handler;

import com.yandex.mobile.ads.interstitial.InterstitialAd;

public final class TaggedTask implements Runnable {
    public final int kind;
    public final Object target;

    public TaggedTask(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((ProfileLoginActivity) target).passwordInput.setText("");
                return;
            case 1:
                DataBaseHelper.failCastIfNotNull(target);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "this$0");
                throw null;
            case 2: {
                final kotlin.jvm.functions.Function0 lambda = (kotlin.jvm.functions.Function0) target;
                Handler handler = aa.h_2.a;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lambda, "$tmp0");
                lambda.invoke();
                return;
            }
            default:
                InterstitialAd.b((InterstitialAd) target);
        }
    }
}
