/*
 * Drives the camera editor screen through two cases: adding a camera at a given point with a
 * chosen type, limit and rear mode, and editing an existing camera's limit. The checks read back
 * the database, the saved user file and the upload queue, showing that uploads happen only when
 * Pro is on.
 */
package air.StrelkaSD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.API.ServerTestCase;
import air.StrelkaSD.Settings.AppSettings;

import android.content.Intent;
import android.view.View;

import app.traffic.Detector;
import app.traffic.Intersection;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CamEditorActivityTest extends ServerTestCase {

    private static CamEditorActivity editor(Intent extras) {
        extras.setClass(RuntimeEnvironment.getApplication(), CamEditorActivity.class);
        // Clears user data so every editor starts without Pro; anything enabled before this call
        // is lost.
        AppSettings.getInstance().resetUserData();
        return Robolectric.buildActivity(CamEditorActivity.class, extras).setup().get();
    }

    private static void press(View button, int times) {
        for (int i = 0; i < times; i++) button.performClick();
    }

    @Test
    public void addedCameraWithTypeAndLimitIsSavedAndFound() throws Exception {
        CamEditorActivity editor = editor(new Intent().putExtra("latitude", 55.75f).putExtra("longitude", 37.61f).putExtra("dir", 90));
        View up = editor.findViewById(R.id.btn_speed_up), down = editor.findViewById(R.id.btn_speed_down);
        // From 60 up past 130 to no control, then 20; down skips 10 and wraps from 0 to 130.
        press(up, 8);
        assertEquals(0, editor.speed);
        assertEquals(View.VISIBLE, editor.speedNoControlText.getVisibility());
        press(up, 1);
        assertEquals(20, editor.speed);
        press(down, 2);
        assertEquals(130, editor.speed);
        // Tracing the presses: 60 pressed up eight times reaches 0, one more gives 20, two down
        // give 0 then 130, and these three give 100, the limit checked below.
        press(down, 3);
        editor.typeViews[2].performClick();
        // Rear mode is what makes the saved direction 3.
        editor.findViewById(R.id.btn_rear_mode).performClick();
        editor.findViewById(R.id.btb_save).performClick();

        List<Intersection> found = db.getCamsInRadius(55.75, 37.61, 50, -10f, false);
        assertEquals(1, found.size());
        Intersection cam = found.get(0);
        // A camera made on the device has a negative id until the server assigns one.
        assertTrue(cam.count < 0);
        assertEquals(editor.typeIds[2], cam.roadType);
        assertEquals(3, cam.direction);
        assertEquals(100, cam.getSpeeds((byte) 1)[0]);
        String saved = new String(Files.readAllBytes(new File(editor.getFilesDir(), "user_cams.json").toPath()));
        // The user file carries the same id, so the camera is found again after a reload.
        assertTrue(saved.contains("\"count\":" + cam.count));
        // Without Pro nothing goes to the server.
        assertTrue(db.api.syncQueue.isEmpty());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void editedSpeedKeepsTheIdAndIsUploadedOnlyWithPro() throws Exception {
        server.addCamera("ru", "{\"id\":101,\"typeId\":1,\"lat\":55.75,\"lng\":37.61,\"dirType\":1}");
        Intersection cam = new Intersection();
        cam.count = 101;
        cam.roadType = 1;
        cam.direction = 1;
        Detector limit = new Detector();
        limit.counter = 60;
        cam.detectors.add(limit);
        db.cams.add(cam);

        CamEditorActivity editor = editor(new Intent().putExtra("cameraID", 101));
        editor.findViewById(R.id.btn_speed_up).performClick();
        editor.findViewById(R.id.btb_save).performClick();
        assertEquals(101, db.getCamById(101).count);
        assertEquals(70, db.getCamById(101).getSpeeds((byte) 1)[0]);
        assertTrue(db.api.syncQueue.isEmpty());

        editor = editor(new Intent().putExtra("cameraID", 101));
        // Pro is switched on only after editor() has reset user data; otherwise the reset would
        // turn it off again.
        AppSettings.getInstance().setUserProFlags(true, false);
        editor.findViewById(R.id.btn_speed_up).performClick();
        editor.findViewById(R.id.btb_save).performClick();
        await(() -> server.object(101).has("speedControls"));
        // The first save went from 60 to 70 locally; this one goes to 80 and is the only update
        // the server receives.
        assertEquals(80, server.object(101).getAsJsonArray("speedControls").get(0).getAsJsonObject().get("speed").getAsInt());
        assertEquals(101, db.getCamById(101).count);
        assertEquals(1, server.requests("addObjectUpdate").size());
    }
}
