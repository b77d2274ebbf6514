/*
 * Receives the result of a quick-login request for ProfileActivity. On success it hides the
 * progress dialog and opens the profile web page with the returned token; on error it hides the
 * dialog and shows a sign-in error alert.
 */
package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.API.ApiClient;
import air.StrelkaSD.ProfileActivity;

import android.content.Context;

import app.support.BrowserLauncher;

public final class ProfileCallback implements ApiClient.QuickLoginCallback {
   public final ProfileActivity activity;
   public final Context context;

   /**
    * Both parameters are ProfileActivity; the second is kept only as a Context, which is used to
    * open the web view and show the alert.
    */
   public ProfileCallback(ProfileActivity activity, ProfileActivity context) {
      this.activity = activity;
      this.context = context;
   }

   @Override
   public final void onSuccess(String token) {
      ProfileActivity.dismissProgressDialog(this.activity);
      int urlRes;
      if (activity.settings.getUseBetaServer()) {
         urlRes = R.string.url_radar_base_beta;
      } else {
         urlRes = R.string.url_radar_base;
      }

      // The URL is the chosen base address followed by ?ql= with the token and goto=/profile.
      BrowserLauncher.openWebView(this.context, activity.getString(urlRes) + "?ql=" + token + "&goto=/profile", "service.example", true);
   }

   @Override
   public final void onError() {
      ProfileActivity.dismissProgressDialog(activity);
      String message = activity.getString(R.string.profile_sign_in_error_message);
      String buttonText = activity.getString(R.string.btn_close);
      ProfileActivity.showAlert(activity, this.context, message, buttonText);
   }
}
