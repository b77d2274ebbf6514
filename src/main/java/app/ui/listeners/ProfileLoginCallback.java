/*
 * Handles the login result for ProfileLoginActivity. On success it stores the token, rating, name
 * and pro flags in settings and closes the screen. On error it maps the server code to a message
 * and shows it in a dialog. Both paths call runDeferredAction first, and work that touches the
 * window happens only while ProfileLoginActivity.isActive.
 */
package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.ProfileLoginActivity;
import air.StrelkaSD.API.ApiClient;
import air.StrelkaSD.Settings.AppSettings;
import app.traffic.UserProfile;

import android.content.Context;

/** Login callback — adapts ProfileLoginActivity to the ApiClient UserInfoCallback. */
public final class ProfileLoginCallback implements ApiClient.UserInfoCallback {

        public final ProfileLoginActivity activity;
        public final Context context;
        public ProfileLoginCallback(ProfileLoginActivity activity, ProfileLoginActivity context) { this.activity = activity; this.context = context; }
        @Override public void onError(int errorCode) {
            activity.runDeferredAction();
            // TaggedTask is posted to the UI thread only while the login screen is active.
            if (ProfileLoginActivity.isActive) { activity.runOnUiThread(new TaggedTask(0, activity)); }
            // Codes that are not listed keep the generic sign-in error. For example, errorCode 2
            // selects the wrong-password text, while 5 stays generic.
            int resId=R.string.profile_sign_in_error_message;
            switch (errorCode) {
                case -32602:
                    resId = R.string.profile_please_check_login_and_password; break;
                case 1:
                    resId = R.string.profile_user_not_found; break;
                case 2:
                    resId = R.string.profile_wrong_password; break;
                case 9:
                    resId = R.string.profile_email_not_confirmed; break;
                case 10:
                    resId = R.string.profile_sign_up_suspended; break;
            }
            String message = activity.getString(resId);
            String buttonText = activity.getString(R.string.btn_close);
            activity.showDialog(context, message, buttonText);
        }
        @Override public void onSuccess(UserProfile data) {
            // Store auth data
            AppSettings s = activity.settings;
            s.setUserToken(data.token);
            s.setUserRating(data.rank);
            s.setUserName(data.userName);
            s.setUserProFlags(data.hasPrimaryPro, data.hasSecondaryPro);
            s.setProInPast(data.hasPrimaryExpiry, data.hasSecondaryExpiry);
            activity.runDeferredAction();

            // Any unlocked user is sent through onboarding again. MainSettingsCallback does this
            // only on a locked-to-unlocked change.
            if (s.isFeatureUnlocked()) { s.setOnBoardingCompleted(false); }

            if (ProfileLoginActivity.isActive) { activity.finish(); }
        }
}
