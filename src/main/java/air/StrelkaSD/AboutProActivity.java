/*
 * Screen that offers the pro upgrade and closes itself once AppSettings reports the feature
 * unlocked. onCreate binds the close, download and two restore views to listener objects and posts
 * a DeferredAction. onResume then does one of three things: it finishes, it refreshes the stored
 * profile from the server behind a blocking spinner, or it posts DeferredAction again while a
 * purchase is pending. loadPaymentDialogFlag and loadRadarBaseUrl each read one server constant.
 * They take it from ApiClient's cached client constants when those are fresh, and otherwise send a
 * JSON-RPC getClientConstants POST whose response goes to a callback object. The
 * waitingForPurchase flag survives recreation through the saved instance state.
 */
package air.StrelkaSD;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.API.ApiClient;
import air.StrelkaSD.API.ApiUtils;
import air.StrelkaSD.API.ClientBooleanConstantCallback;
import air.StrelkaSD.API.ClientStringConstantCallback;
import air.StrelkaSD.API.GeoUtils;
import air.StrelkaSD.API.SettingsSlots;
import air.StrelkaSD.Settings.AppSettings;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;

import androidx.core.content.ContextCompat;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import listeners.ActivityHelper;
import app.ui.listeners.AlertDialogClickListener;
import app.ui.listeners.ButtonClickHandler;
import app.ui.listeners.ClickActions;
import app.ui.listeners.DeferredAction;
import app.ui.listeners.DialogClickListener2;
import app.ui.listeners.MetricsInitializer;
import app.ui.listeners.NavClickListener;
import app.ui.listeners.RunnableTask;
import app.ui.listeners.VariableCallbackAdapter;
import app.ui.listeners.ViewTaskRunnable;

import app.traffic.UserProfile;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class AboutProActivity extends AppCompatActivity {
	public final ActivityHelper helper;
	public AlertDialog alertDialog;
	/**
	 * Null whenever this screen owns no spinner; onResume only builds a new one while it is null,
	 * and dismissProgress clears it after dismissing.
	 */
	public ProgressDialog progressDialog;
	public final AppSettings settings;
	public Button closeButton;
	public Button downloadButton;
	/**
	 * Kept across recreation under the key "isWaitingForPurchase", and consulted by onResume only
	 * when the feature is locked and no user token is stored.
	 */
	public boolean waitingForPurchase;
	public BillingClient billingClient;
	public TextView restorePurchaseView;
	public TextView restoreRadarBaseView;
	public final ApiClient api;
	/**
	 * Request code handed to the cancel button's AlertDialogClickListener on the profile spinner.
	 */
	public static final int REQUEST_NONE = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.activity_about_pro );
		getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimarySubDark));
		getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimarySubDark));
		closeButton = findViewById(R.id.btn_close);
		downloadButton = findViewById(R.id.btn_download);
		restoreRadarBaseView = findViewById(R.id.restore_radarbase_purchase);
		restorePurchaseView = findViewById(R.id.restore_purchase);
		// The same DeferredAction(0, this) is posted again by onResume after a profile refresh, or
		// while a purchase is pending.
		runOnUiThread(new DeferredAction(0,this));
		closeButton.setOnClickListener(new ClickActions(0,this));
		downloadButton.setOnClickListener(new ButtonClickHandler(0,this));
		restorePurchaseView.setOnClickListener(new NavClickListener(0,this));
		restoreRadarBaseView.setOnClickListener(new DialogClickListener2(0,this));
	}

	@Override
	public final void onResume() {
		// The order of checks matters: an unlocked feature closes the screen at once, a non-empty
		// stored token triggers a profile refresh, and only with neither does a pending purchase
		// repost DeferredAction.
		if (settings.isFeatureUnlocked()) {
			finish();
		} else if (!settings.getUserToken().equals( "" )) {
			// Guarded so repeated resumes reuse one spinner and none is attached to a finishing or
			// destroyed window; setCancelable(false) leaves the cancel button as the only way out.
			if (progressDialog == null && !isFinishing() && !isDestroyed()) {
				progressDialog = new ProgressDialog( this, R.style.AppCompatAlertDialogStyleRadarBase );
				progressDialog.setMessage( getString( R.string.profile_getting_profile_data ) );
				progressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );
				progressDialog.setIndeterminate( true );
				progressDialog.setCancelable( false );
				progressDialog.setButton( DialogInterface.BUTTON_NEGATIVE, getString( R.string.btn_cancel ), new AlertDialogClickListener( this, REQUEST_NONE ) );
				progressDialog.show();
			}
			final ApiClient.UserInfoCallback getInfoCallback = new ApiClient.UserInfoCallback() {
				@Override
				public void onError(int errorCode) {
					// On a failed request only the spinner goes away; the stored profile stays as
					// it was.
					dismissProgress();
				}

				@Override
				public void onSuccess(UserProfile userProfile) {
					dismissProgress();
					// When the server marks the profile successful, its name, rank, current pro
					// flags and past pro flags are copied into settings; otherwise the stored user
					// data is reset.
					if (userProfile.success) {
						settings.setUserName( userProfile.userName );
						settings.setUserRating( userProfile.rank );
						settings.setUserProFlags( userProfile.hasPrimaryPro, userProfile.hasSecondaryPro );
						settings.setProInPast( userProfile.hasPrimaryExpiry, userProfile.hasSecondaryExpiry );
					} else {
						settings.resetUserData();
					}
					// Pro status from the fresh profile also marks onboarding as not completed
					// before closing; otherwise the screen is refreshed with the new state.
					if (settings.isFeatureUnlocked() && !isFinishing() && !isDestroyed()) {
						settings.setOnBoardingCompleted( false );
						finish();
					} else {
						runOnUiThread(new DeferredAction(0,AboutProActivity.this));
					}
				}
			};
			// The request carries the app id, the stored token and the beta-server choice, and its
			// result arrives in getInfoCallback above.
			api.requestUserInfoByToken( getInfoCallback, settings.getAppId(), settings.getUserToken(), settings.getUseBetaServer() );
		} else if (waitingForPurchase) {
			runOnUiThread(new DeferredAction(0,this));
		}
		// super.onResume runs last, after any finish call or request has been started.
		super.onResume();
	}

	/**
	 * Fetches the boolean constant for the alternative payment dialog and hands it to a
	 * VariableCallbackAdapter through onRefreshResult, either directly from the cache or later
	 * from the network callback.
	 */
	public final void loadPaymentDialogFlag() {
		final VariableCallbackAdapter getPaymentDialogFlagCallback = new VariableCallbackAdapter( this );
		String deviceId = settings.getAppId();
		String token = settings.getUserToken();
		boolean useBetaServer = settings.getUseBetaServer();
		ApiClient client = api;
		// client constants are cached for five minutes
		if (client.cachedClientConstants != null && SettingsSlots.currentTimeMillis() - client.clientConstantsTime < 300000L) {
			Boolean flag = (Boolean) client.getConstantFromCache( "googleplay_build_ru_alternative_payment_dialog_hudspeed", "Boolean" );
			// A key missing from the cache counts as true.
			getPaymentDialogFlagCallback.onRefreshResult( flag != null ? flag.booleanValue() : true );
		} else {
			JsonObject request = new JsonObject();
			request.addProperty( "jsonrpc", "2.0" );
			// The JSON-RPC id is Math.round of a value in [0, 1000), so a whole number from 0 to
			// 1000; a random 0.9996 gives 1000.
			request.addProperty( "id", Math.round( Math.random() * 1000.0 ) );
			request.addProperty( "method", "getClientConstants" );
			Gson gson = new Gson();
			String body = gson.toJson( request );
			OkHttpClient httpClient = new OkHttpClient();
			RequestBody requestBody = RequestBody.create( MediaType.get( "application/json; charset=utf-8" ), body );
			Request.Builder builder = new Request.Builder();
			builder.url( ApiUtils.getBaseUrl( useBetaServer ) );
			// The same body string goes to GeoUtils.buildHeaders and into the request body, so both
			// must come from one serialisation.
			builder.headers( Headers.of( GeoUtils.buildHeaders( body, deviceId, token, useBetaServer ) ) );
			builder.method( "POST", requestBody );
			// The call is asynchronous, so this method returns before the flag is known;
			// ClientBooleanConstantCallback receives the client, the adapter and the same Gson
			// instance.
			httpClient.newCall( builder.build() ).enqueue( new ClientBooleanConstantCallback( client, getPaymentDialogFlagCallback, gson ) );
		}
	}

	/**
	 * Same cache-or-request flow as loadPaymentDialogFlag, but for the store target URL string,
	 * which is delivered to MetricsInitializer.openRadarPage; a RunnableTask is posted to the UI
	 * thread first.
	 */
	public final void loadRadarBaseUrl() {
		runOnUiThread(new RunnableTask(0,this));
		final MetricsInitializer getLinkCallback = new MetricsInitializer( this );
		String deviceId = settings.getAppId();
		String token = settings.getUserToken();
		boolean useBetaServer = settings.getUseBetaServer();
		ApiClient client = api;
		// client constants are cached for five minutes
		if (client.cachedClientConstants != null && SettingsSlots.currentTimeMillis() - client.clientConstantsTime < 300000L) {
			String url = (String) client.getConstantFromCache( "googleplay_build_radarbase_store_target_url_hudspeed", "String" );
			// A missing cached URL falls back to the string "apps".
			getLinkCallback.openRadarPage( url == null ? "apps" : url );
		} else {
			JsonObject request = new JsonObject();
			request.addProperty( "jsonrpc", "2.0" );
			request.addProperty( "id", Math.round( Math.random() * 1000.0 ) );
			request.addProperty( "method", "getClientConstants" );
			Gson gson = new Gson();
			String body = gson.toJson( request );
			OkHttpClient httpClient = new OkHttpClient();
			RequestBody requestBody = RequestBody.create( MediaType.get( "application/json; charset=utf-8" ), body );
			Request.Builder builder = new Request.Builder();
			builder.url( ApiUtils.getBaseUrl( useBetaServer ) );
			builder.headers( Headers.of( GeoUtils.buildHeaders( body, deviceId, token, useBetaServer ) ) );
			builder.method( "POST", requestBody );
			// The response goes to ClientStringConstantCallback, which is given the same client,
			// callback and Gson.
			httpClient.newCall( builder.build() ).enqueue( new ClientStringConstantCallback( client, getLinkCallback, gson ) );
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState( outState );
		// Only this flag is saved; dialogs and views are rebuilt by onCreate and onResume.
		outState.putBoolean( "isWaitingForPurchase", waitingForPurchase );
	}

	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState( savedInstanceState );
		waitingForPurchase = savedInstanceState.getBoolean( "isWaitingForPurchase" );
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onStop() {
		// Dismisses any dialog still showing so none stays attached after the activity stops.
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onStop();
	}

	/**
	 * runOnUiThread lets this be called from any thread, such as a network callback.
	 */
	public final void updateUi() {
		runOnUiThread(new ViewTaskRunnable(0,this));
	}

	public final void dismissProgress() {
		// Skipped while the activity is finishing or destroyed; otherwise the reference is cleared
		// so the next onResume may show a new spinner.
		if (progressDialog != null && !this.isFinishing() && !isDestroyed()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	/**
	 * Settings and the API client are the shared instances from AppSettings.getInstance and
	 * ApiClient.instance.
	 */
	public AboutProActivity() {
		helper = new ActivityHelper();
		settings = AppSettings.getInstance();
		api = ApiClient.instance;
	}
}
