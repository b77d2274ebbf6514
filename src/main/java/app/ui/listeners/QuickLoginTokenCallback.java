/*
 * Called by ApiClient after a quick-login request: on success it closes the progress dialog and
 * opens the map page in an in-app web view, and on error it shows the profile's shared error.
 */
package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.API.ApiClient;
import air.StrelkaSD.ProfileActivity;

import android.content.Context;

import app.support.BrowserLauncher;

/**
 * The profile's Add object button: opens the site's map signed in, at the position the main
 * screen handed to the profile. Both fields hold ProfileActivity instances.
 */
public final class QuickLoginTokenCallback implements ApiClient.QuickLoginCallback {
   public final ProfileActivity activity;
   public final Context context;

   public QuickLoginTokenCallback(ProfileActivity activity, ProfileActivity context) {
      this.activity = activity;
      this.context = context;
   }

   @Override
   public final void onSuccess(String token) {
      ProfileActivity.dismissProgressDialog(this.activity);
      // The beta-server setting picks which base URL string resource is used.
      int urlRes = activity.settings.getUseBetaServer() ? R.string.url_radar_base_beta : R.string.url_radar_base;

      // The map at the user's position, at street zoom, where the site adds objects.
      String url = activity.getString(urlRes) + "?ql=" + token + "&goto=/map/actual/"
            + activity.latitude + "/" + activity.longitude + "/17";
      BrowserLauncher.openWebView(this.context, url, "service.example", true);
   }

   @Override
   public final void onError() {
      // The same sign-in error as the other profile buttons show.
      new ProfileCallback(this.activity, this.activity).onError();
   }
}
