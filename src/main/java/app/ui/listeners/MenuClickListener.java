/*
 * Click handler in which kind selects both the action and the class of target. Kind 0 opens
 * AboutProActivity from MainActivity. Kind 1 shows a progress dialog on ProfileActivity and
 * requests a quick-login token with the stored app id, user token and server choice. Kind 2 plays
 * a sample camera alert with the current sound settings. Any other value resets an
 * OnboardResetSheet's statistics, runs its reset handler and dismisses the sheet. A target of the
 * wrong class makes onClick throw ClassCastException.
 */
package app.ui.listeners;

import air.StrelkaSD.AboutProActivity;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.ProfileActivity;
import air.StrelkaSD.SettingsAlertsActivity;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.API.ApiClient;
import air.StrelkaSD.Views.OnboardResetSheet;
import audio.SoundPlayer;

import android.content.Intent;
import android.view.View;

public final class MenuClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MenuClickListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0: {
                final MainActivity mainActivity = (MainActivity) target;
                Intent intent = new Intent(mainActivity, AboutProActivity.class);
                mainActivity.startActivity(intent);
                return;
            }
            case 1: {
                final ProfileActivity activity = (ProfileActivity) target;
                activity.showProgressDialog();
                // The activity is passed to QuickLoginTokenCallback twice, and that callback
                // receives the token result; this listener does nothing more after sending the
                // request.
                QuickLoginTokenCallback callback = new QuickLoginTokenCallback(activity, activity);

                AppSettings settings = activity.settings;
                String appId = settings.getAppId();
                String userToken = settings.getUserToken();
                boolean useBetaServer = settings.getUseBetaServer();
                ApiClient.requestQuickLoginToken(callback, appId, userToken, useBetaServer);
                return;
            }
            case 2: {
                SettingsAlertsActivity alertsActivity = (SettingsAlertsActivity) target;
                SoundPlayer soundPlayer = alertsActivity.soundPlayer;

                final AppSettings settings = alertsActivity.settings;
                float relativeVolume = settings.getRelativeVolume();
                int soundChannel = settings.getSoundChannel();
                boolean speakDistance = settings.getSpeakDistance();
                // With speak-distance on, the sample is played with a distance of 500, and with it
                // off, 0. The leading arguments 1, 1 and 60 and the false flag are fixed for every
                // sample.
                int distance = speakDistance ? 500 : 0;

                // Play a sample alert with the current sound settings
                soundPlayer.playCameraAlert(1, 1, 60, distance, false, relativeVolume, soundChannel, settings.isRequestAudioFocus());
                return;
            }
            default: {
                OnboardResetSheet fragment = (OnboardResetSheet) target;

                var statistics = fragment.statistics;
                statistics.reset();
                fragment.onResetClicked();
                fragment.dismiss();
            }
        }
    }
}
