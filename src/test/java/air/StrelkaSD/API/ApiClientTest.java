/*
 * Checks the upload queue end to end. An edit sent while the server cannot be reached stays
 * queued, and a later retry delivers it. A reply that is not JSON also keeps a new object queued.
 * The final retry both writes the fields on the server and swaps the object's local id for the
 * server's.
 */
package air.StrelkaSD.API;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import air.StrelkaSD.Settings.AppSettings;

import android.os.Looper;

import app.traffic.Intersection;

import java.time.Duration;

import org.junit.Test;

import server.ReplacementServer;

public class ApiClientTest extends ServerTestCase {

    @Test
    public void queuedEditsReachTheServerAndFailedSendsStayQueued() throws Exception {
        AppSettings settings = AppSettings.getInstance();
        settings.setUserProFlags(true, false);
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

        // Starting and then stopping a server yields an address where nothing listens, so the
        // first send fails to connect.
        ReplacementServer down = ReplacementServer.start();
        down.stop();
        System.setProperty("server.url", down.url());
        ApiClient api = db.api;
        api.enqueueDirectionUpdate(known, "device", "", false);
        await(() -> !api.syncInProgress);
        assertEquals(1, api.syncQueue.size());

        System.setProperty("server.url", server.url());
        // Advancing the main looper a minute lets any retry posted there with a delay run against
        // the working server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        await(() -> api.syncQueue.isEmpty() && !api.syncInProgress);
        // An answer that is not JSON keeps the new object queued for the next try
        answerNotJson();
        db.addObject(added, "device", "", false, settings.isFeatureUnlocked());
        await(() -> !api.syncInProgress);
        assertEquals(1, api.syncQueue.size());

        System.setProperty("server.url", server.url());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        await(() -> api.syncQueue.isEmpty() && !api.syncInProgress);
        assertEquals(3, server.object(1001).get("dirType").getAsInt());
        // The object was added with id -5; getCamById(-5) still finds it, now carrying the id the
        // server assigned.
        int oid = db.getCamById(-5).count;
        assertEquals(2, server.object(oid).get("typeId").getAsInt());
    }
}
