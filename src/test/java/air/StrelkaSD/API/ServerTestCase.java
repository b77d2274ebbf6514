package air.StrelkaSD.API;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.StrelkaSD.DataBase.DataBase;
import air.StrelkaSD.MainApplication;

import android.app.Application;
import android.os.Looper;

import events.DataBaseUpdateEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ReplacementServer;

/** Starts the replacement server for each test, points server.url at it and resets the shared state. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {
    protected ReplacementServer server;
    protected DataBase db;
    protected final List<DataBaseUpdateEvent> events = new ArrayList<>();

    @Before
    public void startServer() {
        MainApplication.appContext = RuntimeEnvironment.getApplication();
        server = ReplacementServer.start();
        System.setProperty("server.url", server.url());
        db = DataBase.instance;
        db.cams.clear();
        db.userCams.clear();
        db.deletedCams.clear();
        db.idChanges.clear();
        db.globalAmbushes.clear();
        db.api.syncQueue.clear();
        db.api.syncInProgress = false;
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() {
        EventBus.getDefault().unregister(this);
        System.clearProperty("server.url");
        server.stop();
    }

    @Subscribe
    public void onDataBaseUpdate(DataBaseUpdateEvent event) {
        synchronized (events) {
            events.add(event);
        }
    }

    /** Runs the main looper, 50 ms at a time, until done holds; OkHttp and AsyncTask work runs on their own threads. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The next event of this status. */
    protected DataBaseUpdateEvent awaitEvent(int status) throws InterruptedException {
        await(() -> { synchronized (events) { return events.stream().anyMatch(e -> e.status == status); } });
        synchronized (events) {
            DataBaseUpdateEvent event = events.stream().filter(e -> e.status == status).findFirst().get();
            events.remove(event);
            return event;
        }
    }
}
