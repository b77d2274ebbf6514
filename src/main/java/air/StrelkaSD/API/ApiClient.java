/*
 * Talks to a JSON-RPC 2.0 server over OkHttp through one shared instance. One-off calls fetch a
 * quick-login token, the session user and an ambush list, while camera edits go through a
 * persistent queue. Enqueue methods append a Request, save the queue and call startSyncIfIdle,
 * which sets syncInProgress and sends only the head. dropFirstAndSync removes that head, saves
 * again and sends the next one after 250 ms, clearing the flag once the queue is empty. The
 * constructor reloads the saved queue, so unsent edits survive restarts, and network callbacks run
 * on OkHttp threads.
 */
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

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import events.DataBaseUpdateEvent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public final class ApiClient {
	public interface ResponseListener {
	}
	public interface SyncListener {
	}
	public interface SyncResultListener {
	}
	public interface DataBaseHolder {
	}
	/**
	 * Result of requestUserInfoByToken; every failure path in that method reports -1 as
	 * statusCode.
	 */
	public interface UserInfoCallback {
		void onSuccess(UserProfile userProfile);
		void onError(int statusCode);
	}
	/**
	 * Result of requestQuickLoginToken; onError carries no detail, whether the token was empty,
	 * the call failed or the reply lacked a result.
	 */
	public interface QuickLoginCallback {
		void onSuccess(String loginToken);
		void onError();
	}
	public interface ConstantsListener {
	}
	/**
	 * Created when the class loads, so the queue restore and Handler setup run on whichever thread
	 * first touches ApiClient; the no-argument Handler constructor needs that thread to have a
	 * Looper.
	 */
	public static final ApiClient instance = new ApiClient();
	public final Handler delayHandler;
	public StreamDownloader fetchTask;
	/**
	 * Must hold a DataBase before an ambush response arrives, because requestAmbushes casts and
	 * dereferences it there.
	 */
	public DataBaseHolder dataBase;
	public ConstantsListener dataBaseLoadListener;
	public final FirebaseCrashlytics crashlytics;
	/**
	 * True from startSyncIfIdle until the queue drains; it stays true across the 250 ms gap
	 * between sends, so a new enqueue does not start a second chain.
	 */
	public boolean syncInProgress;
	public long lastSyncTime;
	public final Runnable syncRunnable;
	public final Handler syncHandler;
	/**
	 * The head is the request in flight and the list order is the send order; adds and removals
	 * are saved through API_IO.saveSyncQueue right away.
	 */
	public final ArrayList<Request> syncQueue;
	/**
	 * Wall-clock start time of the last ambush request, the base of its throttle.
	 */
	public long lastAmbushRequestTime;
	/**
	 * Must be filled before getConstantFromCache is called, because that method dereferences it
	 * directly.
	 */
	public JsonObject cachedClientConstants;
	/**
	 * Null means no road params are cached yet, and getRoadApiParamsFromCache then returns null.
	 */
	public JsonObject cachedRoadApiParams;
	public long clientConstantsTime;
	public long roadApiParamsTime;
	public long lastAddObjectTime;

	public ApiClient() {
		// A null instance makes construction fail at once with a clear message instead of failing
		// later at first use.
		FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
		if (firebaseCrashlytics == null) {
			throw new NullPointerException("FirebaseCrashlytics component is not present.");
		}
		this.crashlytics = firebaseCrashlytics;
		this.lastSyncTime = 0L;
		this.lastAmbushRequestTime = 0L;
		this.cachedClientConstants = null;
		this.cachedRoadApiParams = null;
		this.clientConstantsTime = 0L;
		this.roadApiParamsTime = 0L;
		this.syncHandler = new Handler();
		this.delayHandler = new Handler();
		this.syncInProgress = false;
		this.syncRunnable = new Runnable() {
			@Override
			public final void run() {
				ApiClient apiClient = ApiClient.this;
				// Drops any other pending posts of this same runnable, then starts a send only
				// when none is running and something is queued.
				apiClient.syncHandler.removeCallbacks(apiClient.syncRunnable);
				if (!apiClient.syncInProgress && apiClient.syncQueue.size() > 0) {
					apiClient.startSyncIfIdle();
				}
			}
		};
		// Restore the pending sync queue saved by API_IO.saveSyncQueue
		ArrayList<Request> queue;
		// Holds the same lock as the static synchronized API_IO.saveSyncQueue, so the file is
		// never read while it is being written.
		synchronized (API_IO.class) {
			queue = new ArrayList<>();
			File file = new File(MainApplication.appContext.getFilesDir(), "sync_queue_objects.json");
			if (file.exists()) {
				Gson gson = new Gson();
				try {
					queue = gson.fromJson(ApiUtils.readFile(file), new TypeToken<ArrayList<Request>>(){}.getType());
				} catch (Exception e) {
					Log.e("HUD_Speed", "API: ... jsonString is corrupted... " + e.getMessage());
				}
			}
			// Gson yields null for an empty file, which becomes an empty queue here.
			if (queue == null) {
				queue = new ArrayList<>();
			} else {
				for (Request request : queue) {
					// Entries saved without a token get an empty string, which the sender treats
					// as anonymous and sends without auth headers.
					if (request.userToken == null) {
						request.userToken = "";
					}
				}
			}
		}
		this.syncQueue = queue;
		if (this.syncQueue.size() > 0) {
			startSyncIfIdle();
		}
	}

	/**
	 * An empty token fails at once, with no network call; userToken must be non-null because
	 * equals is called on it. Otherwise this posts a getQuickLoginToken call with no params. A
	 * successful reply with a "result" string goes to onSuccess, and every other outcome (non-2xx
	 * status, no body, non-JSON, an error object or an IO failure) ends in onError.
	 */
	public static void requestQuickLoginToken(final QuickLoginCallback callback, String deviceId, String userToken, boolean useBetaServer) {
		if (userToken.equals("")) {
			callback.onError();
			return;
		}
		JsonObject json = new JsonObject();
		json.addProperty("jsonrpc", "2.0");
		// Math.random() times 1000, rounded, gives an id from 0 to 1000 inclusive; for example,
		// 0.4567 becomes 457.
		json.addProperty("id", Math.round(Math.random() * 1000.0));
		json.addProperty("method", "getQuickLoginToken");
		final Gson gson = new Gson();
		String jsonBody = gson.toJson(json);

		OkHttpClient client = new OkHttpClient();
		RequestBody requestBody = RequestBody.create(MediaType.get("application/json; charset=utf-8"), jsonBody);
		okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
		builder.url(ApiUtils.getBaseUrl(useBetaServer));
		builder.headers(Headers.of(GeoUtils.buildHeaders(jsonBody, deviceId, userToken, useBetaServer)));
		builder.method("POST", requestBody);
		client.newCall(builder.build()).enqueue(new Callback() {
			@Override
			public final void onResponse(Call call, Response response) throws IOException {
				boolean success = response.isSuccessful();
				if (success) {
					ResponseBody rb = response.body();
					if (rb != null) {
						String respStr = rb.string();
						JsonObject json = parseObject(gson, respStr);
						if (json != null && json.get("result") != null) {
							callback.onSuccess(json.get("result").getAsString());
							return;
						}
						if (json != null && json.get("error") != null) {
							json.get("error").getAsJsonObject().get("code").getAsInt();
							json.get("error").getAsJsonObject().get("message").getAsString();
						}
					}
				} else {
					// Unsuccessful responses are closed here; on the success path, reading the
					// body with string() releases it.
					response.close();
				}
				callback.onError();
			}

			@Override
			public final void onFailure(Call call, IOException e) {
				e.toString();
				callback.onError();
			}
		});
	}

	/**
	 * Posts getSessionUser with appInfo as its params. If loggedIn in the result is true, a
	 * UserProfile is built from the whole response object; if it is false, a default UserProfile
	 * is returned. A missing result, a non-2xx status, an empty body or an IO failure reports
	 * onError(-1). Unlike requestQuickLoginToken, this sends even when the token is empty.
	 */
	public static void requestUserInfoByToken(final UserInfoCallback callback, String deviceId, String userToken, boolean useBetaServer) {
		JsonObject appInfo = buildAppInfo();
		JsonObject params = new JsonObject();
		params.add("appInfo", appInfo);
		JsonObject json = new JsonObject();
		json.addProperty("jsonrpc", "2.0");
		json.addProperty("id", Math.round(Math.random() * 1000.0));
		json.addProperty("method", "getSessionUser");
		json.add("params", params);
		final Gson gson = new Gson();
		String jsonBody = gson.toJson(json);

		OkHttpClient client = new OkHttpClient();
		RequestBody requestBody = RequestBody.create(MediaType.get("application/json; charset=utf-8"), jsonBody);
		okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
		builder.url(ApiUtils.getBaseUrl(useBetaServer));
		builder.headers(Headers.of(GeoUtils.buildHeaders(jsonBody, deviceId, userToken, useBetaServer)));
		builder.method("POST", requestBody);
		client.newCall(builder.build()).enqueue(new Callback() {
			@Override
			public final void onResponse(Call call, Response response) throws IOException {
				boolean success = response.isSuccessful();
				if (success) {
					ResponseBody rb = response.body();
					if (rb != null) {
						String respStr = rb.string();
						JsonObject json = parseObject(gson, respStr);
						if (json != null && json.get("result") != null) {
							UserProfile profile;
							if (json.get("result").getAsJsonObject().get("loggedIn").getAsBoolean()) {
								profile = new UserProfile(json);
							} else {
								profile = new UserProfile();
							}
							callback.onSuccess(profile);
							return;
						}
						Log.e("HUD_Speed", "API: getUserInfoByToken() error: result not found");
						callback.onError(-1);
						return;
					}
				} else {
					response.close();
				}
				callback.onError(-1);
			}

			@Override
			public final void onFailure(Call call, IOException e) {
				e.toString();
				callback.onError(-1);
				e.toString();
			}
		});
	}

	/**
	 * Returns the cached constant as a String or a Boolean, as type ("String" or "Boolean") asks.
	 * Any other type, an absent constant or a value Gson cannot convert is logged and gives null.
	 * For example, type "Int" logs an unknown-type error and returns null even when the constant
	 * exists.
	 */
	public final Object getConstantFromCache(String constantName, String type) {
		String error;
		if (this.cachedClientConstants.get(constantName) == null) {
			error = "API: getConstantFromCache() error: Constant not found";
		} else if (type.equals("String")) {
			try {
				return this.cachedClientConstants.get(constantName).getAsString();
			} catch (UnsupportedOperationException | IllegalStateException unused) {
				Log.e("HUD_Speed", "API: getClientConstants() error: Constant is not a string value");
			}
			error = "API: getConstantFromCache() error: unknown constantType = ".concat(type);
		} else if (type.equals("Boolean")) {
			error = "API: getConstantFromCache() error: Constant is not a boolean value";
			try {
				return this.cachedClientConstants.get(constantName).getAsBoolean();
			} catch (UnsupportedOperationException | IllegalStateException unused) {
			}
		} else {
			error = "API: getConstantFromCache() error: unknown constantType = ".concat(type);
		}
		Log.e("HUD_Speed", error);
		return null;
	}

	/**
	 * Sends a GET to a per-country URL for the ambush list, at most once per 10 minutes when
	 * throttled and once per 30 minutes otherwise. For example, throttled with the last request
	 * 240000 ms ago: 240000 < 600000, so the call is skipped and 360000 ms remaining is logged.
	 */
	public final void requestAmbushes(String country, boolean throttled, boolean useBetaServer) {
		final int defaultDelay;
		if (throttled) {
			defaultDelay = 600000;
		} else {
			defaultDelay = 1800000;
		}
		if (SettingsSlots.currentTimeMillis() - this.lastAmbushRequestTime < defaultDelay) {
			Log.e("HUD_Speed", AdsTemplateHelper.buildString("API: getAmbushesFromServer skipped, delay: ", defaultDelay, ", available after: ").toString() + (defaultDelay - (SettingsSlots.currentTimeMillis() - this.lastAmbushRequestTime)));
			return;
		}
		// The time is stored before sending, so a failed request still blocks retries for the full
		// delay.
		this.lastAmbushRequestTime = SettingsSlots.currentTimeMillis();
		ApiUtils.getAmbushesUrl(country, useBetaServer);
		OkHttpClient client = new OkHttpClient();
		okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
		builder.url(ApiUtils.getAmbushesUrl(country, useBetaServer));
		client.newCall(builder.build()).enqueue(new Callback() {
			@Override
			public final void onFailure(Call call, IOException e) {
				Log.e("HUD_Speed", "API: getAmbushesFromServer Request Failure, message: " + e.toString());
			}

			@Override
			public final void onResponse(Call call, Response response) throws IOException {
				boolean success = response.isSuccessful();
				ResponseBody rb = response.body();
				if (!success || rb == null) {
					Log.e("HUD_Speed", "API: getAmbushesFromServer Response not success, message: " + (rb != null ? rb.string() : ""));
					return;
				}
				String respStr = rb.string();
				DataBase dataBase = (DataBase) ApiClient.this.dataBase;
				// A null parse result is replaced with an empty list, so the stored ambush list is
				// non-null after any successful reply.
				if ((dataBase.globalAmbushes = DataBase.parseCams(respStr)) == null) {
					dataBase.globalAmbushes = new ArrayList<>();
				}
				dataBase.globalAmbushes.size();
				// Posted from the OkHttp thread; the event carries the camera count, not the
				// ambush count.
				EventBus.getDefault().post(new DataBaseUpdateEvent(dataBase.cams.size(), 0, (byte) 3));
			}
		});
	}

	/** The answer as a JSON object, or null when it is empty or not JSON. */
	public static JsonObject parseObject(Gson parser, String json) {
		try {
			return parser.fromJson(json, JsonObject.class);
		} catch (JsonSyntaxException e) {
			return null;
		}
	}

	/**
	 * Name and version are fixed literals that also appear in the User-Agent header of
	 * sendFirstQueuedObject; only osVersion and manufacturer vary by device.
	 */
	public static JsonObject buildAppInfo() {
		JsonObject appInfo = new JsonObject();
		appInfo.addProperty("appName", "HUD Speed LITE");
		appInfo.addProperty("appVersion", "65.0");
		appInfo.addProperty("os", "Android");
		appInfo.addProperty("osVersion", Build.VERSION.RELEASE);
		appInfo.addProperty("manufacturer", Build.MANUFACTURER);
		return appInfo;
	}

	/**
	 * Finishes the head request: it removes the head and saves the shorter queue, so a restart
	 * does not resend it, then sends the next head after 250 ms on delayHandler. An empty queue
	 * clears syncInProgress instead.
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
	 * Builds and posts a JSON-RPC call for the queue head without removing it, and hands the
	 * response to SendRequestCallback with this client, the request and the Gson instance. An
	 * empty queue clears syncInProgress, which ends the chain.
	 */
	public final void sendFirstQueuedObject() {
		if (this.syncQueue.size() == 0) {
			this.syncInProgress = false;
			return;
		}
		Request request = this.syncQueue.get(0);
		byte method = request.method;
		Gson gson = new Gson();
		// The auth token is left out of the crash report key
		String userToken = request.userToken;
		request.userToken = "";
		String requestStr = gson.toJson(request, Request.class);
		// The token goes back right after serializing, so the auth header below still gets it.
		request.userToken = userToken;
		this.crashlytics.setCustomKey("Last synced object", requestStr);
		JsonObject json = new JsonObject();
		json.addProperty("jsonrpc", "2.0");
		json.addProperty("id", Math.round(Math.random() * 1000.0));
		JsonObject params = new JsonObject();
		JsonObject appInfo = buildAppInfo();
		params.add("appInfo", appInfo);
		JsonObject objData = new JsonObject();
		// Method codes: 1 creates an object from its position and direction fields; 2 and 3 vote
		// +1 and -1 on the id in camera.count; 4 sends typeId, 5 sends speed controls, 6 sends
		// both, and 7 sends dirType. Codes 4–7 all use addObjectUpdate with that id as oid.
		switch (method) {
			case 1:
				json.addProperty("method", "addObjectCreation");
				objData.addProperty("distance", request.camera.stopId);
				objData.addProperty("reverseDistance", request.camera.lane);
				objData.addProperty("dir", request.camera.signalId);
				objData.addProperty("dirType", request.camera.direction);
				objData.addProperty("lat", request.camera.posLat);
				objData.addProperty("lng", request.camera.posLng);
				objData.addProperty("typeId", request.camera.roadType);
				break;
			case 2:
				json.addProperty("method", "vote");
				params.addProperty("targetId", request.camera.count);
				params.addProperty("targetType", "object");
				params.addProperty("voteAction", "add");
				params.addProperty("voteType", 1);
				break;
			case 3:
				json.addProperty("method", "vote");
				params.addProperty("targetId", request.camera.count);
				params.addProperty("targetType", "object");
				params.addProperty("voteAction", "add");
				params.addProperty("voteType", -1);
				break;
			case 4:
				json.addProperty("method", "addObjectUpdate");
				params.addProperty("oid", request.camera.count);
				objData.addProperty("typeId", request.camera.roadType);
				break;
			case 5:
				params.addProperty("oid", request.camera.count);
				json.addProperty("method", "addObjectUpdate");
				JsonArray speedControls1 = new JsonArray();
				if (request.camera.detectors.size() > 0) {
					// Each detector becomes speed plus speedType ("current" when type is 1,
					// otherwise "average"). vehicleTypes is added only when hasChanged() is true,
					// listing truck, bike and car for each flag equal to 1; for example, flags 1,
					// 0, 1 give ["truck","car"], and all zero gives an empty array.
					for (Detector detector : request.camera.detectors) {
						JsonObject detectorObj = new JsonObject();
						detectorObj.addProperty("speed", detector.counter);
						detectorObj.addProperty("speedType", detector.type == 1 ? "current" : "average");
						if (detector.hasChanged()) {
							JsonArray vehTypes = new JsonArray();
							if (detector.pendingState == 1) {
								vehTypes.add("truck");
							}
							if (detector.state == 1) {
								vehTypes.add("bike");
							}
							if (detector.baseline == 1) {
								vehTypes.add("car");
							}
							detectorObj.add("vehicleTypes", vehTypes);
						}
						speedControls1.add(detectorObj);
					}
				}
				objData.add("speedControls", speedControls1);
				break;
			case 6:
				params.addProperty("oid", request.camera.count);
				json.addProperty("method", "addObjectUpdate");
				objData.addProperty("typeId", request.camera.roadType);
				JsonArray speedControls2 = new JsonArray();
				if (request.camera.detectors.size() > 0) {
					for (Detector detector : request.camera.detectors) {
						JsonObject detectorObj = new JsonObject();
						detectorObj.addProperty("speed", detector.counter);
						detectorObj.addProperty("speedType", detector.type == 1 ? "current" : "average");
						if (detector.hasChanged()) {
							JsonArray vehTypes = new JsonArray();
							if (detector.pendingState == 1) {
								vehTypes.add("truck");
							}
							if (detector.state == 1) {
								vehTypes.add("bike");
							}
							if (detector.baseline == 1) {
								vehTypes.add("car");
							}
							detectorObj.add("vehicleTypes", vehTypes);
						}
						speedControls2.add(detectorObj);
					}
				}
				objData.add("speedControls", speedControls2);
				break;
			case 7:
				json.addProperty("method", "addObjectUpdate");
				params.addProperty("oid", request.camera.count);
				objData.addProperty("dirType", request.camera.direction);
				break;
			default:
				// An unknown code cannot be sent, so it is removed and the next head is tried.
				dropFirstAndSync();
				return;
		}
		// Votes fill only params, so objData stays empty and no "data" key is sent.
		if (objData.size() > 0) {
			params.add("data", objData);
		}
		json.add("params", params);
		String jsonBody = gson.toJson(json);
		HashMap<String, String> headersMap = new HashMap<>();
		headersMap.put("content-type", "application/json; charset=utf-8");
		headersMap.put("User-Agent", "HUD Speed/LITE/65.0");
		headersMap.put("x-uuid", request.deviceId);
		headersMap.put("x-salt-id", request.useBetaServer ? "1" : "4");
		// The checksum covers the exact body string sent below, the device id and a per-server
		// salt, so the body must not change after this point.
		headersMap.put("x-cv-token", DeviceFingerprint.crc32Hex(jsonBody + request.deviceId + (request.useBetaServer ? "<TEST_SALT>" : "<API_SALT>")));
		// Auth headers are added only for a non-empty token; anonymous requests carry only the
		// checksum headers.
		if (request.userToken != null && !request.userToken.equals("")) {
			headersMap.put("x-auth-fp", DeviceFingerprint.getDeviceFingerprint());
			headersMap.put("x-auth-token", request.userToken);
		}

		OkHttpClient client = new OkHttpClient();
		RequestBody requestBody = RequestBody.create(MediaType.get("application/json; charset=utf-8"), jsonBody);
		Headers headerBuilder = Headers.of(headersMap);
		okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
		builder.url(ApiUtils.getBaseUrl(request.useBetaServer));
		builder.headers(headerBuilder);
		builder.method("POST", requestBody);
		client.newCall(builder.build()).enqueue(new SendRequestCallback(this, request, gson));
	}

	/**
	 * Starts a send chain only when none is running; enqueues made while busy are left to the
	 * running chain, which reads the queue head again before each send.
	 */
	public final void startSyncIfIdle() {
		boolean inProgress = this.syncInProgress;
		this.syncQueue.size();
		if (inProgress) {
			return;
		}
		this.syncInProgress = true;
		sendFirstQueuedObject();
	}

	/**
	 * Builds RoadApiParams from "allowed" and five integers under "constants". If the cache is
	 * null, or any field is absent or of the wrong type, it logs and returns null, so callers
	 * never get a half-filled object.
	 */
	public final RoadApiParams getRoadApiParamsFromCache() {
		JsonObject roadApi = this.cachedRoadApiParams;
		if (roadApi == null) {
			return null;
		}
		RoadApiParams roadParams = new RoadApiParams();
		try {
			roadParams.allowed = roadApi.get("allowed").getAsBoolean();
			roadParams.accelerationThreshold = this.cachedRoadApiParams.get("constants").getAsJsonObject().get("accelerationThreshold").getAsInt();
			roadParams.speedThreshold = this.cachedRoadApiParams.get("constants").getAsJsonObject().get("speedThreshold").getAsInt();
			roadParams.rotationThreshold = this.cachedRoadApiParams.get("constants").getAsJsonObject().get("rotationThreshold").getAsInt();
			roadParams.stabilizationTimeout = this.cachedRoadApiParams.get("constants").getAsJsonObject().get("stabilizationTimeout").getAsInt();
			roadParams.sendEventRate = this.cachedRoadApiParams.get("constants").getAsJsonObject().get("sendEventRate").getAsInt();
			return roadParams;
		} catch (UnsupportedOperationException | ClassCastException | IllegalStateException | NullPointerException e) {
			Log.e("HUD_Speed", "API: getRoadApiParamsFromCache() error: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Queues a dirType update (code 7) and saves it before trying to send; an intersection with a
	 * negative count is ignored.
	 */
	public final void enqueueDirectionUpdate(Intersection intersection, String deviceId, String userToken, boolean useBetaServer) {
		if (intersection.count < 0) {
			return;
		}
		Request request = new Request((byte) 7, intersection, deviceId, userToken, useBetaServer);
		ArrayList<Request> queue = this.syncQueue;
		queue.add(request);
		API_IO.saveSyncQueue(queue);
		startSyncIfIdle();
	}
	/**
	 * Chooses the code from the two flags: both true gives 6, only current gives 4, only average
	 * gives 5, and neither queues nothing. Both Booleans are unboxed, so a null throws
	 * NullPointerException, and a negative count is ignored.
	 */
	public final void enqueueSpeedUpdate(Intersection intersection, Boolean updateCurrentSpeed, Boolean updateAverageSpeed, String deviceId, String userToken, boolean useBetaServer) {
		byte methodToEnqueue;
		if (intersection.count < 0) {
			return;
		}
		if (updateCurrentSpeed && updateAverageSpeed) {
			methodToEnqueue = 6;
		} else if (updateCurrentSpeed) {
			methodToEnqueue = 4;
		} else if (updateAverageSpeed) {
			methodToEnqueue = 5;
		} else {
			return;
		}
		Request request = new Request(methodToEnqueue, intersection, deviceId, userToken, useBetaServer);
		ArrayList<Request> queue = this.syncQueue;
		queue.add(request);
		API_IO.saveSyncQueue(queue);
		startSyncIfIdle();
	}
	/**
	 * Filled only by getRoadApiParamsFromCache, which copies the values as the server sends them.
	 */
	public static final class RoadApiParams {
		public boolean allowed;
		public int accelerationThreshold;
		public int speedThreshold;
		public int rotationThreshold;
		public int stabilizationTimeout;
		public int sendEventRate;
	}
}
