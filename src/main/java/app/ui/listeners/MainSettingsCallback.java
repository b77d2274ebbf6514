/*
 * Applies a fetched user profile to MainActivity's settings, or clears user data when the response
 * reports failure. It then replaces the main screen with OnboardingActivity if onboarding is not
 * completed. Errors are ignored.
 */
package app.ui.listeners;

import air.StrelkaSD.MainActivity;
import air.StrelkaSD.OnboardingActivity;
import air.StrelkaSD.API.ApiClient;
import air.StrelkaSD.Settings.AppSettings;
import app.traffic.UserProfile;

import android.content.Intent;

/** User info callback for Main; applies the profile and opens OnboardingActivity while onboarding isn't completed. */
public final class MainSettingsCallback implements ApiClient.UserInfoCallback {

    public final MainActivity activity;
    public MainSettingsCallback(MainActivity activity) { this.activity = activity; }

    @Override public void onSuccess(UserProfile data) {
        // The unlock state is captured before the profile is applied so a change from locked to
        // unlocked can be detected. That change clears the onboarding flag, which triggers the
        // redirect below.
        boolean wasApplied = activity.settings.isFeatureUnlocked();

        if (data.success) {
            AppSettings settings = activity.settings;
            settings.setUserRating(data.rank);
            settings.setUserName(data.userName);
            settings.setUserProFlags(data.hasPrimaryPro, data.hasSecondaryPro);
            settings.setProInPast(data.hasPrimaryExpiry, data.hasSecondaryExpiry);

        } else { activity.settings.resetUserData(); }
        if ((!wasApplied) && (activity.settings.isFeatureUnlocked())) { activity.settings.setOnBoardingCompleted(false); }

        if (!activity.settings.loaded) { activity.settings.load(); }
        // The finishing and destroyed checks keep onboarding from being started by an activity
        // that is already going away. Main is then finished, so Back does not return to it.
        if ((!activity.settings.onBoardingCompleted) && (!activity.isFinishing())
                && (!activity.isDestroyed())) {
            Intent intent = new Intent(activity, OnboardingActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
    @Override public void onError(int errorCode) { }
}
