/*
 * Runs one click action chosen by kind on a target cast to the screen that kind expects. The
 * actions are: closing the about screen, hiding the HUD tutorial, requesting a quick-login token,
 * opening interface settings, playing a sample alert, showing the notification-mode preset picker,
 * and zeroing the onboard activity time. A mismatched kind and target throws ClassCastException on
 * the first click. The profile branch hands its asynchronous result to ProfileCallback, and the
 * preset picker hands its positive button to ModeClickListener.
 */
package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.AboutProActivity;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.ProfileActivity;
import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.SettingsAlertsActivity;
import air.StrelkaSD.SettingsInterfaceActivity;
import air.StrelkaSD.SettingsNotificationsMode;
import air.StrelkaSD.API.ApiClient;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Statistics.OnboardComputer;
import air.StrelkaSD.Views.OnboardResetSheet;
import dialogs.ModeClickListener;

import android.content.Intent;
import android.view.View;

/** Plain View.OnClickListener that fires a single activity/view action. */
public final class ClickActions implements View.OnClickListener {

    /**
     * Kinds 0 to 5 pick a screen; any other value takes the OnboardResetSheet branch.
     */
    public final int kind;
    public final Object target;

    public ClickActions(int kind, Object target) {
        this.kind = kind; this.target = target;
    }

    @Override public void onClick(View v) {
        switch (kind) {
            case 0: { AboutProActivity act = (AboutProActivity) target;
                act.finish(); return; }
            case 1: { MainActivity act = (MainActivity) target;
                act.hudTutorial.setVisibility(View.GONE); return; }
            case 2: { ProfileActivity act = (ProfileActivity) target;
                // The progress dialog is shown before the request is sent. ProfileCallback
                // receives the activity as both of its arguments.
                act.showProgressDialog();
                ProfileCallback callback = new ProfileCallback(act, act);
                AppSettings settings = act.settings;
                String appId = settings.getAppId();
                String token = settings.getUserToken();
                boolean useBetaServer = settings.getUseBetaServer();
                // App id, stored token and beta-server flag are read from settings at click time,
                // so a later settings change affects only the next click.
                ApiClient.requestQuickLoginToken(callback, appId, token, useBetaServer);
                return; }
            case 3: { SettingsActivity act = (SettingsActivity) target;

                act.startActivity(new Intent(act, SettingsInterfaceActivity.class)); return; }
            case 4: { SettingsAlertsActivity act = (SettingsAlertsActivity) target;
                act.soundPlayer.playCameraAlert(5, 1, 60, act.settings.getSpeakDistance() ? 300 : 0, false, act.settings.getRelativeVolume(), act.settings.getSoundChannel(), act.settings.isRequestAudioFocus());
                return; }
            case 5: { SettingsNotificationsMode act = (SettingsNotificationsMode) target;
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(act);

                // The preset names are in a fixed order, and a selected item is identified by its
                // position in this array.
                String[] modeNames = {
                    act.getString(R.string.settings_notification_mode_preset_always),
                    act.getString(R.string.settings_notification_mode_preset_always_except_low_speed),
                    act.getString(R.string.settings_notification_mode_preset_overspeed),
                    act.getString(R.string.settings_notification_mode_preset_truck_disable),
                    act.getString(R.string.settings_notification_mode_preset_fakecams_disable),
                    act.getString(R.string.settings_notification_mode_preset_fakecams_trucks_disable),
                    act.getString(R.string.settings_notification_mode_preset_visualonly)
                };

                String title = act.getResources().getString(R.string.settings_notification_mode_presets);
                builder.setTitle(title);
                // Passing -1 leaves no item preselected. With a null item listener, taps only move
                // the selection, and the choice is acted on by the positive button.
                builder.setSingleChoiceItems(modeNames, -1, null);

                ModeClickListener modeListener = new ModeClickListener(1, act);
                String btnPositive = act.getResources().getString(R.string.btn_save);
                builder.setPositiveButton(btnPositive, modeListener);

                String btnNegative = act.getResources().getString(R.string.btn_cancel);
                builder.setNegativeButton(btnNegative, null);

                androidx.appcompat.app.AlertDialog dlg = builder.create();
                // The dialog is kept on the activity so it can still be reached after this handler
                // returns.
                act.dialog = dlg;
                dlg.show(); return; }
            default: { OnboardResetSheet sheet = (OnboardResetSheet) target;

                OnboardComputer stats = sheet.statistics;
                // Only activityTime is zeroed here, unlike the ButtonClickHandler reset, which
                // calls statistics.reset(). The change is saved before the sheet is notified and
                // dismissed.
                stats.activityTime = 0;
                stats.save("IMPORTANCE_HIGH");
                sheet.onResetClicked();
                sheet.dismiss(); return; }
        }
    }
}
