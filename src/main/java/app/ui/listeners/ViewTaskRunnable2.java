package app.ui.listeners;

import air.StrelkaSD.OnboardingActivity;
import air.StrelkaSD.ProfileActivity;

import app.support.PermissionHelper;

/**
 * kind picks the handler and fixes how target is cast.
 */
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
                activity.getClass();
                // The slide action runs only if fine location permission has been granted.
                if (PermissionHelper.hasFineLocationPermission(activity)) {
                    activity.handleSlideAction();
                }
                break;
            case 1:
                ProfileActivity profileActivity = (ProfileActivity) target;
                profileActivity.getClass();
                // The follow-up work is posted to the UI thread.
                profileActivity.runOnUiThread(new RunnableTask(1, profileActivity));
                break;
        }
    }
}
