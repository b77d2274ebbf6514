/*
 * Second click dispatcher that, like ActionClickListener2, pairs an action code with a target
 * object and casts the target per code in onClick. Code 4 resets onboarding statistics, 3 opens
 * interface slot 2, 2 shows the speed calibration dialog, 1 checks the login input and sends a
 * JSON-RPC login call through OkHttp, and 0 closes the camera editor. Other codes run a
 * LazyCallbackHolder's fallback listener. The login response is handed asynchronously to
 * ApiResultCallback together with a ProfileLoginCallback.
 */
package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.API.ApiClient;
import air.StrelkaSD.API.ApiUtils;
import air.StrelkaSD.API.GeoUtils;
import air.StrelkaSD.API.ApiResultCallback;
import air.StrelkaSD.CamEditorActivity;
import air.StrelkaSD.ProfileLoginActivity;
import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.SettingsInterfaceActivity;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Views.OnboardResetSheet;
import callbacks.LazyCallbackHolder;
import dialogs.SpeedCalibrationDialog;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

public final class ScreenClickListener implements View.OnClickListener {
   public final int action;
   public final Object target;

   public ScreenClickListener(int action, Object target) {
      this.action = action;
      this.target = target;
   }

   @Override
   public void onClick(final View view) {
       switch (this.action) {
           case 4: {
               final OnboardResetSheet onboardResetSheet = (OnboardResetSheet)this.target;
               // Unlike ActionClickListener2 action 7, which clears only the average-speed totals,
               // this calls reset on the whole statistics object.
               onboardResetSheet.statistics.reset();
               onboardResetSheet.onResetClicked();
               onboardResetSheet.dismiss();
               break;
           }
           case 3: {
               ((SettingsInterfaceActivity)this.target).showSlotDialog(2);
               break;
           }
           case 2: {
               final SettingsActivity settingsActivity = (SettingsActivity)this.target;
               settingsActivity.speedCalibrationDialog = new SpeedCalibrationDialog();

               AppSettings settings = settingsActivity.settings;

               // Settings are loaded first if needed, so the dialog gets the stored calibration
               // value.
               if(settings.loaded != true){
                   settings.load();
               }

               final SpeedCalibrationDialog calibrationDialog = settingsActivity.speedCalibrationDialog;
               calibrationDialog.speedCalibration = settings.speedCalibration;
               calibrationDialog.show(settingsActivity.getSupportFragmentManager(), "speedCalibrationDialog");
               break;
           }
           case 1: {
               final ProfileLoginActivity profileLoginActivity = (ProfileLoginActivity)this.target;
               // Both fields must be non-empty; otherwise only an error dialog is shown and no
               // request is made.
               if (profileLoginActivity.passwordInput.length() != 0 && profileLoginActivity.loginInput.length() != 0) {
                   // The spinner is shown only while the activity is marked active, but the
                   // request is sent either way.
                   if (ProfileLoginActivity.isActive) {
                       (profileLoginActivity.progressDialog = new ProgressDialog(profileLoginActivity, R.style.AppCompatAlertDialogStyleRadarBase)).setMessage(profileLoginActivity.getString(R.string.profile_please_wait));
                       profileLoginActivity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                       profileLoginActivity.progressDialog.setIndeterminate(true);
                       profileLoginActivity.progressDialog.setCancelable(false);
                       // The cancel button is handled by DialogClickListener with action 0.
                       profileLoginActivity.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, profileLoginActivity.getString(R.string.btn_cancel), new DialogClickListener(0, profileLoginActivity));
                       profileLoginActivity.progressDialog.show();
                   }
                   final ProfileLoginCallback loginCallback = new ProfileLoginCallback(profileLoginActivity, profileLoginActivity);
                   final String email = profileLoginActivity.loginInput.getText().toString();
                   final String password = profileLoginActivity.passwordInput.getText().toString();
                   final AppSettings settings = profileLoginActivity.settings;
                   final String appId = settings.getAppId();
                   final boolean useBetaServer = settings.getUseBetaServer();
                   // JSON-RPC запрос входа
                   final com.google.gson.JsonObject params = new com.google.gson.JsonObject();
                   params.add("appInfo", ApiClient.buildAppInfo());
                   params.addProperty("email", email);
                   params.addProperty("password", password);
                   final com.google.gson.JsonObject request = new com.google.gson.JsonObject();
                   request.addProperty("jsonrpc", "2.0");
                   // The request id is a random whole number from 0 to 1000.
                   request.addProperty("id", Math.round(Math.random() * 1000.0));
                   request.addProperty("method", "login");
                   request.add("params", params);
                   final com.google.gson.Gson gson = new com.google.gson.Gson();
                   final String body = gson.toJson(request);
                   final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
                   final okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(okhttp3.MediaType.get("application/json; charset=utf-8"), body);
                   final okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                   requestBuilder.url(ApiUtils.getBaseUrl(useBetaServer));
                   // Headers are built from the serialized body, so the body must be final before
                   // this point; the third argument is an empty string.
                   requestBuilder.headers(okhttp3.Headers.of(GeoUtils.buildHeaders(body, appId, "", useBetaServer)));
                   requestBuilder.method("POST", requestBody);
                   // enqueue returns at once and OkHttp runs the call on a background thread;
                   // ApiResultCallback receives the response along with loginCallback and the same
                   // Gson instance.
                   client.newCall(requestBuilder.build()).enqueue(new ApiResultCallback(loginCallback, gson));
                   break;
               }
               profileLoginActivity.showDialog(profileLoginActivity, profileLoginActivity.getString(R.string.profile_please_check_login_and_password), profileLoginActivity.getString(R.string.btn_close));
               break;
           }
           case 0: {
               ((CamEditorActivity)this.target).finish();
               break;
           }
           default: {
               // Any code outside 0 to 4 expects a LazyCallbackHolder and invokes its
               // fallbackListener, not the onClickListener that ActionClickListener2 uses.
               final LazyCallbackHolder lazyCallbackHolder = (LazyCallbackHolder)this.target;
               final int int_DEFAULT_VALUE = LazyCallbackHolder.DEFAULT_VALUE;
               lazyCallbackHolder.fallbackListener.invoke();
               break;
           }
       }
   }
}
