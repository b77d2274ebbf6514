package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.API.ApiClient;
import air.StrelkaSD.API.ApiFlags;
import air.StrelkaSD.API.GeoUtils;
import air.StrelkaSD.API.ApiResultCallback;
import air.StrelkaSD.CamEditorActivity;
import air.StrelkaSD.ProfileLoginActivity;
import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.SettingsInterfaceActivity;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Views.OnboardResetSheet;
import dialogs.SpeedCalibrationDialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

/**
 * Same action-dispatch pattern as ActionClickListener2.
 */
public final class ScreenClickListener implements View.OnClickListener {
   public final int action;
   public final Object target;

   public ScreenClickListener(int action, Object target) {
      this.action = action;
      this.target = target;
   }

   @Override
   public void onClick(final View n) {
       switch (this.action) {
           case 4: {
               final OnboardResetSheet onboardResetSheet = (OnboardResetSheet)this.target;
               // Resets all statistics, unlike action 7 of ActionClickListener2, which clears only
               // the average speed.
               onboardResetSheet.statistics.resetAll();
               onboardResetSheet.onResetClicked();
               onboardResetSheet.dismissSheet();
               break;
           }
           case 3: {
               ((SettingsInterfaceActivity)this.target).showSlotDialog(2);
               break;
           }
           case 2: {
               final SettingsActivity settingsActivity = (SettingsActivity)this.target;
               final int defaultValue = SettingsActivity.DEFAULT_VALUE;
               // A fresh dialog is created on every click and stored on the activity.
               settingsActivity.volumeListener = new SpeedCalibrationDialog();

               AppSettings settings = settingsActivity.settings;

               // Loads settings on demand so speedCalibration is not read before loading.
               if(settings.loaded != true){
                   settings.load();
               }

               final SpeedCalibrationDialog volumeListener = settingsActivity.volumeListener;
               volumeListener.speedCalibration = settings.speedCalibration;
               volumeListener.show(settingsActivity.getSupportFragmentManager(), "speedCalibrationDialog");
               break;
           }
           case 1: {
               final ProfileLoginActivity profileLoginActivity = (ProfileLoginActivity)this.target;
               // Both email and password must be non-empty. If either is empty, an error is shown
               // and no request is sent.
               if (profileLoginActivity.passwordField.length() != 0 && profileLoginActivity.emailField.length() != 0) {
                   // The progress dialog is optional. Back cannot close it, only its Cancel
                   // button.
                   if (ProfileLoginActivity.showProgress) {
                       (profileLoginActivity.progressDialog = new ProgressDialog(profileLoginActivity, R.style.AppCompatAlertDialogStyleRadarBase)).setMessage((CharSequence)profileLoginActivity.getString(R.string.profile_please_wait));
                       profileLoginActivity.progressDialog.setProgressStyle(0);
                       profileLoginActivity.progressDialog.setIndeterminate(true);
                       profileLoginActivity.progressDialog.setCancelable(false);
                       profileLoginActivity.progressDialog.setButton(-2, (CharSequence)profileLoginActivity.getString(R.string.btn_cancel), new DialogClickListener(0, (Activity)profileLoginActivity));
                       profileLoginActivity.progressDialog.show();
                   }
                   final ProfileLoginCallback loginCallback = new ProfileLoginCallback(profileLoginActivity, profileLoginActivity);
                   final String email = profileLoginActivity.emailField.getText().toString();
                   final String password = profileLoginActivity.passwordField.getText().toString();
                   final AppSettings settings = profileLoginActivity.settings;
                   final String appId = settings.getAppId();
                   final boolean useBetaServer = settings.getUseBetaServer();
                   // JSON-RPC запрос входа
                   final v7.q params = new v7.q();
                   params.q("appInfo", ApiClient.buildAppInfo());
                   params.s("email", email);
                   params.s("password", password);
                   final v7.q request = new v7.q();
                   request.s("jsonrpc", "2.0");
                   // Request id is a random number from 0 to 1000.
                   request.r("id", Math.round(Math.random() * 1000.0));
                   request.s("method", "login");
                   request.q("params", params);
                   final v7.i_2 gson = new v7.i_2();
                   final String body = gson.h(request);
                   final kc.s_2 client = new kc.s_2();
                   final kc.w_2 requestBody = aa.b_2.f(kc.r_2.b("application/json; charset=utf-8"), body);
                   final kc.v_2.a_2 requestBuilder = new kc.v_2.a_2();
                   requestBuilder.d(ApiFlags.getBaseUrl(useBetaServer));
                   // Headers are built from the same body string that is posted.
                   requestBuilder.c = kc.o_2.f(GeoUtils.buildHeaders(body, appId, "", useBetaServer)).e();
                   requestBuilder.b("POST", requestBody);
                   kc.u_2.d(client, requestBuilder.a(), false).a(new ApiResultCallback(loginCallback, gson));
                   break;
               }
               // Reached only when email or password is empty.
               profileLoginActivity.showError((Activity)profileLoginActivity, profileLoginActivity.getString(R.string.profile_please_check_login_and_password), profileLoginActivity.getString(R.string.btn_close));
               break;
           }
           case 0: {
               ((CamEditorActivity)this.target).finish();
               break;
           }
       }
   }
}
