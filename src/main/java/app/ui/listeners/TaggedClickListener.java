/*
 * Click handler in which kind selects both the action and the class of target. Kind 0 records a
 * down-vote for the nearest camera on MainActivity, 1 requests a quick-login token for
 * ProfileActivity, 2 opens a sound channel dialog on SettingsActivity, and 3 clears movement time
 * in an OnboardResetSheet's statistics. Any other value scrolls and refreshes a list in a ca.l_2
 * fragment. Each case reads its state from the target and writes results back to the target, the
 * database, the settings or shared preferences. A mismatched target makes onClick throw
 * ClassCastException.
 */
package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.DataBase.DataBase;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.MainApplication;
import air.StrelkaSD.ProfileActivity;
import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.API.ApiClient;
import air.StrelkaSD.Views.OnboardResetSheet;
import dialogs.SoundChannelDialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

public final class TaggedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public TaggedClickListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        Object target = this.target;
        switch (kind) {
            case 0: {
                final MainActivity activity = (MainActivity) target;
                // Only one vote per camera
                if (activity.lastRatedCamId == activity.lastNearestCamId) return;
                // The rated id is stored before any other step, so a later tap with the same
                // nearest id returns at the check above.
                activity.lastRatedCamId = activity.lastNearestCamId;
                activity.hideActiveCamButtons();
                // The camera is marked deleted in the local database, and an event with value -1
                // is added with the app id, user token and server choice.
                activity.dataBase.markCameraDeleted(activity.lastRatedCamId);
                DataBase db = activity.dataBase;
                db.addCameraEvent(
                        activity.lastRatedCamId, -1,
                        activity.settings.getAppId(),
                        activity.settings.getUserToken(),
                        activity.settings.getUseBetaServer()
                );
                Toast.makeText(view.getContext(), activity.getString(R.string.toast_vote_counted), Toast.LENGTH_SHORT).show();
                SharedPreferences prefs = MainApplication.appContext.getSharedPreferences("trips_stat", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // The counter in the trips_stat preferences reads 0 when it is absent, so the
                // first vote stores 1.
                editor.putInt("votesDownCount", prefs.getInt("votesDownCount", 0) + 1);
                editor.apply();
                return;
            }
            case 1: {
                final ProfileActivity activity = (ProfileActivity) target;
                activity.showProgressDialog();
                // Sends the same request as MenuClickListener kind 1, but ProfileCallback receives
                // the result instead of QuickLoginTokenCallback.
                ProfileCallback callback = new ProfileCallback(activity, activity);

                final AppSettings settings = activity.settings;
                String appId = settings.getAppId();
                String userToken = settings.getUserToken();
                boolean useBetaServer = settings.getUseBetaServer();
                ApiClient.requestQuickLoginToken(callback, appId, userToken, useBetaServer);
                return;
            }
            case 2: {
                final SettingsActivity activity = (SettingsActivity) target;
                // A new dialog on every click, given the current channel and relative volume
                // before it is handed to show under the tag "soundChannelDialog".
                activity.soundChannelDialog = new SoundChannelDialog();

                var settings = activity.settings;
                activity.soundChannelDialog.channel = settings.getSoundChannel();
                activity.soundChannelDialog.relativeVolume = settings.getRelativeVolume();
                activity.soundChannelDialog.show(activity.getSupportFragmentManager(), "soundChannelDialog");
                return;
            }
            case 3: {
                final OnboardResetSheet sheet = (OnboardResetSheet) target;

                var statistics = sheet.statistics;
                // Only movementTime is zeroed before saving, whereas MenuClickListener's default
                // case calls reset() on the same statistics.
                statistics.movementTime = 0;
                statistics.save("IMPORTANCE_HIGH");
                sheet.onResetClicked();
                sheet.dismiss();
                return;
            }
            default: {
                final ca.l_2 fragment = (ca.l_2) target;
                int i = ca.l_2.x;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");

                ca.l_2.a_2 listHolder = fragment.w;
                ListView list = listHolder.d;
                // When the list is null the scroll is skipped, but listHolder.b() still runs.
                if (list != null) list.setSelectionAfterHeaderView();

                listHolder.b();
            }
        }
    }
}
