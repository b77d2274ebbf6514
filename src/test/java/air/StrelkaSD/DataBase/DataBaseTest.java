/*
 * Tests the camera database against the test server. It covers loading a country's bundled file,
 * downloading and installing the server's data, reporting failed and cancelled downloads, radius
 * queries, and user edits that must be read back after the in-memory lists are cleared. Event
 * status 1 means a load finished, and status 2 means a download finished with its result code.
 */
package air.StrelkaSD.DataBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import air.StrelkaSD.API.ServerTestCase;

import app.traffic.Intersection;

import events.DataBaseUpdateEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class DataBaseTest extends ServerTestCase {

    private void load(String country) throws InterruptedException {
        db.loadDataBase(country);
        awaitEvent(1);
    }

    private static Set<Integer> ids(ArrayList<Intersection> cams) {
        Set<Integer> ids = new HashSet<>();
        for (Intersection cam : cams) ids.add(cam.count);
        return ids;
    }

    @Test
    public void firstLoadReadsTheBundledDatabase() throws InterruptedException {
        load("ru");
        // The bundled ru file holds five cameras and counts as outdated until a download replaces
        // it.
        assertEquals(5, db.cams.size());
        Intersection cam = db.getCamById(1004);
        assertEquals(17, cam.roadType);
        assertEquals(90, cam.getSpeeds((byte) 1)[0]);
        assertEquals(70, cam.getSpeeds((byte) 3)[0]);
        assertTrue(DataBase.isDatabaseOutdated("ru"));
    }

    @Test
    public void downloadInstallsTheServersDatabase() throws InterruptedException {
        server.addCamera("ru", "{\"id\":5001,\"typeId\":2,\"lat\":55.7,\"lng\":37.6,\"dir\":90,\"dirType\":1,\"priority\":3,"
                + "\"speedControls\":[{\"speed\":50,\"speedType\":\"current\"}]}");
        server.addHeat("ru", "{\"lat\":55.7,\"lng\":37.6,\"dir\":45}");
        server.addAmbush("ru", "{\"id\":6001,\"typeId\":61,\"lat\":55.7,\"lng\":37.6}");
        db.downloadDatabase("ru", false);
        DataBaseUpdateEvent event = awaitEvent(2);
        assertEquals(0, event.result);
        assertEquals(1, event.camsCount);
        assertFalse(DataBase.isDatabaseOutdated("ru"));
        // Status 3 follows the download event, once the heat points and ambushes are in.
        awaitEvent(3);
        assertEquals(45, db.ambushHeat.get(0).code);
        assertEquals(61, db.getCamById(6001).roadType);
        // Clearing and reloading proves the downloaded file now replaces the bundled one, so
        // bundled camera 1001 is gone.
        db.cams.clear();
        load("ru");
        assertEquals(50, db.getCamById(5001).getSpeeds((byte) 1)[0]);
        // a section's end camera, as the radar's average-speed rules read it
        assertEquals(3, db.getCamById(5001).priority);
        assertNull(db.getCamById(1001));
    }

    @Test
    public void failedDownloadsReportFailure() throws InterruptedException {
        load("by");
        db.downloadDatabase("kz", false);
        // The server has no kz data, so the result is the HTTP 404 and the by cameras are left in
        // place.
        assertEquals(404, awaitEvent(2).result);
        assertEquals(5, db.cams.size());
        // A latitude that is not a number makes the parse fail: the result is 1, the old cameras
        // are kept and kz stays outdated.
        server.addCamera("kz", "{\"id\":9,\"lat\":\"north\"}");
        db.downloadDatabase("kz", false);
        DataBaseUpdateEvent event = awaitEvent(2);
        assertEquals(1, event.result);
        assertNotNull(db.getCamById(3001));
        assertTrue(DataBase.isDatabaseOutdated("kz"));
    }

    @Test
    public void cancelledDownloadLetsTheNextOneStart() throws InterruptedException {
        server.addCamera("ru", "{\"id\":5001,\"typeId\":1,\"lat\":55.7,\"lng\":37.6}");
        db.downloadDatabase("ru", false);
        // With the listener dropped, the status 2 event awaited below can only be the second
        // download's.
        db.api.dataBaseLoadListener = null;
        db.api.fetchTask.cancel(true);
        // A new download waits for fetchTask to go back to null after the cancel.
        await(() -> db.api.fetchTask == null);
        db.downloadDatabase("ru", false);
        assertEquals(0, awaitEvent(2).result);
        assertNotNull(db.getCamById(5001));
    }

    @Test
    public void camerasInRadiusSkipDeletedAndIncludeUserCameras() throws InterruptedException {
        load("ru");
        Intersection own = new Intersection();
        own.count = -7;
        own.roadType = 1;
        own.posLat = 55.7520f;
        own.posLng = 37.6184f;
        // The own camera sits about 89 m north of 1001 (0.0008 degrees of latitude), well inside
        // the 700 m radius.
        db.addObject(own, "device", "", false, false);
        assertEquals(Set.of(1001, 1005, -7), ids(db.getCamsInRadius(55.7512, 37.6184, 700, -2f, false)));
        assertEquals(Set.of(1001, -7), ids(db.getCamsInRadius(55.7512, 37.6184, 700, -2f, true)));
        db.markCameraDeleted(1001);
        assertEquals(Set.of(1005, -7), ids(db.getCamsInRadius(55.7512, 37.6184, 700, -2f, false)));
    }

    @Test
    public void userEditsSurviveAReload() throws InterruptedException {
        load("ru");
        Intersection own = new Intersection();
        own.count = -7;
        own.roadType = 1;
        own.posLat = 55.76f;
        own.posLng = 37.62f;
        db.addObject(own, "device", "", false, false);
        db.markCameraDeleted(1002);
        db.changeId(-7, 777);
        // Emptying the in-memory user lists makes the reload restore them from storage.
        db.userCams.clear();
        db.deletedCams.clear();
        db.idChanges.clear();
        load("ru");
        // The id change is applied on reload, so the camera added as -7 now reports 777.
        assertEquals(777, db.getCamById(-7).count);
        assertTrue(db.isCameraDeleted(1002));
        assertFalse(db.isCameraDeleted(1003));
    }
}
