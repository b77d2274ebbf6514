package app.ui.listeners;

import air.StrelkaSD.MainActivity;
import air.StrelkaSD.PermissionActivity;
import air.StrelkaSD.ProfileActivity;

/**
 * Runnable that dispatches to one of several routines based on the selector:
 *   case 0: MainActivity.updateUi()
 *   case 1: PermissionActivity.refreshPermissionStates()
 *   case 2: ProfileActivity.dismissProgressDialog() for the activity owning the callback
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

    public ActivityRunnable(int i, Object obj) {
        this.selector = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                // MainActivity.updateUi()
                MainActivity mainActivity = (MainActivity) this.target;
                int defaultUiMode = MainActivity.DEFAULT_UI_MODE;
                mainActivity.updateUi();
                return;
            case 1:
                // PermissionActivity.refreshPermissionStates()
                PermissionActivity permissionActivity = (PermissionActivity) this.target;
                int initialItem = PermissionActivity.INITIAL_ITEM;
                permissionActivity.refreshPermissionStates();
                return;
            case 2:
                // Dismiss the progress dialog of the ProfileActivity
                ProfileActivity.dismissProgressDialog((ProfileActivity) this.target);
                return;
        }
    }
}
