/*
 * Delayed runnable for two rechecks: kind 0 reports weak GPS to the radar, and any other kind
 * resumes onboarding once overlay permission is held.
 */
package radar;

import air.StrelkaSD.OnboardingActivity;

import app.support.PermissionHelper;

/**
 * kind picks the task and fixes how target is cast.
 */
public final class DelayedRecheckTask implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedRecheckTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // No usable fix for 10 s.
                ((RadarController) target).setGpsStatus("GPS_LOW");
                break;
            // Every kind except 0 lands here, so target must then be an OnboardingActivity or the
            // cast throws.
            default:
                // Back from the overlay permission screen.
                OnboardingActivity activity = (OnboardingActivity) target;
                if (PermissionHelper.hasOverlayPermission(activity)) {
                    activity.handleSlideAction();
                }
                break;
        }
    }
}
