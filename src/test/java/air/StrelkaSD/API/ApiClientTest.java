package air.StrelkaSD.API;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Statistics.AccelerationMeter;

import android.os.Looper;

import app.traffic.Intersection;
import app.traffic.UserProfile;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.time.Duration;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;

import radar.RadarController;

import server.ReplacementServer;

public class ApiClientTest extends ServerTestCase {

    /** What a UserInfoCallback was given. */
    static final class Answer implements ApiClient.UserInfoCallback {
        volatile UserProfile profile;
        volatile Integer error;

        @Override public void onSuccess(UserProfile userProfile) { profile = userProfile; }
        @Override public void onError(int statusCode) { error = statusCode; }

        Answer await() throws InterruptedException {
            ServerTestCase.await(() -> profile != null || error != null);
            return this;
        }
    }

    /** The login request as the login screen sends it, answered through ApiResultCallback. */
    private static Answer login(String email, String password) throws InterruptedException {
        JsonObject params = new JsonObject();
        params.add("appInfo", ApiClient.buildAppInfo());
        params.addProperty("email", email);
        params.addProperty("password", password);
        JsonObject request = new JsonObject();
        request.addProperty("jsonrpc", "2.0");
        request.addProperty("id", 1);
        request.addProperty("method", "login");
        request.add("params", params);
        String body = new Gson().toJson(request);
        Answer answer = new Answer();
        new OkHttpClient().newCall(new Request.Builder().url(ApiFlags.getBaseUrl(false))
                .headers(Headers.of(GeoUtils.buildHeaders(body, "device", "", false)))
                .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), body)).build())
                .enqueue(new ApiResultCallback(answer, new Gson()));
        return answer.await();
    }

    @Test
    public void loginAndSessionUser() throws InterruptedException {
        server.addAccount("ann@mail.example", "secret", "Ann", 3);
        assertEquals(2, (int) login("ann@mail.example", "wrong").error);
        assertEquals(1, (int) login("bob@mail.example", "secret").error);
        UserProfile profile = login("ann@mail.example", "secret").profile;
        assertEquals("Ann", profile.userName);
        assertEquals(3, profile.rank);
        assertFalse(profile.hasPrimaryPro);

        Answer session = new Answer();
        ApiClient.requestUserInfoByToken(session, "device", profile.token, false);
        assertTrue(session.await().profile.success);
        assertEquals("Ann", session.profile.userName);
        Answer stale = new Answer();
        ApiClient.requestUserInfoByToken(stale, "device", "stale", false);
        assertFalse(stale.await().profile.success);
    }

    @Test
    public void queuedEditsReachTheServerAndFailedSendsStayQueued() throws InterruptedException {
        server.addAccount("ann@mail.example", "secret", "Ann", 3);
        server.givePro("ann@mail.example", 30);
        UserProfile profile = login("ann@mail.example", "secret").profile;
        AppSettings settings = AppSettings.getInstance();
        settings.setUserToken(profile.token);
        settings.setUserProFlags(profile.hasPrimaryPro, profile.hasSecondaryPro);
        server.addCamera("ru", "{\"id\":1001,\"typeId\":1,\"lat\":55.75,\"lng\":37.61,\"dirType\":1}");
        Intersection known = new Intersection();
        known.count = 1001;
        known.direction = 3;
        db.cams.add(known);
        Intersection added = new Intersection();
        added.count = -5;
        added.roadType = 2;
        added.posLat = 55.76f;
        added.posLng = 37.62f;

        ReplacementServer down = ReplacementServer.start();
        down.stop();
        System.setProperty("server.url", down.url());
        ApiClient api = db.api;
        api.enqueueDirectionUpdate(known, "device", profile.token, false);
        await(() -> !api.syncInProgress);
        assertEquals(1, api.syncQueue.size());

        System.setProperty("server.url", server.url());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        await(() -> api.syncQueue.isEmpty() && !api.syncInProgress);
        db.addCameraEvent(1001, 1, "device", profile.token, false);
        await(() -> api.syncQueue.isEmpty() && !api.syncInProgress);
        db.addObject(added, "device", profile.token, false, settings.isFeatureUnlocked());
        await(() -> api.syncQueue.isEmpty() && !api.syncInProgress);
        assertEquals(3, server.object(1001).get("dirType").getAsInt());
        assertEquals(1, server.votes(1001));
        int oid = db.getCamById(-5).count;
        assertEquals(2, server.object(oid).get("typeId").getAsInt());
    }

    @Test
    public void roadParamsConfigureTheEventRecorderWhenATripStarts() throws InterruptedException {
        AppSettings.getInstance().load();
        server.roadsState.getAsJsonObject("constants").addProperty("sendEventRate", 45000);
        RadarController.INSTANCE.setRadarEnabled(true);
        await(() -> AccelerationMeter.sampleIntervalMs == 45000);
        RadarController.INSTANCE.setRadarEnabled(false);
        assertEquals(1, server.requests("getRoadsAPIState").size());
    }
}
