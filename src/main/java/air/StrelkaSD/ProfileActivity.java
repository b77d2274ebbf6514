/*
 * Shows the user's profile and rating, either signed in or as a guest, and drives sign-in, quick
 * login from an incoming link, profile refresh and sign-out. Every visible state comes from the
 * shared AppSettings singleton. Network callbacks write into it, then updateProfileViews re-reads
 * it, and onStart and onCreateOptionsMenu call that method so the screen and the sign-out menu
 * item match the settings. Requests are queued through OkHttp or ApiClient, and their results
 * reach the UI through runOnUiThread, guarded by the static isActive flag that the lifecycle
 * methods set and clear. At most one progress dialog covers a pending request at a time.
 */
package air.StrelkaSD;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.API.ApiClient;
import air.StrelkaSD.API.GeoUtils;
import air.StrelkaSD.API.ApiUtils;
import air.StrelkaSD.API.ProfileResultCallback;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import app.ui.listeners.ActionClickListener;
import app.ui.listeners.ActivityRunnable;
import app.ui.listeners.ClickActions;
import app.ui.listeners.DispatchRunnable;
import app.ui.listeners.MenuClickListener;
import app.ui.listeners.ProfileDialogRunnable;
import app.ui.listeners.ProfileSettingsCallback;
import app.ui.listeners.RunnableTask;
import app.ui.listeners.SignupClickListener;
import app.ui.listeners.TaggedClickListener;
import app.ui.listeners.ViewClickListener;
import app.ui.listeners.ViewTaskRunnable2;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.traffic.UserProfile;
import callbacks.UploadCallback;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ProfileActivity extends AppCompatActivity {

    /**
     * Shared by every instance of this class. It is set in onCreate and onResume and cleared in
     * onStop and onDestroy. Callbacks and the static dialog helpers check it before touching the
     * UI, so nothing new is shown once the screen has stopped.
     */
    public static boolean isActive = false;
    /**
     * Both fields hold process-wide singletons, the same instances ProfileLoginActivity holds, so
     * values written here are the values that screen reads.
     */
    public final air.StrelkaSD.Settings.AppSettings settings = air.StrelkaSD.Settings.AppSettings.getInstance();
    public final air.StrelkaSD.API.ApiClient api = air.StrelkaSD.API.ApiClient.instance;
    public Button signInButton;
    public Button signUpButton;
    public Button logoutButton;
    public Button manageProfileButton;
    public Button addObjectButton;
    public Button profileObjectsButton;
    public ProgressBar progressBar;
    public TextView greetingText;
    public TextView ratingLabel;
    public TextView ratingValue;
    public LinearLayout createAccountLayout;
    public LinearLayout manageProfileLayout;
    public LinearLayout proFeaturesLayout;
    public LinearLayout freeFeaturesLayout;
    public LinearLayout commonFeatures1Layout;
    public LinearLayout commonFeatures2Layout;
    public LinearLayout commonFeatures3Layout;
    public LinearLayout proDetailsLayout;
    public TextView proHeaderText;
    public TextView proDaysRemainingText;
    /**
     * Null until onCreateOptionsMenu runs. updateProfileViews skips the sign-out item while it is
     * null and is called again once the menu is stored.
     */
    public Menu menu;

    /**
     * Taken from the launching intent or the saved state, and written back in onSaveInstanceState
     * so they survive recreation. They are 0 when the intent has no such extra.
     */
    public float latitude;
    public float longitude;
    /**
     * Non-null exactly while a dialog created by showProgressDialog is open. dismissProgressDialog
     * and onStop reset it to null.
     */
    public ProgressDialog progressDialog;
    public AlertDialog alertDialog;
    /**
     * Read by updateProfileViews for an unlocked user. Null shows the indefinite text, 0 or more
     * shows the count, and any negative value hides the line. With the initial -1 the line stays
     * hidden.
     */
    public Integer daysRemaining = -1;

    /**
     * Rebuilds the screen from settings, where a blank user token means signed out. The first
     * block picks which feature, account and rating views show. The second block fills the Pro
     * details panel: blue with remaining days when a feature is unlocked, red as expired when it
     * is locked but was held before, and hidden otherwise.
     */
    public final void updateProfileViews() {
        if (settings.getUserToken().equals("")) {//not signed in
            freeFeaturesLayout.setVisibility(View.VISIBLE);
            proFeaturesLayout.setVisibility(View.GONE);

            commonFeatures1Layout.setVisibility(View.VISIBLE);
            commonFeatures2Layout.setVisibility(View.GONE);
            commonFeatures3Layout.setVisibility(View.VISIBLE);


            greetingText.setVisibility(View.GONE);

            ratingLabel.setText(getString(R.string.profile_your_rating_not_yet_determined));
            progressBar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorRadarBaseGreen)));
            // A guest gets the midpoint of the bar, the same position a zero rating gives in the
            // signed-in branch.
            progressBar.setProgress(50);
            ratingValue.setText("0");
            createAccountLayout.setVisibility(View.VISIBLE);
            manageProfileLayout.setVisibility(View.GONE);

            if (menu != null) {
                menu.findItem(R.id.profile_sign_out).setVisible(false);
            }
        } else { //signed in
            if (menu != null) {
                menu.findItem(R.id.profile_sign_out).setVisible(true);
            }

            if (settings.isFeatureUnlocked()) {
                freeFeaturesLayout.setVisibility(View.GONE);
                proFeaturesLayout.setVisibility(View.VISIBLE);
            } else {
                freeFeaturesLayout.setVisibility(View.VISIBLE);
                proFeaturesLayout.setVisibility(View.GONE);
            }

            commonFeatures1Layout.setVisibility(View.GONE);
            commonFeatures2Layout.setVisibility(View.VISIBLE);
            commonFeatures3Layout.setVisibility(View.VISIBLE);

            createAccountLayout.setVisibility(View.GONE);
            manageProfileLayout.setVisibility(View.VISIBLE);
            greetingText.setVisibility(View.VISIBLE);


            // Loads settings on first use so that userName and the rating are read after load.
            if (!settings.loaded) settings.load();
            greetingText.setText(getString(R.string.profile_hello) + ", " + settings.userName + "!");
            ratingLabel.setText(getString(R.string.profile_your_rating) + ":");
            ratingValue.setText(String.valueOf(settings.getUserRating()));
            // Centres the rating on 50 using integer division. A rating of 40 gives 70, 0 gives
            // 50, -30 gives 35, and -3 gives 49 because -3 / 2 truncates to -1.
            progressBar.setProgress(settings.getUserRating() / 2 + 50);
            // Zero and positive ratings use the green tint; negative ones use the red tint.
            if (settings.getUserRating() >= 0) {
                progressBar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorRadarBaseGreen)));
            } else {
                progressBar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorRedMiddleDark)));
            }

        }


        if (!settings.getUserToken().equals("")) { //signed in
            if (settings.isFeatureUnlocked()) {
                proDetailsLayout.setVisibility(View.VISIBLE);
                proDaysRemainingText.setVisibility(View.VISIBLE);
                proHeaderText.setText(getString(R.string.pro_version_activated));
                proDetailsLayout.setBackground(AppCompatResources.getDrawable(this, R.drawable.background_blue_rounded));
                // The null check comes before the comparison below, because unboxing a null
                // Integer in that comparison would throw.
                if (daysRemaining == null) {
                    proDaysRemainingText.setVisibility(View.VISIBLE);
                    proDaysRemainingText.setText(getString(R.string.pro_version_valid_indefinite));
                } else if (daysRemaining >= 0) {
                    String daysText = getString(R.string.pro_version_days_remaining) + ": " + daysRemaining;
                    proDaysRemainingText.setVisibility(View.VISIBLE);
                    proDaysRemainingText.setText(daysText);
                } else {
                    proDaysRemainingText.setVisibility(View.GONE);
                }
            } else {
                // The expired-Pro flag is read from loaded settings, so load first if needed.
                if (!settings.loaded) settings.load();
                if (settings.userHasHudSpeedProInPast) {
                    proDetailsLayout.setVisibility(View.VISIBLE);
                    proHeaderText.setText(getString(R.string.pro_version_expired));
                    proDaysRemainingText.setVisibility(View.GONE);
                    proDetailsLayout.setBackground(AppCompatResources.getDrawable(this, R.drawable.background_red_rounded));
                } else {
                    proDetailsLayout.setVisibility(View.GONE);
                }
            }
        } else{ //not signed in
            proDetailsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the views, restores or reads the coordinates, optionally refreshes the profile, then
     * wires the buttons. Each button listener gets a numeric code plus this activity.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        isActive = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        getSupportActionBar().setTitle(getResources().getString(R.string.profile_and_rating));

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimarySubDark));

        signInButton = findViewById(R.id.btn_sign_in);
        signUpButton = findViewById(R.id.btn_sign_up);
        logoutButton = findViewById(R.id.btn_logout);
        manageProfileButton = findViewById(R.id.btn_manage_profile);
        addObjectButton = findViewById(R.id.btn_add_object);
        profileObjectsButton=findViewById(R.id.btn_profile_objects);


        progressBar = findViewById(R.id.profile_progress_bar);
        greetingText = findViewById(R.id.profile_greeting);
        ratingLabel = findViewById(R.id.profile_txt_rating);
        ratingValue = findViewById(R.id.txt_rating_cur);

        createAccountLayout = findViewById(R.id.layout_create_account);
        manageProfileLayout = findViewById(R.id.layout_manage_profile);

        proFeaturesLayout = findViewById(R.id.profile_feature_pro_1);
        freeFeaturesLayout = findViewById(R.id.profile_feature_free_1);

        commonFeatures1Layout = findViewById(R.id.profile_feature_common_1);
        commonFeatures2Layout = findViewById(R.id.profile_feature_common_2);
        commonFeatures3Layout = findViewById(R.id.profile_feature_common_3);

        proDetailsLayout = findViewById(R.id.profile_pro_details);
        proHeaderText = findViewById(R.id.profile_pro_header);
        proDaysRemainingText = findViewById(R.id.profile_pro_days_remaining);


        // A saved bundle takes precedence over the intent extras, so the coordinates stay as saved
        // after recreation.
        if (savedInstanceState != null) {
            latitude = savedInstanceState.getFloat("userLat");
            longitude = savedInstanceState.getFloat("userLong");
        } else {
            latitude = getIntent().getFloatExtra("userLat", 0f);
            longitude = getIntent().getFloatExtra("userLong", 0f);

            // The refresh runs only on a fresh launch whose startFrom extra is MainActivity and
            // only while a token is stored; ProfileSettingsCallback receives the result. The null
            // check comes first, so a launch without the extra skips the refresh instead of
            // throwing.
            if (getIntent().getStringExtra("startFrom") != null && getIntent().getStringExtra("startFrom").equals("MainActivity")) {
                if (!"".equals(settings.getUserToken())) {
                    showProgressDialog();
                    api.requestUserInfoByToken(
                            new ProfileSettingsCallback(this),
                            settings.getAppId(), settings.getUserToken(), settings.getUseBetaServer());
                }
                }
        }

        signInButton.setOnClickListener(new ActionClickListener(0, this));
        signUpButton.setOnClickListener(new SignupClickListener(0, this));
        logoutButton.setOnClickListener(new ViewClickListener(1, this));
        manageProfileButton.setOnClickListener(new TaggedClickListener(1, this));
        addObjectButton.setOnClickListener(new MenuClickListener(1, this));
        profileObjectsButton.setOnClickListener(new ClickActions(2, this));

        // A recreated screen has handled its intent's login link already.
        if (savedInstanceState == null) {
            onNewIntent(getIntent());
        }
    }


    /**
     * Handles a login link. When the intent URI has the expected host and a last path segment,
     * that segment is sent as a quickLogin JSON-RPC call. Any other intent, or a URI with no data
     * or no segment, is ignored. The reply goes through ProfileResultCallback to the inline
     * UserInfoCallback, which stores the profile in settings and posts the follow-up UI step.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);


        Uri data = intent.getData();
        if (data != null && data.getHost().equals("app-host.example")) {


            // the last path segment of the link is the quick login token
            String loginToken = data.getLastPathSegment();



            if (loginToken != null) {
                // Covers the pending quickLogin call.
                showProgressDialog();


                ApiClient.UserInfoCallback userInfoCallback = new ApiClient.UserInfoCallback() {
                    @Override
                    public void onSuccess(UserProfile userProfile) {
                        // Stores every profile field before the unlock check below, so that check
                        // reflects this login.
                        settings.setUserToken(userProfile.token);
                        settings.setUserRating(userProfile.rank);
                        settings.setUserName(userProfile.userName);
                        settings.setUserProFlags(userProfile.hasPrimaryPro, userProfile.hasSecondaryPro);
                        settings.setProInPast(userProfile.hasPrimaryExpiry, userProfile.hasSecondaryExpiry);
                        // When unlocked, it resets onboarding, logs the pro_auto_activation event
                        // and posts DispatchRunnable with the context. Otherwise it posts
                        // RunnableTask with code 1.
                        if (settings.isFeatureUnlocked()) {
                            settings.setOnBoardingCompleted(false);

                            Context context = ProfileActivity.this;
                            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                            Bundle eventParams = new Bundle();
                            eventParams.putString("version_name", "65.0");
                            eventParams.putString("store_prefix", "G");
                            firebaseAnalytics.logEvent("pro_auto_activation", eventParams);


                            // Posted only while the screen is active, so no UI work targets a
                            // stopped activity.
                            if (isActive)
                                runOnUiThread(new DispatchRunnable(0, ProfileActivity.this, context));
                        } else {
                            if (isActive)
                                runOnUiThread(new RunnableTask(1, ProfileActivity.this));
                        }
                    }

                    @Override
                    public void onError(int errorCode) {

                        // The errorCode is not forwarded; ActivityRunnable gets code 2 and this
                        // activity.
                        runOnUiThread(new ActivityRunnable(2, ProfileActivity.this));
                    }
                };

                // JSON-RPC quickLogin request
                String appId = settings.getAppId();
                boolean useBetaServer = settings.getUseBetaServer();
                JsonObject params = new JsonObject();
                // The appInfo from ApiClient.buildAppInfo travels in params together with the
                // login token.
                params.add("appInfo", ApiClient.buildAppInfo());
                params.addProperty("token", loginToken);
                JsonObject request = new JsonObject();
                request.addProperty("jsonrpc", "2.0");
                // The id is a random whole number from 0 to 1000. For example, Math.random() of
                // 0.4567 gives 456.7, which rounds to 457.
                request.addProperty("id", Math.round(Math.random() * 1000.0));
                request.addProperty("method", "quickLogin");
                request.add("params", params);
                Gson gson = new Gson();
                String body = gson.toJson(request);
                OkHttpClient client = new OkHttpClient();
                RequestBody requestBody = RequestBody.create(MediaType.get("application/json; charset=utf-8"), body);
                Request.Builder builder = new Request.Builder();
                builder.url(ApiUtils.getBaseUrl(useBetaServer));
                // The headers are built from the exact body string, the app id, an empty token
                // because no user is signed in yet, and the server choice.
                builder.headers(Headers.of(GeoUtils.buildHeaders(body, appId, "", useBetaServer)));
                builder.method("POST", requestBody);
                // enqueue returns at once; ProfileResultCallback gets the response along with the
                // same Gson instance.
                client.newCall(builder.build()).enqueue(new ProfileResultCallback(userInfoCallback, gson));


            }
        }
    }

    /**
     * For request code 1, when a token is now stored, posts ViewTaskRunnable2 with code 1. Other
     * request codes, or a blank token, do nothing beyond the superclass call.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (!settings.getUserToken().equals("")) {
                runOnUiThread(new ViewTaskRunnable2(1, this));
            }
        }
    }

    /**
     * Sends a logout call and clears the local account without waiting for the reply. The request
     * is enqueued, then settings are reset and the views redrawn at once, so the screen switches
     * to the guest state whatever the call returns.
     */
    public final void signOut() {
        // JSON-RPC logout request
        String appId = settings.getAppId();
        // The token is read before resetUserData, so the logout headers still carry it.
        String token = settings.getUserToken();
        boolean useBetaServer = settings.getUseBetaServer();
        JsonObject request = new JsonObject();
        request.addProperty("jsonrpc", "2.0");
        request.addProperty("id", Math.round(Math.random() * 1000.0));
        request.addProperty("method", "logout");
        String body = new Gson().toJson(request);
        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(MediaType.get("application/json; charset=utf-8"), body);
        Request.Builder builder = new Request.Builder();
        builder.url(ApiUtils.getBaseUrl(useBetaServer));
        builder.headers(Headers.of(GeoUtils.buildHeaders(body, appId, token, useBetaServer)));
        builder.method("POST", requestBody);
        client.newCall(builder.build()).enqueue(new UploadCallback(body));
        settings.resetUserData();
        updateProfileViews();
    }

    /**
     * Opens a single non-cancelable spinner dialog. It is skipped when the activity is finishing
     * or destroyed, where a window cannot be shown. It is also skipped while progressDialog is
     * already set, so repeated calls never stack dialogs.
     */
    public final void showProgressDialog() {
        if (!isFinishing() && !isDestroyed() && progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyleRadarBase);
            progressDialog.setMessage(getString(R.string.profile_getting_profile_data));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            // Back presses and outside taps do not close it; only the Cancel button or code does.
            progressDialog.setCancelable(false);
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.btn_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismissProgressDialog(ProfileActivity.this);
                        }
                    });
            progressDialog.show();
        }
    }

    /**
     * Static, so it takes the activity explicitly. It does nothing when no dialog is open or
     * isActive is false. Otherwise it dismisses the dialog and nulls the field, so the next
     * showProgressDialog creates a fresh one.
     */
    public static void dismissProgressDialog(ProfileActivity activity) {

        if (activity.progressDialog != null && isActive) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
    }

    /**
     * Returns at once when the screen is not active. Otherwise it posts ProfileDialogRunnable with
     * the message and button text on the UI thread, so callers on any thread can use it.
     */
    public static void showAlert(ProfileActivity activity, Context context, String message, String buttonText) {
        if (!isActive) return;
        activity.runOnUiThread(new ProfileDialogRunnable(activity, context, message, buttonText));
    }

    /**
     * Stores the coordinates under the same keys that onCreate reads back.
     */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putFloat("userLat", latitude);
        savedInstanceState.putFloat("userLong", longitude);
    }

    /**
     * Redraws the views every time the screen becomes visible, picking up any settings changed
     * while it was hidden.
     */
    @Override
    public final void onStart() {
        super.onStart();
        updateProfileViews();
    }

    @Override
    public final void onResume() {
        isActive = true;
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        isActive = false;
        super.onDestroy();
    }

    /**
     * Clears isActive first so posted work and the helpers stop showing UI, then dismisses open
     * dialogs so no window outlives the stopped screen. progressDialog is nulled so a later
     * showProgressDialog can create a new dialog.
     */
    @Override
    public final void onStop() {
        isActive = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        super.onStop();
    }

    /**
     * Keeps the menu and reruns updateProfileViews, because the sign-out item could not be set
     * before the menu existed.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.profile_menu, menu);
        this.menu = menu;
        updateProfileViews();
        return true;
    }

    /**
     * Returns true so the menu is shown; item visibility is handled by updateProfileViews.
     */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Sign-out is handled here. Every other item, including the home button, goes to the
     * superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.profile_sign_out:
                signOut();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
