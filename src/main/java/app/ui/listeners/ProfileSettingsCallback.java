package app.ui.listeners;

import air.StrelkaSD.ProfileActivity;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.API.ApiClient;
import app.traffic.UserProfile;

/**
 * Callback for user profile data received from the server.
 * Writes the received values into AppSettings and posts a UI update to
 * {@link ProfileActivity}.
 */
public final class ProfileSettingsCallback implements ApiClient.UserInfoCallback {

    public final ProfileActivity activity;

    public ProfileSettingsCallback(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onError(int errorCode) {
        ProfileActivity.dismissProgressDialog(this.activity);
    }

    @Override
    public final void onSuccess(UserProfile userProfile) {
        // Write the server-provided values into AppSettings, then trigger a UI refresh.
        AppSettings settings = activity.settings;
        // Read before any write so the check below can tell whether this update turned the feature
        // on.
        boolean wasUnlocked = settings.isFeatureUnlocked();
        if (userProfile.success) {
            settings.setUserRating(userProfile.rank);
            settings.setUserName(userProfile.userName);
            settings.setUserProFlags(userProfile.hasPrimaryPro, userProfile.hasSecondaryPro);
            settings.setProInPast(userProfile.hasPrimaryExpiry, userProfile.hasSecondaryExpiry);
        } else {
            // An unsuccessful reply clears the stored user data instead of keeping the previous
            // values.
            settings.resetUserData();
        }
        // If features became unlocked by this update, reset the onboarding flag
        if (!wasUnlocked && settings.isFeatureUnlocked()) {
            settings.setOnBoardingCompleted(false);
        }
        // Settings are written even while the activity is hidden; only the UI update is skipped
        // then.
        if (ProfileActivity.isActive) {
            // Post to main thread: apply the profile update (ProfileActivity.updateProfileViews etc.)
            activity.runOnUiThread(new MultiTaskRunnable(0, this, userProfile));
        }
    }
}
