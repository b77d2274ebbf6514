/*
 * Loads the stored trips, finds the one whose sessionId matches the "tripId" intent extra, and
 * shows its start and end times, its event count and its countActive result. Once the Google map
 * is ready it puts one marker on the map for each logged event. onCreate must find a valid trip
 * before it requests the map, because onMapReady reads trip.events without a null check. Tapping a
 * marker sets selectedCameraId and objectId from the marker tag and shows or hides openButton. The
 * map camera is written out in onSaveInstanceState and read back through mapLat, mapLon and
 * mapZoom.
 */
package air.StrelkaSD;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.DataBase.DataBase;
import air.StrelkaSD.Statistics.TripsBase;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import app.support.BitmapUtils;
import app.support.CameraTypes;
import app.traffic.Intersection;
import app.traffic.Session;
import app.traffic.TripLogEntry;
import app.ui.listeners.ActionClickListener2;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Shows one recorded trip: summary texts plus one map marker per logged event. It implements the
 * map-ready callback and the listener interfaces it registers on the map.
 */
public class TripActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {

    /**
     * Null until onMapReady runs; onSaveInstanceState saves no camera while it is null.
     */
    public GoogleMap googleMap;
    public Session trip;
    public final DataBase dataBase = DataBase.instance;

    /**
     * Boxed so that null can mean no saved camera; onMapReady uses these only when all three are
     * non-null.
     */
    public Double mapLat = null;
    public Double mapLon = null;
    public Float mapZoom = null;

    /**
     * -1 means no camera marker is selected; onMarkerClick keeps objectId equal to it.
     */
    public int selectedCameraId = -1;
    public int objectId;
    public long tripId;
    public TextView startText;
    public TextView endText;
    public TextView camsDetectedText;
    public TextView overSpeedingCountText;
    public Button openButton;

    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip);

        Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.trip_history));
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimarySubDark));

        // A missing extra gives 0, which matches only a stored trip whose sessionId is 0.
        tripId = getIntent().getLongExtra("tripId", 0);

        // Each screen builds its own TripsBase and calls load only when it reports not loaded.
        TripsBase base = new TripsBase();
        if (!base.loaded) {
            base.load();
        }
        trip = null;
        // Linear search in which the first trip with a matching sessionId wins; trip stays null
        // when none matches.
        for (Session candidate : base.trips) {
            if (candidate.sessionId == tripId) {
                trip = candidate;
                break;
            }
        }

        // A trip whose start or end time formats to null is treated the same as a missing one.
        boolean valid = (trip != null) && (trip.formatStartTime() != null) && (trip.formatEndTime() != null);
        if (!valid) {
            Log.e("HUD_Speed", "TripActivity: trip = null or invalid, abort creation of TripActivity");
            finish();
            // The return is needed because finish only schedules closing, and the code below would
            // dereference trip.
            return;
        }

        // Restores the camera saved by onSaveInstanceState. When all three values are non-null,
        // onMapReady uses them instead of fitting to the last event.
        if (savedInstanceState != null && savedInstanceState.containsKey("map_lat")) {
            mapLat = savedInstanceState.getDouble("map_lat");
            mapLon = savedInstanceState.getDouble("map_lon");
            mapZoom = savedInstanceState.getFloat("map_zoom");
        }

        startText = findViewById(R.id.item_trip_start_text);
        endText = findViewById(R.id.item_trip_end_text);
        camsDetectedText = findViewById(R.id.item_trip_cams_detected_text);
        overSpeedingCountText = findViewById(R.id.item_trip_over_speeding_count_text);
        openButton = findViewById(R.id.btn_open_on_radarbase);

        startText.setText(getString(R.string.trip_start_date) + ": " + trip.formatStartTime());
        endText.setText(getString(R.string.trip_end_date) + ": " + trip.formatEndTime());
        // Counts every logged event, including events whose camera DataBase no longer knows.
        camsDetectedText.setText(getString(R.string.trip_cams_detected) + ": " + trip.events.size());
        overSpeedingCountText.setText(getString(R.string.trip_over_speeding_count) + ": " + trip.countActive());

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // Requested only after trip has passed the check above, which onMapReady relies on.
        mapFragment.getMapAsync(this);

        // selectedCameraId is still -1 on a new instance, so the button starts hidden.
        openButton.setVisibility(selectedCameraId < 0 ? View.GONE : View.VISIBLE);
        openButton.setOnClickListener(new ActionClickListener2(6, this));
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        googleMap = map;
        map.setOnMarkerClickListener(this);
        map.setOnInfoWindowClickListener(this);

        {
            LatLng latLng = new LatLng(0, 0);
            LatLng moveTo = new LatLng(0, 0);

            ArrayList<TripLogEntry> events = trip.events;
            // With no events the map is centred on latitude 0, longitude 0 and the method returns
            // early, so a saved camera is not restored and no info window adapter is set.
            if (events.size() == 0) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
                googleMap.moveCamera(cameraUpdate);
                return;
            }
            // After the loop, moveTo holds the last event's position, which the default camera fit
            // below uses.
            for (TripLogEntry event : events) {
                double lat = event.latitude;
                double lon = event.longitude;
                String id = getString(R.string.trip_object_id) + ": " + event.objectId;
                moveTo = new LatLng(lat, lon);

                // A null camera means DataBase has no entry for the id; such events get a default
                // marker with only a title.
                Intersection camera = dataBase.getCamById(event.objectId);

                float cameraSpeed = event.cameraSpeed;
                float userSpeed = event.userSpeed;

                String description;
                if ((camera != null)) {
                    description = CameraTypes.getStringResId(this, camera.roadType) + "\n";
                    if (cameraSpeed != 0) {
                        // Speeds are treated as metres per second, multiplied by 3.6 and rounded:
                        // a stored 16.7 shows as 60 (16.7 × 3.6 = 60.12). A camera speed of 0 is
                        // shown as no speed control instead.
                        description += getString(R.string.trip_event_cam_speed) + ": " + Math.round(cameraSpeed * 3.6f) + " км/ч\n";
                    } else {
                        description += getString(R.string.trip_event_cam_no_speed_control) + "\n";
                    }
                    description += getString(R.string.trip_event_user_speed) + ": " + Math.round(userSpeed * 3.6f) + " км/ч";
                } else {
                    description = getString(R.string.trip_event_cams_deleted);
                }

                // For a known camera with a negative objectId, the title shows what resolveId
                // returns, unless that value is -1.
                if ((camera != null) && (event.objectId < 0) && (dataBase.resolveId(event.objectId) != -1)) {
                    id = getString(R.string.trip_object_id) + ": " + dataBase.resolveId(event.objectId);
                }

                if (camera != null) {
                    // Cameras passed over the speed limit get a larger marker
                    boolean overSpeeding = (cameraSpeed != 0) && (userSpeed > cameraSpeed + trip.total);
                    // Sizes are in pixels. Example: cameraSpeed 16.7, trip.total 2 and userSpeed
                    // 19 give 19 > 18.7, so the 95-pixel icon is used. Events with cameraSpeed 0
                    // always get 65.
                    int size = overSpeeding ? 95 : 65;

                    int markerDrawableId = CameraTypes.getDrawableResId(this, camera.roadType);
                    Drawable markerDrawable = AppCompatResources.getDrawable(this, markerDrawableId);
                    // The drawable is rendered to a Bitmap, then scaled without filtering to size
                    // × size before it becomes the icon.
                    Bitmap iconBitmap = BitmapUtils.fromDrawable(markerDrawable);
                    Bitmap bitmap = Bitmap.createScaledBitmap(iconBitmap, size, size, false);
                    BitmapDescriptor markerDrawableIcon = BitmapDescriptorFactory.fromBitmap(bitmap);

                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(moveTo);
                    markerOptions.title(id);
                    markerOptions.icon(markerDrawableIcon);
                    markerOptions.snippet(description);
                    markerOptions.draggable(false);
                    Marker camMarker = googleMap.addMarker(markerOptions);

                    if (camMarker != null) {
                        // The tag must be an Integer because onMarkerClick casts it; markers
                        // without a camera keep a null tag.
                        camMarker.setTag(camera.count);
                    }
                } else {
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(moveTo);
                    markerOptions.title(id);
                    googleMap.addMarker(markerOptions);
                }
            }
            // A camera position restored in onCreate takes priority over the default fit, so a
            // recreated screen keeps the user's view.
            if ((mapLat != null) && (mapLon != null) && (mapZoom != null)) {
                LatLng savedTarget = new LatLng(mapLat, mapLon);
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(savedTarget, mapZoom);
                googleMap.moveCamera(cameraUpdate);
            } else {
                // Default view: zoom level 12 centred on the last event.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(moveTo, 12.0F);
                googleMap.moveCamera(cameraUpdate);
            }
        }

        GoogleMap.InfoWindowAdapter infoWindowAdapter = new GoogleMap.InfoWindowAdapter() {};
        googleMap.setInfoWindowAdapter(infoWindowAdapter);
    }

    // A marker with a camera id offers that camera's page; other markers hide the button.
    @Override
    public final boolean onMarkerClick(Marker marker) {
        selectedCameraId = marker.getTag() != null ? (Integer) marker.getTag() : -1;
        objectId = selectedCameraId;
        openButton.setVisibility(selectedCameraId < 0 ? View.GONE : View.VISIBLE);
        // Returning false lets the map still run its default marker handling as well.
        return false;
    }

    @Override
    public final void onInfoWindowClick(Marker marker) {
        // Clicking an info window selects its marker exactly as a marker tap does.
        onMarkerClick(marker);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Before onMapReady there is no camera to save; no keys are then written, and the next
        // onCreate falls back to the last-event fit.
        if (googleMap != null) {
            double lat = googleMap.getCameraPosition().target.latitude;
            double lon = googleMap.getCameraPosition().target.longitude;
            float zoom = googleMap.getCameraPosition().zoom;

            outState.putDouble("map_lat", lat);
            outState.putDouble("map_lon", lon);
            outState.putFloat("map_zoom", zoom);
        }
        super.onSaveInstanceState(outState);
    }
}
