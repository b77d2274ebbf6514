package app.ui.listeners;

import air.StrelkaSD.MainActivity;
import air.StrelkaSD.PermissionActivity;
import air.StrelkaSD.ProfileActivity;
import kotlin.jvm.internal.Intrinsics;
import tasks.CallbackOwner;
import tasks.RunnableOwner;

/**
 * Runnable that dispatches to one of several routines based on the selector:
 *   case 0: MainActivity.updateUi()
 *   case 1: PermissionActivity.refreshPermissionStates()
 *   case 2: ProfileActivity.dismissProgressDialog() for the activity owning the callback
 *   case 3 and default: null check of the owner, then throw
 */
public final class ActivityRunnable implements Runnable {
    /**
     * The object's type depends on the selector and is cast only inside run(), so a mismatched
     * pair fails with ClassCastException only when run, not at construction.
     */
    public final Object target;
    /**
     * Identifies which routine to call.
     */
    public final int selector;

    public ActivityRunnable(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void run() {
        // Only selectors 0, 1 and 2 return normally; selector 3 and every other value end in a
        // throw after the owner check.
        switch (this.selector) {
            case 0:
                // MainActivity.updateUi()
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.updateUi();
                return;
            case 1:
                // PermissionActivity.refreshPermissionStates()
                PermissionActivity permissionActivity = (PermissionActivity) this.target;
                permissionActivity.refreshPermissionStates();
                return;
            case 2:
                // Dismiss the progress dialog of the ProfileActivity
                ProfileActivity.dismissProgressDialog((ProfileActivity) this.target);
                return;
            case 3:
                Intrinsics.checkNotNullParameter((RunnableOwner) this.target, "this$0");
                throw null;
            default:
                Intrinsics.checkNotNullParameter((CallbackOwner) this.target, "this$0");
                throw null;
        }
    }
}
