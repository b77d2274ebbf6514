package app.ui.listeners;

import air.StrelkaSD.ProfileActivity;
import app.traffic.UserProfile;

/**
 * Runnable that is supplied with both a target object and an argument,
 * dispatched by selector:
 *   case 0: apply a received UserProfile to the ProfileActivity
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

    public MultiTaskRunnable(int i, Object obj, Object obj2) {
        this.selector = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        int i = this.selector;
        Object obj = this.argument;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                // Apply the received profile to the ProfileActivity
                ProfileSettingsCallback profileSettingsCallback = (ProfileSettingsCallback) obj2;
                UserProfile userProfile = (UserProfile) obj;
                // getClass() makes a null callback fail with NullPointerException before any
                // profile value is read.
                profileSettingsCallback.getClass();
                // Store the remaining days on the activity
                Integer daysLeft = userProfile.primaryDaysLeft;
                ProfileActivity profileAct = profileSettingsCallback.activity;
                profileAct.daysRemaining = daysLeft;
                profileAct.updateProfileViews();
                ProfileActivity.dismissProgressDialog(profileAct);
                return;
        }
    }
}
