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
        MainActivity act = activity;
        boolean wasApplied = act.settings.isFeatureUnlocked();

        if (data.success) {
            AppSettings settings = act.settings;
            settings.setUserRating(data.rank);
            settings.setUserName(data.userName);
            settings.setUserProFlags(data.hasPrimaryPro, data.hasSecondaryPro);
            settings.setProInPast(data.hasPrimaryExpiry, data.hasSecondaryExpiry);

        } else { act.settings.resetUserData(); }
        if ((!wasApplied) && (act.settings.isFeatureUnlocked())) { act.settings.setOnBoardingCompleted(false); }

        if (!act.settings.loaded) { act.settings.load(); }
        if ((!act.settings.onBoardingCompleted) && (!act.isFinishing())
                && (!act.isDestroyed())) {
            Intent intent = new Intent(act, OnboardingActivity.class);
            act.startActivity(intent);
            act.finish();
        }
    }
    @Override public void onError(int errorCode) { }
}
