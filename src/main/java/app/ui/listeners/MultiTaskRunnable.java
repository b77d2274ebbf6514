package app.ui.listeners;

import air.StrelkaSD.ProfileActivity;
import app.traffic.UserProfile;
import concurrent.ResultFuture;

import com.yandex.mobile.ads.exo.drm.f_2;

import java.util.concurrent.Callable;

/**
 * Runnable that is supplied with both a target object and an argument,
 * dispatched by selector:
 *   case 0: apply a received UserProfile to the ProfileActivity
 *   case 1: run a Callable and hand its result or exception to the future
 *   default: f_2.a_2.d(f_2.a_2, f_2)
 */
public final class MultiTaskRunnable implements Runnable {
    /**
     * Target and argument types depend on the selector and are cast only in run(), so a wrong
     * pairing fails there, not in the constructor.
     */
    public final Object target;
    public final Object argument;
    /**
     * Identifies which operation to perform.
     */
    public final int selector;

    public MultiTaskRunnable(int selector, Object target, Object argument) {
        this.selector = selector;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                // Apply the received profile to the ProfileActivity
                ProfileSettingsCallback profileSettingsCallback = (ProfileSettingsCallback) target;
                UserProfile userProfile = (UserProfile) argument;
                // Store the remaining days on the activity
                Integer daysLeft = userProfile.primaryDaysLeft;
                ProfileActivity profileAct = profileSettingsCallback.activity;
                profileAct.daysRemaining = daysLeft;
                profileAct.updateProfileViews();
                ProfileActivity.dismissProgressDialog(profileAct);
                return;
            case 1:
                // Run the callable, route result/exception to the future
                Callable callable = (Callable) target;
                ResultFuture.Completer completer = (ResultFuture.Completer) argument;
                // Exactly one of setResult or setException is reached per run. Any Exception from
                // call() goes to the future instead of the calling thread, but an Error is not
                // caught and escapes run().
                try {
                    Object result = callable.call();
                    ((ResultFuture.FutureCompleter) completer).this$0.setResult(result);
                    return;
                } catch (Exception e) {
                    ((ResultFuture.FutureCompleter) completer).this$0.setException(e);
                    return;
                }
            default:
                f_2.a_2.d((f_2.a_2) target, (f_2) argument);
                return;
        }
    }
}
