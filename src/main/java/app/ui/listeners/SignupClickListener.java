/*
 * Handles clicks by action code. Code 0 opens the signup page in an external browser for the
 * profile screen. Any other code resets an onboard reset sheet's statistics, notifies it and
 * closes it.
 */
package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.ProfileActivity;
import air.StrelkaSD.Views.OnboardResetSheet;
import app.support.BrowserLauncher;

import android.view.View;

public final class SignupClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public SignupClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override public void onClick(View view) {
        switch (action) {
            case 0:
                ProfileActivity profileActivity = (ProfileActivity) target;
                // The beta setting picks one of two base URL resources, and "?signup" is appended
                // to whichever is chosen.
                BrowserLauncher.openUrlExternally(profileActivity, profileActivity.getString(profileActivity.settings.getUseBetaServer().booleanValue() ? R.string.url_radar_base_beta : R.string.url_radar_base) + "?signup");
                break;
            default:
                OnboardResetSheet onboardResetSheet = (OnboardResetSheet) target;
                onboardResetSheet.statistics.reset();
                onboardResetSheet.onResetClicked();
                onboardResetSheet.dismiss();
        }
    }
}
