package air.StrelkaSD.API;

import air.StrelkaSD.DataBase.DataBase;
import air.StrelkaSD.MainApplication;

import android.os.Build;
import android.os.Handler;
import android.util.Log;

import app.support.DeviceFingerprint;
import app.support.StreamDownloader;
import app.traffic.Detector;
import app.traffic.Intersection;
import app.traffic.Request;
import app.traffic.UserProfile;

import aa.HttpRequests;

import com.google.gson.reflect.TypeToken;

import e.DataBaseUpdateEvent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import kc.r_2;
import kc.s_2;
import kc.u_2;
import kc.v_2;
import kc.w_2;
import kc.x_2;
import kc.z;

import v7.i_2;
import v7.l_2;
import v7.q;

/**
 * Sends queued edits one at a time, head first. The queue is saved to disk after every change, so
 * it survives a restart.
 */
public final class ApiClient {
	public interface ResponseListener {
	}
	public interface SyncListener {
	}
	public interface SyncResultListener {
	}
	public interface DataBaseHolder {
	}
	public interface UserInfoCallback {
		void onSuccess(UserProfile userProfile);
		void onError(int statusCode);
	}
	public interface QuickLoginCallback {
		void onSuccess(String loginToken);
		void onError();
	}
	public interface ConstantsListener {
	}
	/**
	 * Created when the class loads. This needs the Crashlytics component and
	 * MainApplication.appContext to be ready first, or construction throws.
	 */
	public static final ApiClient instance = new ApiClient();
	public final Handler delayHandler;
	public StreamDownloader crashlyticsListener;
	public DataBaseHolder dataBase;
	public ConstantsListener constantsListener;
	public final o6.e_2 crashlytics;
	public boolean syncInProgress;
	public long lastSyncTime;
	public final Runnable syncRunnable;
	public final Handler syncHandler;
	public final ArrayList<Request> syncQueue;
	public long lastAmbushRequestTime;
	public q cachedClientConstants;
	public q cachedRoadApiParams;
	public long lastQuickLoginTime;
	public long lastUserInfoTime;

	public ApiClient() {
		o6.e_2 firebaseCrashlytics = h6.e_2.c().b(o6.e_2.class);
		if (firebaseCrashlytics == null) {
			throw new NullPointerException("FirebaseCrashlytics component is not present.");
		}
		this.crashlytics = firebaseCrashlytics;
		this.lastSyncTime = 0L;
		this.lastAmbushRequestTime = 0L;
		this.cachedClientConstants = null;
		this.cachedRoadApiParams = null;
		this.lastQuickLoginTime = 0L;
		this.lastUserInfoTime = 0L;
		this.syncHandler = new Handler();
		this.delayHandler = new Handler();
		this.syncInProgress = false;
		this.syncRunnable = new Runnable() {
			// Removes its own pending posts first, so repeated posts collapse into one run. It
			// only starts a send chain when idle and the queue is non-empty.
			@Override
			public final void run() {
				ApiClient apiClient = ApiClient.this;
				apiClient.syncHandler.removeCallbacks(apiClient.syncRunnable);
				if (!apiClient.syncInProgress && apiClient.syncQueue.size() > 0) {
					apiClient.startSyncIfIdle();
				}
			}
		};
		// Restore the pending sync queue saved by API_IO.saveSyncQueue
		ArrayList<Request> queue;
		// Same monitor as saveSyncQueue, so a half-written file is never read.
		synchronized (API_IO.class) {
			queue = new ArrayList<>();
			File file = new File(MainApplication.appContext.getFilesDir(), "sync_queue_objects.json");
			if (file.exists()) {
				i_2 gson = new i_2();
				try {
					// A parse failure is logged and leaves the queue empty, dropping the saved
					// items.
					queue = (ArrayList<Request>) gson.c(ApiFlags.readFile(file), new TypeToken<ArrayList<Request>>(){}.b);
				} catch (Exception e) {
					Log.e("HUD_Speed", "API: ... jsonString is corrupted... " + e.getMessage());
				}
			}
			// A null parse result becomes an empty list. Null tokens become "", so restored
			// requests never carry a null userToken.
			if (queue == null) {
				queue = new ArrayList<>();
			} else {
				for (Request request : queue) {
					if (request.userToken == null) {
						request.userToken = "";
					}
				}
			}
		}
		this.syncQueue = queue;
		// Resumes items left unsent by an earlier run.
		if (this.syncQueue.size() > 0) {
			startSyncIfIdle();
		}
	}

	/**
	 * An empty token fails at once, with no network call. A null token throws. The id is random in
	 * 0..1000.
	 */
	public static void requestQuickLoginToken(final QuickLoginCallback callback, String deviceId, String userToken, boolean useBetaServer) {
		if (userToken.equals("")) {
			callback.onError();
			return;
		}
		q json = new q();
		json.s("jsonrpc", "2.0");
		json.r("id", Math.round(Math.random() * 1000.0));
		json.s("method", "getQuickLoginToken");
		final i_2 m = new i_2();
		String jsonBody = m.h(json);

		s_2 client = new s_2();
		w_2 requestBody = HttpRequests.createBody(r_2.b("application/json; charset=utf-8"), jsonBody);
		v_2.a_2 builder = new v_2.a_2();
		builder.d(ApiFlags.getBaseUrl(useBetaServer));
		builder.c = kc.o_2.f(GeoUtils.buildHeaders(jsonBody, deviceId, userToken, useBetaServer)).e();
		builder.b("POST", requestBody);
		u_2.d(client, builder.a(), false).a(new kc.e_2() {
			// Only an HTTP success with a body and a "result" member reaches onSuccess. An "error"
			// member is read but its code and message are discarded.
			@Override
			public final void b(x_2 response) {
				boolean success = response.b();
				if (success) {
					z rb = response.h;
					if (rb != null) {
						String respStr = rb.d();
						q json = (q) m.b(respStr);
						if (json.t("result") != null) {
							callback.onSuccess(json.t("result").m());
							return;
						}
						json.t("error").h().t("code").g();
						json.t("error").h().t("message").m();
					}
				}
				callback.onError();
			}

			@Override
			public final void f(IOException e) {
				e.toString();
				callback.onError();
			}
		});
	}

	public static void requestUserInfoByToken(final UserInfoCallback callback, String deviceId, String userToken, boolean useBetaServer) {
		q appInfo = buildAppInfo();
		q params = new q();
		params.q("appInfo", appInfo);
		q json = new q();
		json.s("jsonrpc", "2.0");
		json.r("id", Math.round(Math.random() * 1000.0));
		json.s("method", "getSessionUser");
		json.q("params", params);
		final i_2 m = new i_2();
		String jsonBody = m.h(json);

		s_2 client = new s_2();
		w_2 requestBody = HttpRequests.createBody(r_2.b("application/json; charset=utf-8"), jsonBody);
		v_2.a_2 builder = new v_2.a_2();
		builder.d(ApiFlags.getBaseUrl(useBetaServer));
		builder.c = kc.o_2.f(GeoUtils.buildHeaders(jsonBody, deviceId, userToken, useBetaServer)).e();
		builder.b("POST", requestBody);
		u_2.d(client, builder.a(), false).a(new kc.e_2() {
			@Override
			public final void b(x_2 response) {
				// Every failure reports -1, never the real HTTP status.
				boolean success = response.b();
				if (success) {
					z rb = response.h;
					if (rb != null) {
						String respStr = rb.d();
						q json = (q) m.b(respStr);
						if (json != null && json.t("result") != null) {
							UserProfile ui;
							// A logged-out result is still a success: it yields a blank profile
							// with zeroed counters.
							if (json.t("result").h().t("loggedIn").e()) {
								ui = new UserProfile(json);
							} else {
								ui = new UserProfile();
								Integer zero = 0;
								ui.loggedIn = false;
								ui.login = "";
								ui.displayName = "";
								ui.rating = 0;
								ui.premium = false;
								ui.admin = false;
								ui.moderator = false;
								ui.banned = false;
								ui.votesCount = zero;
								ui.objectsAdded = zero;
							}
							callback.onSuccess(ui);
							return;
						}
						Log.e("HUD_Speed", "API: getUserInfoByToken() error: result not found");
						callback.onError(-1);
						return;
					}
				}
				callback.onError(-1);
			}

			@Override
			public final void f(IOException e) {
				e.toString();
				callback.onError(-1);
				e.toString();
			}
		});
	}

	/**
	 * Requires cachedClientConstants to be loaded. Returns a String or a Boolean; a missing
	 * constant, a value of the wrong kind or any other type name gives null and a log line.
	 */
	public final Object getConstantFromCache(String constantName, String type) {
		String error;
		if (this.cachedClientConstants.t(constantName) == null) {
			error = "API: getConstantFromCache() error: Constant not found";
		} else if (type.equals("String")) {
			try {
				return this.cachedClientConstants.t(constantName).m();
			} catch (UnsupportedOperationException | IllegalStateException unused) {
				Log.e("HUD_Speed", "API: getClientConstants() error: Constant is not a string value");
			}
			error = "API: getConstantFromCache() error: unknown constantType = ".concat(type);
		} else if (type.equals("Boolean")) {
			error = "API: getConstantFromCache() error: Constant is not a boolean value";
			try {
				return this.cachedClientConstants.t(constantName).e();
			} catch (UnsupportedOperationException | IllegalStateException unused) {
			}
		} else {
			error = "API: getConstantFromCache() error: unknown constantType = ".concat(type);
		}
		Log.e("HUD_Speed", error);
		return null;
	}

	public final void requestAmbushes(String userToken, boolean throttled, boolean useBetaServer) {
		final int defaultDelay;
		if (throttled) {
			defaultDelay = 600000;
		} else {
			defaultDelay = 1800000;
		}
		// For example, with throttled set and the last request 4 minutes ago, the gap is 600000
		// ms, so the call is skipped and the log reports 360000 ms left.
		if (SettingsSlots.currentTimeMillis() - this.lastAmbushRequestTime < (long) defaultDelay) {
			Log.e("HUD_Speed", AdsTemplateHelper.buildString("API: getAmbushesFromServer skipped, delay: ", defaultDelay, ", available after: ").toString() + (defaultDelay - (SettingsSlots.currentTimeMillis() - this.lastAmbushRequestTime)));
			return;
		}
		// Stamped before sending, so a failed request still blocks retries for the full delay.
		this.lastAmbushRequestTime = SettingsSlots.currentTimeMillis();
		ApiFlags.getAmbushesUrl(userToken, useBetaServer);
		s_2 client = new s_2();
		v_2.a_2 builder = new v_2.a_2();
		builder.d(ApiFlags.getAmbushesUrl(userToken, useBetaServer));
		u_2.d(client, builder.a(), false).a(new kc.e_2() {
			@Override
			public final void f(IOException e) {
				Log.e("HUD_Speed", "API: getAmbushesFromServer Request Failure, message: " + e.toString());
			}

			@Override
			public final void b(x_2 response) {
				boolean success = response.b();
				z rb = response.h;
				if (!success || rb == null) {
					Log.e("HUD_Speed", "API: getAmbushesFromServer Response not success, message: " + (rb != null ? rb.d() : ""));
					return;
				}
				String respStr = rb.d();
				// dataBase must hold a DataBase. A null parse becomes an empty list, so listeners
				// never see null ambushes.
				DataBase dataBase = (DataBase) ApiClient.this.dataBase;
				if ((dataBase.ambushes = DataBase.parseAmbushes(respStr)) == null) {
					dataBase.ambushes = new ArrayList<>();
				}
				dataBase.ambushes.size();
				wc.b_2.b().e(new DataBaseUpdateEvent(dataBase.objects.size(), 0, (byte) 3));
			}
		});
	}

	public static q buildAppInfo() {
		q appInfo = new q();
		appInfo.s("appName", "HUD Speed LITE");
		appInfo.s("appVersion", "65.0");
		appInfo.s("os", "Android");
		appInfo.s("osVersion", Build.VERSION.CODENAME);
		appInfo.s("manufacturer", Build.MANUFACTURER);
		return appInfo;
	}

	/**
	 * The head is removed and saved before the next send is scheduled, so a restart does not
	 * resend it. Sends are 250 ms apart. An empty queue clears syncInProgress, which ends the
	 * chain.
	 */
	public final void dropFirstAndSync() {
		if (this.syncQueue.size() == 0) {
			this.syncInProgress = false;
			return;
		}
		this.syncQueue.remove(0);
		API_IO.saveSyncQueue(this.syncQueue);
		final Runnable dropFirstSyncRunnable = new Runnable() {
			@Override
			public void run() {
				ApiClient.this.sendFirstQueuedObject();
			}
		};
		this.delayHandler.postDelayed(dropFirstSyncRunnable, 250L);
	}

	/**
	 * Reads the head without removing it; it stays queued until dropFirstAndSync runs. Unknown
	 * method codes are dropped without sending.
	 */
	public final void sendFirstQueuedObject() {
		if (this.syncQueue.size() == 0) {
			this.syncInProgress = false;
			return;
		}
		Request request = this.syncQueue.get(0);
		byte method = request.method;
		i_2 m = new i_2();
		// The auth token is left out of the crash report key
		String userToken = request.userToken;
		request.userToken = "";
		String requestStr = m.g(request, Request.class);
		// Put back so the queued request still authenticates when sent.
		request.userToken = userToken;
		this.crashlytics.a("Last synced object", requestStr);
		q json = new q();
		json.s("jsonrpc", "2.0");
		json.r("id", Math.round(Math.random() * 1000.0));
		q params = new q();
		q appInfo = buildAppInfo();
		params.q("appInfo", appInfo);
		q objData = new q();
		// Codes: 1 creates an object, 2 and 3 vote +1 and -1, 4 sends typeId, 5 sends speed
		// controls, 6 sends both, 7 sends dirType. Votes fill only params, never objData.
		switch (method) {
			case 1:
				json.s("method", "addObjectCreation");
				objData.r("distance", request.camera.stopId);
				objData.r("reverseDistance", request.camera.lane);
				objData.r("dir", request.camera.signalId);
				objData.r("dirType", request.camera.direction);
				objData.r("lat", request.camera.posLat);
				objData.r("lng", request.camera.posLng);
				objData.r("typeId", request.camera.roadType);
				break;
			case 2:
				json.s("method", "vote");
				params.r("targetId", request.camera.count);
				params.s("targetType", "object");
				params.s("voteAction", "add");
				params.r("voteType", 1);
				break;
			case 3:
				json.s("method", "vote");
				params.r("targetId", request.camera.count);
				params.s("targetType", "object");
				params.s("voteAction", "add");
				params.r("voteType", -1);
				break;
			case 4:
				json.s("method", "addObjectUpdate");
				params.r("oid", request.camera.count);
				objData.r("typeId", request.camera.roadType);
				break;
			case 5:
				params.r("oid", request.camera.count);
				json.s("method", "addObjectUpdate");
				l_2 speedControls1 = new l_2();
				if (request.camera.detectors.size() > 0) {
					for (Detector controlObj : request.camera.detectors) {
						q detectorObj = new q();
						detectorObj.r("speed", controlObj.counter);
						// Only type 1 is "current"; every other type is sent as "average".
						detectorObj.s("speedType", controlObj.type == 1 ? "current" : "average");
						// vehicleTypes is sent only for changed detectors, and may be an empty
						// array when none of the three flags is 1.
						if (controlObj.hasChanged()) {
							l_2 vehTypes = new l_2();
							if (controlObj.pendingState == 1) {
								vehTypes.q("truck");
							}
							if (controlObj.state == 1) {
								vehTypes.q("bike");
							}
							if (controlObj.baseline == 1) {
								vehTypes.q("car");
							}
							detectorObj.q("vehicleTypes", vehTypes);
						}
						speedControls1.b.add(detectorObj);
					}
				}
				objData.q("speedControls", speedControls1);
				break;
			case 6:
				params.r("oid", request.camera.count);
				json.s("method", "addObjectUpdate");
				objData.r("typeId", request.camera.roadType);
				l_2 speedControls2 = new l_2();
				if (request.camera.detectors.size() > 0) {
					for (Detector controlObj : request.camera.detectors) {
						q detectorObj = new q();
						detectorObj.r("speed", controlObj.counter);
						detectorObj.s("speedType", controlObj.type == 1 ? "current" : "average");
						if (controlObj.hasChanged()) {
							l_2 vehTypes = new l_2();
							if (controlObj.pendingState == 1) {
								vehTypes.q("truck");
							}
							if (controlObj.state == 1) {
								vehTypes.q("bike");
							}
							if (controlObj.baseline == 1) {
								vehTypes.q("car");
							}
							detectorObj.q("vehicleTypes", vehTypes);
						}
						speedControls2.b.add(detectorObj);
					}
				}
				objData.q("speedControls", speedControls2);
				break;
			case 7:
				json.s("method", "addObjectUpdate");
				params.r("oid", request.camera.count);
				objData.r("dirType", request.camera.direction);
				break;
			default:
				dropFirstAndSync();
				return;
		}
		if (objData.b.d > 0) {
			params.q("data", objData);
		}
		json.q("params", params);
		String jsonBody = m.h(json);
		HashMap<String, String> headersMap = new HashMap<>();
		headersMap.put("content-type", "application/json; charset=utf-8");
		headersMap.put("User-Agent", "HUD Speed/LITE/65.0");
		headersMap.put("x-uuid", request.deviceId);
		headersMap.put("x-salt-id", request.useBetaServer ? "1" : "4");
		// The token is CRC32 hex of body + deviceId + salt. x-salt-id and the salt both follow
		// useBetaServer, so they must change together.
		headersMap.put("x-cv-token", DeviceFingerprint.crc32Hex(jsonBody + request.deviceId + (request.useBetaServer ? "<TEST_SALT>" : "<API_SALT>")));
		// Auth headers go only with a non-empty token.
		if (request.userToken != null && !request.userToken.equals("")) {
			headersMap.put("x-auth-fp", DeviceFingerprint.getDeviceFingerprint());
			headersMap.put("x-auth-token", request.userToken);
		}

		s_2 client = new s_2();
		w_2 requestBody = HttpRequests.createBody(r_2.b("application/json; charset=utf-8"), jsonBody);
		kc.o_2 headerBuilder = kc.o_2.f(headersMap);
		v_2.a_2 builder = new v_2.a_2();
		builder.d(ApiFlags.getBaseUrl(request.useBetaServer));
		builder.c = headerBuilder.e();
		builder.b("POST", requestBody);
		u_2.d(client, builder.a(), false).a(new SendRequestCallback(this, request, m));
	}

	/**
	 * syncInProgress stays true until the queue drains, so later calls return and only one send
	 * chain runs.
	 */
	public final void startSyncIfIdle() {
		boolean mSynccInProgress = this.syncInProgress;
		this.syncQueue.size();
		if (mSynccInProgress) {
			return;
		}
		this.syncInProgress = true;
		sendFirstQueuedObject();
	}

	/**
	 * Returns null if nothing is cached or any field is missing or of the wrong type; a partly
	 * filled object is never returned.
	 */
	public final RoadApiParams getRoadApiParamsFromCache() {
		q roadApi = this.cachedRoadApiParams;
		if (roadApi == null) {
			return null;
		}
		RoadApiParams roadParams = new RoadApiParams();
		try {
			roadParams.allowed = roadApi.t("allowed").e();
			roadParams.accelerationThreshold = this.cachedRoadApiParams.t("constants").h().t("accelerationThreshold").g();
			roadParams.speedThreshold = this.cachedRoadApiParams.t("constants").h().t("speedThreshold").g();
			roadParams.rotationThreshold = this.cachedRoadApiParams.t("constants").h().t("rotationThreshold").g();
			roadParams.stabilizationTimeout = this.cachedRoadApiParams.t("constants").h().t("stabilizationTimeout").g();
			roadParams.sendEventRate = this.cachedRoadApiParams.t("constants").h().t("sendEventRate").g();
			return roadParams;
		} catch (UnsupportedOperationException | ClassCastException | IllegalStateException | NullPointerException e) {
			Log.e("HUD_Speed", "API: getRoadApiParamsFromCache() error: " + e.getMessage());
			return null;
		}
	}

	public final void enqueueDirectionUpdate(Intersection intersection, String deviceId, String userToken, boolean useBetaServer) {
		// count is sent as the oid, so intersections with a negative count are never queued.
		if (intersection.count < 0) {
			return;
		}
		Request request = new Request((byte) 7, intersection, deviceId, userToken, useBetaServer);
		ArrayList<Request> arrayList = this.syncQueue;
		arrayList.add(request);
		// Saved before sending, so the update survives a restart.
		API_IO.saveSyncQueue(arrayList);
		startSyncIfIdle();
	}
	public final void enqueueSpeedUpdate(Intersection intersection, Boolean updateCurrentSpeed, Boolean updateAverageSpeed, String deviceId, String userToken, boolean useBetaServer) {
		byte methodToEnqueue;
		if (intersection.count < 0) {
			return;
		}
		// Both flags → 6, current only → 4, average only → 5, neither → nothing queued. A null
		// flag throws on unboxing.
		if (updateCurrentSpeed && updateAverageSpeed) {
			methodToEnqueue = 6;
		} else if (updateCurrentSpeed) {
			methodToEnqueue = 4;
		} else if (updateAverageSpeed) {
			methodToEnqueue = 5;
		} else {
			return;
		}
		Request request = new Request((byte) methodToEnqueue, intersection, deviceId, userToken, useBetaServer);
		ArrayList<Request> arrayList = this.syncQueue;
		arrayList.add(request);
		API_IO.saveSyncQueue(arrayList);
		startSyncIfIdle();
	}
	public static final class RoadApiParams {
		public boolean allowed;
		public int accelerationThreshold;
		public int speedThreshold;
		public int rotationThreshold;
		public int stabilizationTimeout;
		public int sendEventRate;
	}
}
