/*
 * Shows a floating window over other apps with the nearest cameras, ambush risk, an average-speed
 * section and a truck camera distance, reading extra data from the shared RadarController
 * singleton. show inflates the layout, restores the saved position and adds the view. updateState
 * then picks which child views are visible on each call, and release removes the window. The
 * windowManager field serves as the shown flag: show returns early while it is set, updateState
 * does nothing while it is null, and release clears it so show can run again. Dragging moves the
 * window, and every finger lift stores its position.
 */
package app.overlay;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.API.GeoUtils;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.Views.AmbushHeatView;
import air.StrelkaSD.Views.AverageSectionView;
import air.StrelkaSD.Views.CameraInfoView;
import air.StrelkaSD.Views.CameraNextInfoView;
import air.StrelkaSD.Views.NearestTruckCamView;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.traffic.GpsState;
import app.traffic.Intersection;

import radar.RadarController;

import java.util.ArrayList;

/* Floating overlay window that shows camera, ambush and average speed section info */
public final class OverlayWindow {
    /**
     * This is the singleton that supplies GPS status, section tracking and truck camera distance,
     * which updateState reads alongside its arguments.
     */
    public final RadarController state = RadarController.INSTANCE;
    public View rootView;
    /**
     * Non-null only between show and release.
     */
    public WindowManager windowManager;
    public TextView distanceText;
    public ImageView appIcon;
    public ImageView gpsSearchIcon;
    public CameraInfoView cameraInfoView;
    public CameraNextInfoView cameraNextInfoView;
    public AmbushHeatView ambushHeatView;
    public AverageSectionView averageSectionView;
    public NearestTruckCamView nearestTruckCamView;
    /**
     * This is the visibility the root view falls back to when GPS is not on or there is nothing to
     * report.
     */
    public boolean visibleOnShow;

    public final Context context;

    public OverlayWindow(Context context) {
        this.context = context;
    }

    /**
     * A second call while shown is ignored. startVisible decides whether the idle window is
     * visible at all.
     */
    public final void show(boolean startVisible) {
        if (windowManager != null)
            return;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent because it becomes the root of its own window.
        rootView = inflater.inflate(R.layout.activity_background, null);

        cameraInfoView = rootView.findViewById(R.id.cam_info_container);
        distanceText = rootView.findViewById(R.id.distance_txt);
        appIcon = rootView.findViewById(R.id.app_icon);
        gpsSearchIcon = rootView.findViewById(R.id.gps_search);
        ambushHeatView = rootView.findViewById(R.id.ambush_heat_meter);
        averageSectionView = rootView.findViewById(R.id.average_speed_section);
        nearestTruckCamView = rootView.findViewById(R.id.nearest_truck_cam);
        cameraNextInfoView = rootView.findViewById(R.id.cam_next_info_container);

        appIcon.setImageResource(R.mipmap.ic_launcher_round);
        gpsSearchIcon.setImageResource(R.drawable.ic_signal_3);

        visibleOnShow = startVisible;

        // TYPE_APPLICATION_OVERLAY exists only from Android O, so older versions fall back to
        // TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;

        // FLAG_NOT_FOCUSABLE keeps key input going to whatever is beneath, and WRAP_CONTENT sizes
        // the window to the layout.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );

        SharedPreferences prefs = context.getSharedPreferences("background_window_position", Context.MODE_PRIVATE);

        params.gravity = Gravity.TOP;
        // y is read as an offset from the top. It defaults to 25, and x defaults to 0, when no
        // position has been saved.
        params.y = prefs.getInt("y", 25);
        params.x = prefs.getInt("x", 0);

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(rootView, params);

        // Initial state
        updateState(null, 0.0f, false, (byte) 0, 0.0f, 0.0f);

        rootView.setOnTouchListener(new View.OnTouchListener() {
            public int startX;
            public int startY;
            public float startRawX;
            public float startRawY;
            public long downTime = 0;

            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // The window and finger positions at the press are stored so that each move
                    // applies the total delta from the press instead of adding up steps.
                    case MotionEvent.ACTION_DOWN:
                        startX = params.x;
                        startY = params.y;
                        startRawX = event.getRawX();
                        startRawY = event.getRawY();
                        downTime = System.currentTimeMillis();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Example: a press at rawX 100 with x at 0, then a move to rawX 160, gives
                        // x = 60.
                        params.x = startX + (int) (event.getRawX() - startRawX);
                        params.y = startY + (int) (event.getRawY() - startRawY);
                        windowManager.updateViewLayout(rootView, params);
                        return true;
                    case MotionEvent.ACTION_UP:
                        // A short tap either resets the section tracking or opens the app
                        if (System.currentTimeMillis() - downTime < 200) {
                            if (averageSectionView.getVisibility() == View.VISIBLE) {
                                state.resetTracking();
                            } else {
                                // release runs before the activity starts. It removes the overlay
                                // and nulls its views, while params and context stay usable for
                                // the save below.
                                release();
                                Intent appIntent = new Intent(context, MainActivity.class);
                                appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(appIntent);
                            }
                        }

                        // The position is saved after every lift, whether a tap or a drag, so the
                        // next show restores it.
                        SharedPreferences prefs = context.getSharedPreferences("background_window_position", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();

                        editor.putInt("y", params.y);
                        editor.putInt("x", params.x);
                        editor.apply();

                        return true;
                }
                // Other actions, such as cancel, are not consumed.
                return false;
            }
        });
    }

    /**
     * No-op before show and after release. overSpeeding is unboxed when intersections is
     * non-empty, so it must not be null then.
     */
    public final void updateState(ArrayList<Intersection> intersections,
                            float ambushRisk, Boolean overSpeeding,
                            byte vehicleMode,
                            float userLat, float userLng) {
        if (windowManager == null)
            return;

        // There are three layouts: GPS not on shows a status icon, GPS on with nothing to report
        // shows the idle icons, and otherwise the data views appear. gpsStatus must be non-null,
        // since equals is called on it.
        if (state.gpsStatus.equals("GPS_ON")) {
            // GPS is on but there is nothing to show
            if ((intersections == null || intersections.size() == 0)
                    && ambushRisk <= 0.3f
                    && !state.passingCamera
                    && state.truckCameraDistance <= 0) {
                // Only here and in the GPS branch does visibleOnShow matter, so a window shown
                // with false stays hidden until there is data.
                rootView.setVisibility(visibleOnShow ? View.VISIBLE : View.GONE);
                rootView.setBackgroundResource(R.drawable.background_black_rounded);
                hideAllViews();

                appIcon.setVisibility(View.VISIBLE);
                gpsSearchIcon.setVisibility(View.VISIBLE);

                gpsSearchIcon.setImageResource(R.drawable.ic_signal_3);
                return;
            }

            // With data present, the window is forced visible regardless of visibleOnShow.
            rootView.setVisibility(View.VISIBLE);
            appIcon.setVisibility(View.GONE);
            gpsSearchIcon.setVisibility(View.GONE);

            // Intersections take priority. When any exist, the ambush, section and truck views
            // stay hidden even if their own conditions hold.
            if (intersections != null && intersections.size() > 0) {

                ambushHeatView.setVisibility(View.GONE);
                averageSectionView.setVisibility(View.GONE);
                nearestTruckCamView.setVisibility(View.GONE);

                cameraInfoView.setVisibility(View.VISIBLE);
                distanceText.setVisibility(View.VISIBLE);
                // The distance is measured from the first intersection to the user, and the
                // localized meters word is appended.
                distanceText.setText(GeoUtils.distance(
                        intersections.get(0).posLat,
                        intersections.get(0).posLng,
                        userLat, userLng) + " " + context.getString(R.string.meters));
                // Index 0 and 1 of the returned array fill the two speed fields, as chosen by
                // vehicleMode.
                short[] speeds = intersections.get(0).getSpeeds(vehicleMode);
                cameraInfoView.setInfo(
                        intersections.get(0).roadType,
                        intersections.get(0).direction,
                        speeds[0],
                        speeds[1]);

                // The red background marks over-speeding at the nearest camera.
                if(overSpeeding)
                    rootView.setBackgroundResource(R.drawable.background_red_rounded);
                else
                    rootView.setBackgroundResource(R.drawable.background_black_rounded);

                // The second intersection, if there is one, fills the next-camera row. Entries
                // past index 1 are never shown.
                if(intersections.size() > 1) {
                    cameraNextInfoView.setVisibility(View.VISIBLE);
                    short[] speeds2 = intersections.get(1).getSpeeds(vehicleMode);
                    cameraNextInfoView.setInfo(
                            intersections.get(1).roadType,
                            speeds2[0], speeds2[1],
                            state.isCameraAhead(
                                    intersections.get(1).count));
                } else {
                    cameraNextInfoView.setVisibility(View.GONE);
                }
            } else {
                // With no intersections, the ambush, section and truck views are each decided on
                // their own, so several can be visible at once.
                cameraInfoView.setVisibility(View.GONE);
                cameraNextInfoView.setVisibility(View.GONE);
                distanceText.setVisibility(View.GONE);
                rootView.setBackgroundResource(R.drawable.background_black_rounded);

                // This uses the same threshold as the idle test: a risk of 0.3 hides the meter and
                // 0.31 shows it.
                if(ambushRisk > 0.3f) {
                    ambushHeatView.setVisibility(View.VISIBLE);
                    ambushHeatView.setHeat(ambushRisk);
                } else {
                    ambushHeatView.setVisibility(View.GONE);
                }

                if(state.passingCamera) {
                    averageSectionView.setVisibility(View.VISIBLE);
                    averageSectionView.setAverageSectionDistance(state.currentCameraDistance);
                    GpsState gpsState = state.gpsState;
                    long samples = gpsState.speedCount;
                    // The average is speedSum / speedCount, guarded so that zero samples shows 0.
                    // For example, a sum of 300 over 5 samples gives 60.
                    averageSectionView.setAverageSpeed(samples != 0L ? (float) (gpsState.speedSum / samples) : 0.0f);
                } else {
                    averageSectionView.setVisibility(View.GONE);
                }

                if (state.truckCameraDistance > 0) {
                    nearestTruckCamView.setVisibility(View.VISIBLE);
                    nearestTruckCamView.setDistance(state.truckCameraDistance);
                } else {
                    nearestTruckCamView.setVisibility(View.GONE);
                }
            }
        } else {
            // GPS is not on, so the idle layout returns and the icon shows the status instead.
            rootView.setVisibility(visibleOnShow ? View.VISIBLE : View.GONE);
            rootView.setBackgroundResource(R.drawable.background_black_rounded);
            hideAllViews();

            appIcon.setVisibility(View.VISIBLE);
            gpsSearchIcon.setVisibility(View.VISIBLE);

            // GPS_OFF shows ic_signal_1, and any other status that is not GPS_ON shows
            // ic_signal_2.
            gpsSearchIcon.setImageResource(
                    state.gpsStatus.equals("GPS_OFF")
                            ? R.drawable.ic_signal_1
                            : R.drawable.ic_signal_2
            );
        }
    }

    /**
     * This can be called repeatedly. The view is removed only while the window is shown, then
     * windowManager and the view fields other than gpsSearchIcon are nulled, so updateState
     * returns early and show can rebuild.
     */
    public final void release() {
        if (windowManager != null) {
            if (rootView != null) {
                windowManager.removeView(rootView);
                // Dropping the listener releases its hold on params and on this window.
                rootView.setOnTouchListener(null);
            }
        }
        windowManager = null;
        appIcon = null;
        cameraNextInfoView = null;
        distanceText = null;
        cameraInfoView = null;
        rootView = null;

        ambushHeatView = null;
        averageSectionView = null;
        nearestTruckCamView = null;
    }

    /**
     * Hides every child view so callers can turn on only what they need. This must only be called
     * while shown, because release nulls these fields.
     */
    public final void hideAllViews() {
        appIcon.setVisibility(View.GONE);
        gpsSearchIcon.setVisibility(View.GONE);
        cameraInfoView.setVisibility(View.GONE);
        cameraNextInfoView.setVisibility(View.GONE);
        distanceText.setVisibility(View.GONE);
        ambushHeatView.setVisibility(View.GONE);
        averageSectionView.setVisibility(View.GONE);
        nearestTruckCamView.setVisibility(View.GONE);
    }
}
