/*
 * Tests the trip features through the radar service that ServerTestCase starts: recorded trips,
 * the onboard computer and the acceleration meter. Location fixes are fed one at a time through
 * fix, the trip list and the trip map are built from what the service recorded, and the main
 * screen shows the onboard computer's values. The OnboardComputer and AccelerationMeter singletons
 * hold state across tests, so the computer is reset before each one.
 */
package air.StrelkaSD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.API.ServerTestCase;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Statistics.AccelerationMeter;
import air.StrelkaSD.Statistics.OnboardComputer;
import air.StrelkaSD.Views.OnboardResetSheet;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import radar.RadarController;

public class TripsTest extends ServerTestCase {
    final OnboardComputer computer = OnboardComputer.INSTANCE;
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Fine location is granted so that the service accepts the fixes it is fed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppSettings.getInstance().load();
        computer.reset();
    }

    @Test
    public void aTripRecordedByTheRadarIsListedAndShowsItsCameraOnTheMap() throws InterruptedException {
        startService();
        // Fixes move east in steps of 20 at speed 15 until the trip records an event. The loop has
        // no limit and ends only once the camera is passed.
        for (int west = 800; RadarController.INSTANCE.trip.events.isEmpty(); west -= 20) fix(west, 15);
        service.destroy();
        service = null;
        TripsListActivity list = Robolectric.buildActivity(TripsListActivity.class).setup().get();
        // The list holds the single trip the service recorded.
        assertEquals(1, list.adapter.getItemCount());
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        TripActivity trip = Robolectric.buildActivity(TripActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, trip.googleMap.markers.size());
        Marker marker = trip.googleMap.markers.get(0);
        assertEquals(1001, marker.getTag());
        // The one marker is the camera the trip passed, tagged with its id, 1001, and placed at
        // the camera's latitude.
        assertEquals(CAM_LAT, marker.options.position.latitude, 1e-4);
        assertEquals(View.GONE, trip.openButton.getVisibility());
        trip.googleMap.markerClickListener.onMarkerClick(marker);
        // A marker click selects its object and shows the open button, which stays hidden until
        // then.
        assertEquals(1001, trip.objectId);
        assertEquals(View.VISIBLE, trip.openButton.getVisibility());
    }

    @Test
    public void theOnboardComputerFollowsTheDriveAndTheSheetResetsTheChosenValue() throws InterruptedException {
        startService();
        // Five fixes, at 800, 780, 760, 740 and 720, all at speed 15.
        for (int west = 800; west > 700; west -= 20) fix(west, 15);
        assertEquals(15f, computer.maxSpeed, 0.01f);
        int path = computer.pathLength;
        assertTrue(path > 0);
        AppSettings.getInstance().setOnBoardingCompleted(true);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        // the second slot shows the maximum speed
        TextView maxSpeed = main.onboardComputer.valueTexts[1];
        // The 15 m/s top speed is shown as 15 × 3.6 = 54.0 km/h.
        assertEquals("54.0 km/h", maxSpeed.getText().toString());
        main.onboardComputer.findViewById(R.id.second_slot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OnboardResetSheet sheet = (OnboardResetSheet) main.getSupportFragmentManager().getFragments().get(0);
        sheet.getView().findViewById(R.id.btn_reset).performClick();
        assertEquals(0f, computer.maxSpeed, 0f);
        // The reset clears only the chosen value: the top speed drops to 0 while the path length
        // is kept.
        assertEquals(path, computer.pathLength);
        assertEquals("0.0 km/h", maxSpeed.getText().toString());
        // the drawer opens the trips list
        shadowOf(main).clearNextStartedActivities();
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.menu_trips));
        assertEquals(TripsListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The controller is taken through pause, stop and destroy so that the main screen's
        // teardown runs.
        screen.pause().stop().destroy();
    }

    @Test
    public void theAccelerationMeterSendsABumpPastTheServersThreshold() throws InterruptedException {
        // The constants are changed before the service starts, so the meter reads these values.
        JsonObject constants = server.roadsState.getAsJsonObject("constants");
        constants.addProperty("accelerationThreshold", 4);
        constants.addProperty("stabilizationTimeout", 1);
        constants.addProperty("sendEventRate", 100);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        int[] types = {Sensor.TYPE_GRAVITY, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_LINEAR_ACCELERATION};
        for (int type : types) shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
        startService();
        await(() -> AccelerationMeter.INSTANCE.sensorManager != null);
        // The meter takes its minimum acceleration, 4, from the server's constants.
        assertEquals(4, AccelerationMeter.minAcceleration);
        fix(800, 15);
        // lying flat, facing north; the vertical reading steadies, then a bump
        float[][] readings = {{0, 0, 9.8f}, {0, 20, -40}, {0, 0, 1}, {0, 0, 1}, {0, 0, 6}};
        for (int i = 0; i < readings.length; i++) {
            // Math.min picks gravity for reading 0, the magnetic field for reading 1 and linear
            // acceleration for all later ones.
            Sensor sensor = sensors.getDefaultSensor(types[Math.min(i, 2)]);
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, readings[i]).build());
            // The short sleep spaces the events out so that their timestamps differ.
            Thread.sleep(5);
        }
        await(() -> !server.inputs().isEmpty());
        // Only a bump of 6, which is above the threshold of 4, sends an input, and this checks the
        // start of the first one.
        assertTrue(server.inputs().get(0), server.inputs().get(0).startsWith("5;6;55.75120;"));
    }
}
