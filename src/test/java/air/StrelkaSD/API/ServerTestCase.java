/*
 * Base class for tests that talk to a local test server. Setup starts it, points the server.url
 * property at it and clears the database singleton, upload queue and radar state left by earlier
 * tests; teardown undoes all of that. Helpers drive the app from the test thread: await pumps the
 * main looper until a condition holds, fix feeds simulated GPS fixes, signIn works the login
 * screen, startService boots the radar service, and awaitEvent consumes the database events this
 * class collects through EventBus.
 */
package air.StrelkaSD.API;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.StrelkaSD.DataBase.DataBase;
import air.StrelkaSD.MainApplication;
import air.StrelkaSD.MainService;
import air.StrelkaSD.ProfileLoginActivity;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.sun.net.httpserver.HttpServer;

import events.DataBaseUpdateEvent;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import radar.RadarController;
import server.ReplacementServer;

/** Starts the replacement server for each test, points server.url at it and resets the shared state. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {
    // bundled camera 1001 ("ru"): type 1, limit 60 km/h, watching eastbound traffic
    protected static final double CAM_LAT = 55.7512, CAM_LNG = 37.6184, METRE_LNG = 1 / 62650.0;

    protected ReplacementServer server;
    private HttpServer notJson;
    protected ServiceController<MainService> service;
    protected DataBase db;
    /**
     * Filled by onDataBaseUpdate and drained by awaitEvent; both lock it because events may be
     * posted from a background thread.
     */
    protected final List<DataBaseUpdateEvent> events = new ArrayList<>();

    @Before
    public void startServer() {
        // Set before anything else so code that reads the static context during setup finds the
        // test application.
        MainApplication.appContext = RuntimeEnvironment.getApplication();
        server = ReplacementServer.start();
        System.setProperty("server.url", server.url());
        db = DataBase.instance;
        // DataBase.instance outlives a single test, so its collections and queue state are emptied
        // each time.
        db.cams.clear();
        db.userCams.clear();
        db.deletedCams.clear();
        db.idChanges.clear();
        db.globalAmbushes.clear();
        db.api.syncQueue.clear();
        db.api.syncInProgress = false;
        // The radar's GPS status, ambush-request throttle and road-API cache are process-wide
        RadarController.INSTANCE.gpsStatus = "GPS_OFF";
        db.api.lastAmbushRequestTime = 0;
        db.api.cachedRoadApiParams = null;
        // Registered last; teardown unregisters it so a finished test's instance collects no more
        // events.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() {
        // The service is destroyed first, while the server it may still call is up.
        if (service != null) service.destroy();
        EventBus.getDefault().unregister(this);
        System.clearProperty("server.url");
        server.stop();
        if (notJson != null) notJson.stop(0);
    }

    @Subscribe
    public void onDataBaseUpdate(DataBaseUpdateEvent event) {
        synchronized (events) {
            events.add(event);
        }
    }

    /** Runs the main looper, 50 ms at a time, until done holds; OkHttp and AsyncTask work runs on their own threads. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // Gives up after 10 s with a failed assertion rather than hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The short sleep gives background threads time to finish work that the next looper
            // step then delivers.
            Thread.sleep(10);
        }
    }

    /** Points server.url at a server that answers every request with 200 and a page that is not JSON. */
    protected void answerNotJson() throws IOException {
        // Port 0 lets the system choose a free port, which is read back below for the URL.
        notJson = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        notJson.createContext("/", exchange -> {
            byte[] page = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            // The exact body length is sent as the content length before the body is written.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        notJson.start();
        System.setProperty("server.url", "http://127.0.0.1:" + notJson.getAddress().getPort());
    }

    /** Fills in the login screen and presses its sign-in button. */
    protected static ProfileLoginActivity signIn(String email, String password) {
        ProfileLoginActivity login = Robolectric.buildActivity(ProfileLoginActivity.class).setup().get();
        login.loginInput.setText(email);
        login.passwordInput.setText(password);
        login.signInButton.performClick();
        return login;
    }

    /** Starts the radar service, which loads the bundled database afresh. */
    protected void startService() throws InterruptedException {
        // Cleared so the wait below only passes once this start has finished its own load.
        db.loaded = false;
        service = Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        await(() -> db.loaded);
    }

    /** One GPS fix a second, metresWest of camera 1001, driving east at speed m/s. */
    protected static void fix(int metresWest, float speed) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(CAM_LAT);
        location.setLongitude(CAM_LNG - metresWest * METRE_LNG);
        location.setSpeed(speed);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).simulateLocation(location);
        // Advancing the looper one second after each fix is what spaces the fixes a second apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The next event of this status. */
    protected DataBaseUpdateEvent awaitEvent(int status) throws InterruptedException {
        await(() -> { synchronized (events) { return events.stream().anyMatch(e -> e.status == status); } });
        synchronized (events) {
            DataBaseUpdateEvent event = events.stream().filter(e -> e.status == status).findFirst().get();
            // Removing the matched event means a second call with the same status waits for a
            // newer one.
            events.remove(event);
            return event;
        }
    }
}
