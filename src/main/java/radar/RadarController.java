/*
 * Keeps the live camera-alert state for a driving session in one shared instance.
 * onLocationChanged filters and smooths GPS fixes and, once the position has moved far enough,
 * calls updateCameras. updateCameras picks nearby database cameras that lie along the direction of
 * travel, grows or shrinks a per-camera scale value, marks cameras as detected and queues voice or
 * beep alerts on the shared SoundPlayer, then runs updateAlerts, checkPassedCamera and
 * updateTruckCameras in that order on the same state. setRadarEnabled starts and stops a session:
 * it registers for EventBus database updates, creates the trip that recordDetection and saveTrip
 * persist, and starts the statistics timer. setGpsStatus turns status changes into sounds and
 * GpsStatusEvent posts, and ambush heat risk is computed inside onLocationChanged.
 */
package radar;

import air.StrelkaSD.API.ApiClient;
import air.StrelkaSD.API.ApiUtils;
import air.StrelkaSD.API.GeoUtils;
import air.StrelkaSD.API.RoadApiParamsCallback;
import air.StrelkaSD.API.SettingsSlots;
import air.StrelkaSD.DataBase.DataBase;
import air.StrelkaSD.DataBase.DistanceComparator;
import air.StrelkaSD.MainApplication;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Statistics.AccelerationMeter;
import air.StrelkaSD.Statistics.MeterListener;
import air.StrelkaSD.Statistics.OnboardComputer;
import air.StrelkaSD.Statistics.TripsBase;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.support.CameraTypes;
import app.support.PermissionHelper;
import app.traffic.Detector;
import app.traffic.GpsState;
import app.traffic.Intersection;
import app.traffic.IntersectionSnapshot;
import app.traffic.ScaledIntersection;
import app.traffic.Session;
import app.traffic.TripLogEntry;
import audio.SoundPlayer;
import events.DataBaseUpdateEvent;
import events.GpsStatusEvent;
import events.RadarModeEvent;
import events.RadarUpdateEvent;
import util.CamGeometry;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Fields are public and are read and written directly by the methods here. Several loops over the
 * shared lists catch ConcurrentModificationException and log it instead of failing.
 */
public final class RadarController
{
   /**
    * Single shared instance. All other fields are initialised when this class is first loaded,
    * including the two Handlers. Those use the no-argument constructor, so they bind to the Looper
    * of that thread.
    */
   public static final RadarController INSTANCE = new RadarController();

   public final DataBase database = DataBase.instance;
   public final AppSettings settings = AppSettings.getInstance();
   public final ApiClient apiClient = ApiClient.instance;

   /**
    * A Boolean object that setRadarEnabled unboxes to compare; only that method changes it.
    */
   public Boolean isActive = false;
   /**
    * setRadarEnabled(true) creates it. recordDetection, saveTrip and the disable branch
    * dereference it, so they depend on an enable having happened first.
    */
   public Session trip;

   /**
    * Replaced, not cleared, by each updateCameras with the database cameras within 1600 m. The
    * second loop there zeroes the scale of active cameras whose count is not in this list.
    */
   public ArrayList<Intersection> nearbyCameras = new ArrayList<>();

   // all detected cameras
   public final ArrayList<ScaledIntersection> activeCameras = new ArrayList<>();

   /**
    * Replaced on each risk computation with the heat points within 3000 m; its size is the
    * denominator of ambushRisk.
    */
   public ArrayList<IntersectionSnapshot> ambushPoints = new ArrayList<>();

   /**
    * Sorted nearest first by updateTruckCameras; the first element gives truckCameraDistance.
    */
   public ArrayList<Intersection> truckCameras = new ArrayList<>();

   /**
    * Holds the current and previous position, heading, bearing and the speedSum/speedCount pair
    * that gives the section average speed.
    */
   public final GpsState gpsState = new GpsState();

   /**
    * One of GPS_OFF, GPS_LOW or GPS_ON. Only setGpsStatus writes it, and updateAlerts does nothing
    * unless it is GPS_ON.
    */
   public String gpsStatus = "GPS_OFF";

   /**
    * Accuracy of the last fix. Below 60 the fix is processed, and a move must exceed this value to
    * be counted.
    */
   public float gpsAccuracy = 0;
   /**
    * Set only by updateAlerts: false at the start of every call, and true when a detected camera's
    * speed limit is being exceeded.
    */
   public Boolean visualAlertActive = false;

   public final OnboardComputer statistics = OnboardComputer.INSTANCE;
   public final AccelerationMeter accelerationMeter = AccelerationMeter.INSTANCE;
   public final SoundPlayer soundPlayer = new SoundPlayer();
   /**
    * Runs gpsTimeoutTask; onLocationChanged removes and reposts it on every fix with accuracy
    * below 60.
    */
   public final Handler gpsTimeoutHandler = new Handler();

   /**
    * Runs autoTurnOffTask after the configured timeout; each counted move while the app is not
    * visible pushes it back.
    */
   public final Handler autoTurnOffHandler = new Handler();

   public final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(MainApplication.appContext);

   /**
    * ambush heat risk
    */
   public float ambushRisk = 0;
   /**
    * ambush heat risk at previous period (second)
    */
   public float previousAmbushRisk = 0;

   /**
    * Last time when coordinates was obtained
    */
   public long lastUpdateTime = 0;

   /**
    * flag of camera passing
    */
   public boolean passingCamera = false;

   /**
    * next cam on route in average speed section
    */
   public Intersection nextCamera = null;

   /**
    * min distance during passing camera on route
    */
   public int nearestCameraDistance = -1;

   /**
    * current distance from next camera on route in average speed section
    */
   public int currentCameraDistance = -1;

   /**
    * nearest truck camera distance
    */
   public int truckCameraDistance = -1;

   /**
    * Cleared on enable and set once a fix with accuracy below 60 reports a raw speed above 7.
    */
   public boolean hasMovedFast = false;

    /**
     * Both tasks hold this controller and are posted to the handlers above. Reusing the same
     * instances lets removeCallbacks cancel the pending run before it is posted again.
     */
    public final DelayedRecheckTask gpsTimeoutTask = new DelayedRecheckTask(0, this);
    public final OverspeedTask autoTurnOffTask = new OverspeedTask(0, this);


   /**
    * Saves detected camera in current trip
    */
    public final void recordDetection(ScaledIntersection cam) {
      Session session = this.trip;
      // New entries go to the front, so the log runs newest first, and the cap below drops the
      // oldest entry from the end. One entry is added per call, so removing one tail entry keeps
      // the size at 500.
      ArrayList<TripLogEntry> tripLog = session.events;
      // Stores the camera position, the current speed, the first element of
      // getSpeedsMetersPerSecond for the vehicle mode, and the camera's count.
      tripLog.add(0, new TripLogEntry(cam.posLat, cam.posLng, gpsState.speed, cam.getSpeedsMetersPerSecond(this.settings.getVehicleMode())[0], cam.count));

      // history of last 500 detections
      if (session.events.size() > 500)
         tripLog.remove(tripLog.size() - 1);

      // save total counter
      SharedPreferences pref = MainApplication.appContext.getSharedPreferences("trips_stat", Context.MODE_PRIVATE);
      // Lifetime counter in the trips_stat preferences, read and raised by one; apply writes it
      // asynchronously.
      SharedPreferences.Editor ed = pref.edit();
      ed.putInt("camsDetected", pref.getInt("camsDetected", 0) + 1);
      ed.apply();

      float speed = gpsState.speed;
      // Section average speed is speedSum divided by speedCount, or 0 when there are no samples,
      // which avoids dividing by zero.
      float avgSpeed = gpsState.speedCount != 0 ? (float) (gpsState.speedSum / gpsState.speedCount) : 0;

      byte vehicleMode = this.settings.getVehicleMode();
      if (!this.settings.loaded)
         this.settings.load();

      // The threshold setting is divided by 3.6, converting km/h to m/s; for example, 20 becomes
      // about 5.56.
      float alertSpeedingThreshold = (float) this.settings.alertSpeedingThreshold / 3.6f;

      boolean speeding = cam.exceedsSpeedLimit(speed, avgSpeed, vehicleMode, alertSpeedingThreshold);

      if (speeding) {
         SharedPreferences speedingPref = MainApplication.appContext.getSharedPreferences("trips_stat", Context.MODE_PRIVATE);
         SharedPreferences.Editor speedingEditor = speedingPref.edit();
         speedingEditor.putInt("overSpeedingCount", speedingPref.getInt("overSpeedingCount", 0) + 1);
         speedingEditor.apply();
      }

      // saveTrip writes trip.elapsed, so a detection more than 10 minutes after the last save
      // persists the trip again.
      if (SettingsSlots.currentTimeMillis() - this.trip.elapsed > 10 * 60 * 1000)
         saveTrip();
   }

   /**
    * Acts only while passingCamera is set. It records the smallest distance seen to nextCamera and
    * ends tracking once the current distance is more than 500 m past that minimum. For example, a
    * closest approach of 40 m and a current distance of 560 m gives 520, so tracking resets.
    */
   public final void checkPassedCamera()
   {
      if (passingCamera) {
         if (nextCamera != null) {
            currentCameraDistance = GeoUtils.distance(nextCamera.posLat, nextCamera.posLng, gpsState.latitude, gpsState.longitude);
            if (nearestCameraDistance == -1 || currentCameraDistance < nearestCameraDistance)
               nearestCameraDistance = currentCameraDistance;
         }

         // passing cam
         if (currentCameraDistance - nearestCameraDistance > 500)
            resetTracking();
         // With no next camera, tracking ends as soon as no active camera is marked reversed.
         if (nextCamera == null && !hasVisualAlerts())
            resetTracking();
      }
   }

   /**
    * Collects cameras of road types 17, 171 and 172 within 5000 m from both the main and user
    * lists. It sorts them nearest first and updates truckCameraDistance with a sign that records
    * whether the nearest one is getting closer.
    */
   public final void updateTruckCameras()
   {
      // truck cameras disabled in settings
      if (!settings.isAlertNearestTruckCam()) {
         truckCameraDistance = -1;
         return;
      }

      double latitude = gpsState.latitude;
      double longitude = gpsState.longitude;
      System.currentTimeMillis();
      ArrayList<Intersection> cams = new ArrayList<>();
      try {
         // A 0.2 degree box test on latitude and longitude runs before the distance call, so most
         // cameras are rejected without it. Deleted cameras are skipped in both loops.
         for (Intersection cam : database.cams) {
            short type = cam.roadType;
            if (type != 17 && type != 171 && type != 172)
               continue;
            if (Math.abs(cam.posLat - latitude) > 0.2)
               continue;
            if (Math.abs(cam.posLng - longitude) > 0.2)
               continue;
            if (database.isCameraDeleted(cam.count))
               continue;
            // Main-list entries for which isUserCam is true are left out here, and the loop over
            // userCams adds user entries.
            if (GeoUtils.distance(cam.posLat, cam.posLng, latitude, longitude) <= 5000 && !database.isUserCam(cam.count))
               cams.add(cam);
         }
         for (Intersection cam : database.userCams) {
            short type = cam.roadType;
            if (type != 17 && type != 171 && type != 172)
               continue;
            if (Math.abs(cam.posLat - latitude) > 0.2)
               continue;
            if (Math.abs(cam.posLng - longitude) > 0.2)
               continue;
            if (database.isCameraDeleted(cam.count))
               continue;
            if (GeoUtils.distance(cam.posLat, cam.posLng, latitude, longitude) <= 5000)
               cams.add(cam);
         }
      }
      catch (ConcurrentModificationException e) {
         Log.e("HUD_Speed", "DataBase: ConcurrentModificationException detected in getTruckCamsInRadius");
      }
      // Runs even after a ConcurrentModificationException, so the partial list gathered before the
      // change is sorted and used.
      Collections.sort(cams, new DistanceComparator(latitude, longitude));
      System.currentTimeMillis();
      truckCameras = cams;

      int distance;
      // The new distance is compared with the magnitude of the stored one. If it is smaller, a
      // beep is considered and the distance is stored as positive; otherwise it is stored as
      // negative. For example, stored -1200 and now 1150 gives 1150 and a beep check, and a next
      // reading of 1160 stores -1160. The initial -1 has magnitude 1, so a first reading is stored
      // as negative unless it is 0.
      if (truckCameras.size() > 0) {
         distance = GeoUtils.distance(truckCameras.get(0).posLat, truckCameras.get(0).posLng, gpsState.latitude, gpsState.longitude);
         if (distance < Math.abs(truckCameraDistance)) {
            float volume = settings.getRelativeVolume();
            int channel = settings.getSoundChannel();
            boolean focus = settings.isRequestAudioFocus();
            SoundPlayer player = soundPlayer;
            // at most one truck camera beep per 30 seconds
            if (new Date().getTime() - player.lastTruckAlertTime >= 30000L) {
               player.lastTruckAlertTime = SettingsSlots.currentTimeMillis();
               // The file is always queued. Playback starts here only if no media player is
               // active, with volume, channel and focus taken from settings; otherwise the file
               // only waits in the queue. The same pattern is used for every queued sound below.
               player.queue.add("double_beep.mp3");
               if (player.mediaPlayer == null) {
                  player.volume = volume;
                  player.channel = channel;
                  player.requestAudioFocus = focus;
                  player.playNext();
               }
            }
         } else
            distance *= -1;
      } else
         distance = -1;

      truckCameraDistance = distance;
   }

   /**
    * Looks for a detected camera whose limit is being exceeded, among cameras whose notification
    * mode is not visualonly or when getAlertAlways is on. It announces that camera once and then
    * beeps with its distance. The method returns after the first such camera, so at most one
    * camera is handled per call.
    */
   public final void updateAlerts()
   {
      visualAlertActive = false;

      // Without GPS_ON nothing is announced and visualAlertActive stays false.
      if (!gpsStatus.equals("GPS_ON"))
         return;

      ArrayList<ScaledIntersection> cams = this.activeCameras;

      for (ScaledIntersection cam : cams) {
         if (this.settings.getNotificationMode(cam.roadType) != AppSettings.NotificationMode.visualonly || this.settings.getAlertAlways()) {
            // Only cameras already marked reversed by updateCameras are tested against the speed
            // limit; any other camera gives false at once.
            boolean alertVisual = cam.reversed;
            if (alertVisual) {
               GpsState gps = this.gpsState;
               float speed = gps.speed;
               float avgSpeed = gps.speedCount != 0 ? (float) (gps.speedSum / gps.speedCount) : 0.0f;

               byte vehicleMode = settings.getVehicleMode();
               if (!settings.loaded)
                  settings.load();

               float alertSpeedingThreshold = (float) settings.alertSpeedingThreshold / 3.6f;

               alertVisual = cam.exceedsSpeedLimit(speed, avgSpeed, vehicleMode, alertSpeedingThreshold);
            }

            // The assignment stores each camera's test result, so visualAlertActive ends true only
            // when the loop stops at a speeding camera.
            if (this.visualAlertActive = alertVisual) {
               int distance = GeoUtils.distance(cam.posLat, cam.posLng, gpsState.latitude, gpsState.longitude);
               SoundPlayer player = this.soundPlayer;

               // frozen records that the camera was announced. The voice path passes the limit for
               // the vehicle mode, the distance when distance speaking is enabled (else 0), and
               // whether more than one active camera is reversed.
               if (!cam.frozen && settings.getSpeakOut()) {
                  int visualCameraCount = 0;
                  for (ScaledIntersection c : this.activeCameras) {
                     if (c.reversed)
                        visualCameraCount++;
                  }
                  player.playCameraAlert(
                     cam.roadType,
                     cam.direction,
                     cam.getMinSpeed(settings.getVehicleMode()),
                     settings.getSpeakDistance() ? distance : 0,
                     visualCameraCount > 1,
                     settings.getRelativeVolume(),
                     settings.getSoundChannel(),
                     settings.isRequestAudioFocus()
                  );
                  cam.frozen = true;
               } else if (!cam.frozen) {
                  float volume = settings.getRelativeVolume();
                  int channel = settings.getSoundChannel();
                  boolean focus = settings.isRequestAudioFocus();
                  player.queue.add("alert.mp3");
                  if (player.mediaPlayer == null) {
                     player.volume = volume;
                     player.channel = channel;
                     player.requestAudioFocus = focus;
                     player.playNext();
                  }
                  cam.frozen = true;
               }

               // beep with distance only when nothing else is playing
               float volume = settings.getRelativeVolume();
               int channel = settings.getSoundChannel();
               boolean focus = settings.isRequestAudioFocus();
               // beep.mp3 carries the distance and is queued only when the player is idle; while
               // something is playing, this step is skipped rather than deferred.
               if (player.mediaPlayer == null) {
                  player.volume = volume;
                  player.channel = channel;
                  player.requestAudioFocus = focus;
                  player.distance = distance;
                  player.queue.add("beep.mp3");
                  player.playNext();
               }
               return;
            }
         }
      }
   }

   /**
    * Synchronized on this instance, so calls from onLocationChanged and onDataBaseUpdateEvent do
    * not run through this body at the same time.
    */
   public final synchronized void updateCameras() {

      final DataBase database = this.database;

      GpsState gps = this.gpsState;

      // Asks for cameras within 1600 m. The fourth argument is one of two values chosen by
      // getOnlyHighRank, and getOnlyNonNewbie is passed through as is.
      ArrayList<Intersection> cams = database.getCamsInRadius(
         gps.latitude,
         gps.longitude,
         1600,
         settings.getOnlyHighRank() ? -1.5F : -3.0F,
         settings.getOnlyNonNewbie()
      );
      this.nearbyCameras = cams;

      final AppSettings settings = this.settings;

      // A nearby camera is a target only if it passes every filter below, in order. These are:
      // geometry (a sector for directional cameras, a circle for direction 0, both within the
      // alert distance); heading within 25 degrees of signalId, or of signalId + 180 for direction
      // 2; not yet passed; the vehicle mode 2 rule; the road type 18 speed rule; and the
      // notification mode.
      for (final Intersection cam : cams) {
         // Determine basic target status based on direction and distance
         boolean targetCandidate = (cam.direction != 0)
            ? CamGeometry.isInSector(cam, this.gpsState, settings.getAlertDistance())
            : CamGeometry.isInRadius(cam, this.gpsState, settings.getAlertDistance());

         // Apply direction tolerance if not omni-directional
         if (targetCandidate && cam.direction != 0
            && GeoUtils.angleDifference(cam.signalId, gps.heading) > 25)
         {
            // Allow opposite angle check only for direction == 2
            boolean isOpposite = (cam.direction == 2)
               && (GeoUtils.angleDifference(cam.signalId + 180, gps.heading) <= 25);

            if (!isOpposite)
               targetCandidate = false;
         }

         // isPassed is evaluated only for cameras that are still candidates.
         if (targetCandidate) targetCandidate = !CamGeometry.isPassed(cam, gps);

         // Vehicle mode specific filtering
         if (targetCandidate && settings.getVehicleMode() == 2) {
            final byte dir = cam.direction;
            final short roadType = cam.roadType;

            // In vehicle mode 2 the only targets left are cameras with direction 3 or 4, or road
            // type 5 or 105.
            targetCandidate = (dir == 3 || dir == 4)
               || (roadType == 5 || roadType == 105);
         }

         // Skip type 18 when moving faster than 5
         if (targetCandidate && cam.roadType == 18 && gps.speed > 5) {
            targetCandidate = false;
         }

         // Notification settings check
         if (targetCandidate && !settings.getAlertAlways()) {
            if (settings.getNotificationMode(cam.roadType) == AppSettings.NotificationMode.never)
               targetCandidate = false;
         }

         // Check if camera has specific mapped ID nearby
         boolean isMapped = false;
         // This runs after every filter, so a mapped camera within 25 m becomes a target even if a
         // filter rejected it.
         if (CamGeometry.isInRadius(cam, gps, 25) && database.isMappedId(cam.count)) {
            isMapped = true;
            targetCandidate = true;
         }

         if (targetCandidate) {
            boolean updatedExisting = false;

            // Check if camera is already active and extend its scale
            for (ScaledIntersection scaledCam : this.activeCameras) {
               // Active entries are matched by count. A matching entry's scale grows by the
               // current speed only while it is below 100, so it can overshoot 100 by one step.
               if (scaledCam.count == cam.count) {
                  if (scaledCam.scale < 100.0f) {
                     scaledCam.scale += gps.speed;
                  }
                  updatedExisting = true;
                  break;
               }
            }

            // Add new camera if it wasn't active
            if (!updatedExisting) {
               // A new entry starts at the current speed, or at 100 when mapped. With the
               // tenth-of-distance rule below, a mapped camera is detected at once if it is within
               // 1000 m.
               if (isMapped) {
                  this.activeCameras.add(new ScaledIntersection(cam, 100.0f));
               } else {
                  this.activeCameras.add(new ScaledIntersection(cam, gps.speed));
               }
            }
         }
         else {
            // Decay scale for out-of-range cameras
            for (ScaledIntersection scaledCam : this.activeCameras) {
               // A non-target entry loses half the current speed per update, so at constant speed
               // it takes twice as many updates to shrink as it took to grow.
               if (scaledCam.count == cam.count) {
                  scaledCam.scale -= gps.speed * 0.5f;
               }
            }
         }
      }

      // Second pass over all active entries, including ones not returned this time. Removal goes
      // through the iterator so the loop stays valid.
      for (Iterator<ScaledIntersection> iter = this.activeCameras.iterator(); iter.hasNext(); ) {
         ScaledIntersection activeCam = iter.next();

         int distance = GeoUtils.distance(activeCam.posLat, activeCam.posLng, gps.latitude, gps.longitude);

         // With average-speed alerts off, road types 4, 41, 42 and 43 are rewritten to 1, and type
         // 2 detectors are removed from a copy that replaces the camera's list. After that,
         // hasType2Detector is false and the road-type checks for sections below do not match,
         // though the priority checks still can.
         if (!this.settings.isAlertAverageSpeed()) {
            if (activeCam.roadType == 4 || activeCam.roadType == 41 || activeCam.roadType == 42 || activeCam.roadType == 43) {
               activeCam.roadType = 1;
            }

            if (activeCam.hasType2Detector()) {
               ArrayList<Detector> detectors = new ArrayList<>(activeCam.detectors);
               for (Iterator<Detector> detIter = detectors.iterator(); detIter.hasNext(); ) {
                  Detector detector = detIter.next();
                  if (detector.type == 2)
                     detIter.remove();
               }
               activeCam.detectors = detectors;
            }
         }

         // Any of the three checks below sets scale to 0: the camera is not among nearbyCameras,
         // it is no longer in the database, or it is already passed. A zero scale removes the
         // entry further down.
         boolean stillNearby = false;
         for (Intersection nearbyCam : this.nearbyCameras) {
            if (activeCam.count == nearbyCam.count) {
               stillNearby = true;
               break;
            }
         }
         if (!stillNearby)
            activeCam.scale = 0;
         if (this.database.getCamById(activeCam.count) == null)
            activeCam.scale = 0;
         if (CamGeometry.isPassed(activeCam, this.gpsState))
            activeCam.scale = 0;

         // The heading tolerance here is 45 degrees, wider than the 25 used when picking targets.
         // A camera already picked is dropped only when the heading turns further away, with the
         // opposite direction accepted for direction 2.
         if (activeCam.direction != 0 && GeoUtils.angleDifference(gps.heading, activeCam.signalId) > 45) {
            boolean validTurn = false;
            if (activeCam.direction == 2)
               if (GeoUtils.angleDifference(gps.heading, activeCam.signalId + 180) <= 45)
                  validTurn = true;

            // Drop the camera when the heading does not match its direction
            if (!validTurn)
               activeCam.scale = 0;
         }
         // Removal happens in this same pass; the section and sound logic below still reads the
         // removed object's fields.
         if (activeCam.scale <= 0.0f) {
            iter.remove();

            // These branches run only while a section is being tracked. The end branch calls
            // resetTracking, which clears passingCamera, but the start branches below still run
            // because the outer test has already passed.
            if (this.passingCamera) {
               // endpoint of average speed section
               if ((activeCam.roadType == 42
                  || activeCam.priority == 3) ? true : false) {
                  resetTracking();

                  // The finish sound needs a frozen camera and voice output and is skipped for
                  // road type 42, so only the priority 3 case with another road type reaches it.
                  if ((activeCam.roadType != 42)
                     && activeCam.frozen && this.settings.getSpeakOut())
                  {
                     SoundPlayer player = this.soundPlayer;
                     float volume = this.settings.getRelativeVolume();
                     int channel = this.settings.getSoundChannel();
                     boolean focus = this.settings.isRequestAudioFocus();
                     player.queue.add("average_speed_section_finish.mp3");
                     if (player.mediaPlayer == null) {
                        player.volume = volume;
                        player.channel = channel;
                        player.requestAudioFocus = focus;
                        player.playNext();
                     }
                  }
               }

               // start of average speed section
               if ((activeCam.roadType == 43 || activeCam.priority == 2) ? true : false) {
                  // Restarts the average with the current speed as its only sample, sets
                  // nextCamera to the camera found by this camera's phase, and clears the nearest
                  // distance.
                  this.gpsState.speedCount = 1L;
                  this.gpsState.speedSum = this.gpsState.speed;
                  this.nextCamera = this.database.getCamById(activeCam.phase);
                  this.nearestCameraDistance = -1;
               }

               // The negated condition reduces to road type 41 or priority 1; such a camera also
               // restarts the average.
               if (!((activeCam.roadType != 41)
                  && activeCam.priority != 1))
               {
                  this.gpsState.speedCount = 1L;
                  this.gpsState.speedSum = this.gpsState.speed;
               }
            }

            // When this camera was announced and no reversed camera remains, cam_stop_voice.mp3 is
            // queued for looping camera types, if alertNoCams and voice output are on. Road types
            // 41 and 43 are excluded.
            if (activeCam.frozen && !this.hasVisualAlerts()) {
               if (!settings.loaded)
                  settings.load();

               if (settings.alertNoCams
                  && this.settings.getSpeakOut())
               {
                  if (activeCam.roadType != 41) {
                     if (activeCam.roadType != 43) {
                        if (CameraTypes.getCameraTypeInfo(activeCam.roadType).looping) {
                           SoundPlayer player = this.soundPlayer;
                           float volume = this.settings.getRelativeVolume();
                           int channel = this.settings.getSoundChannel();
                           boolean focus = this.settings.isRequestAudioFocus();
                           player.queue.add("cam_stop_voice.mp3");
                           if (player.mediaPlayer == null) {
                              player.volume = volume;
                              player.channel = channel;
                              player.requestAudioFocus = focus;
                              player.playNext();
                           }
                        }
                     }
                  }
               }
            }
         }

         // Detection rule: scale must exceed a tenth of the distance. For example, a camera 400 m
         // away approached at speed 15 reaches scale 45 on the third update, which beats 40.
         // reversed is set only here and only once per entry, so recordDetection and the analytics
         // event fire once per active entry.
         if (activeCam.scale > distance * 0.1 && !activeCam.reversed) {
            activeCam.reversed = true;

            // save informers from notifications
            this.recordDetection(activeCam);

            Bundle bundle = new Bundle();
            bundle.putInt("object_id", activeCam.count);
            this.analytics.logEvent("object_detected", bundle);

            // start of average speed section
            if (activeCam.hasType2Detector()) {
               // Cameras for which hasType2Detector is true start passing tracking. Road type 41
               // or priority 1 first resets tracking, restarts the average and sets nextCamera
               // from phase.
               if ((activeCam.roadType == 41
                  || activeCam.priority == 1) ? true : false) {
                  resetTracking();
                  this.gpsState.speedCount = 1L;
                  this.gpsState.speedSum = this.gpsState.speed;
                  this.nextCamera = this.database.getCamById(activeCam.phase);
               }

               this.passingCamera = true;
            }
         }

         // Sound notification for a detected camera
         if (activeCam.scale > 0.0 && activeCam.reversed && !activeCam.frozen && !this.hasSoundAlertAhead(distance)) {
            // Sound needs a positive scale, a detected camera that is not yet frozen, and no
            // frozen camera closer than this one, so nearer cameras are announced first. Java
            // binds && tighter than ||, so the speed test applies only to always_except_low_speed.
            if (this.settings.getAlertAlways()
               || this.settings.getNotificationMode(activeCam.roadType) == AppSettings.NotificationMode.always
               || this.settings.getNotificationMode(activeCam.roadType) == AppSettings.NotificationMode.always_except_low_speed && this.gpsState.speed > 10.0)
            {
               activeCam.frozen = true;
               if (this.settings.getSpeakOut()) {
                  byte direction = activeCam.direction;
                  short roadType = activeCam.roadType;
                  int minSpeed = activeCam.getMinSpeed(this.settings.getVehicleMode());
                  int distanceArg = this.settings.getSpeakDistance() ? distance : 0;
                  int visualCameraCount = 0;
                  for (ScaledIntersection alertCam : this.activeCameras) {
                     if (alertCam.reversed)
                        visualCameraCount += 1;
                  }
                  this.soundPlayer.playCameraAlert(
                     roadType,
                     direction,
                     minSpeed,
                     distanceArg,
                     visualCameraCount > 1,
                     settings.getRelativeVolume(),
                     settings.getSoundChannel(),
                     settings.isRequestAudioFocus()
                  );

                  // After the voice alert, a section-start sound is queued for cameras with a type
                  // 2 detector, unless they have road type 42, 4, 41 or 43 or priority 3.
                  if (activeCam.hasType2Detector()) {
                     int type = activeCam.roadType;
                     if (!((type == 42
                        || activeCam.priority == 3) ? true : false) &&
                        (type != 4 && type != 41 && type != 43))
                     {
                        SoundPlayer player = this.soundPlayer;
                        float volume = this.settings.getRelativeVolume();
                        int channel = this.settings.getSoundChannel();
                        boolean focus = this.settings.isRequestAudioFocus();
                        player.queue.add("average_speed_section_start.mp3");
                        if (player.mediaPlayer == null) {
                           player.volume = volume;
                           player.channel = channel;
                           player.requestAudioFocus = focus;
                           player.playNext();
                        }
                     }
                  }
               }
               else {
                  // Without voice output, a plain alert.mp3 is queued instead.
                  SoundPlayer soundPlayer = this.soundPlayer;
                  float volume = this.settings.getRelativeVolume();
                  int channel = this.settings.getSoundChannel();
                  boolean focus = this.settings.isRequestAudioFocus();
                  soundPlayer.queue.add("alert.mp3");
                  if (soundPlayer.mediaPlayer == null) {
                     soundPlayer.volume = volume;
                     soundPlayer.channel = channel;
                     soundPlayer.requestAudioFocus = focus;
                     soundPlayer.playNext();
                  }
               }
            }
         }

      }

      // These run after the camera set for this update is final. updateAlerts reads the reversed
      // flags set above, and checkPassedCamera reads passingCamera and nextCamera.
      updateAlerts();
      checkPassedCamera();
      updateTruckCameras();
   }

   /**
    * Returns true if given camera is ahead (not passed)
    */
   public final boolean isCameraAhead(int id) {
      for (ScaledIntersection cam : this.activeCameras) {
         if (cam.count == id) {
            int bearing = GeoUtils.bearing(cam.posLat, cam.posLng, gpsState.latitude, gpsState.longitude);
            int camDist = GeoUtils.distance(cam.posLat, cam.posLng, gpsState.latitude, gpsState.longitude);
            // Projects the camera distance onto the heading: 0.017453 converts degrees to radians,
            // and the cosine of the angle between bearing and heading scales the distance. Equal
            // angles give the full distance, so the result is true; a 90 degree difference gives
            // 0, so the result is false.
            int camProj = (int)Math.round(Math.cos((-gpsState.heading + bearing) * 0.017453) * camDist);

            return camProj > 0;
         }
      }
      // An id that is not among the active cameras gives false.
      return false;
   }

   /**
    * Checks if nearest cameras has sound notifications
    */
   public final boolean hasSoundAlertAhead(int distance)
   {
      // Becomes true at the first frozen camera closer than distance. If the list changes during
      // the loop, the error is logged and false is returned.
      boolean alertSoundAhead = false;
      try {
         for (ScaledIntersection cam : this.activeCameras) {
            if (cam.frozen) {
               int camDistance = GeoUtils.distance(cam.posLat, cam.posLng, gpsState.latitude, gpsState.longitude);
               if (distance > camDistance) {
                  return true;
               }
            }
         }
      }
      catch (ConcurrentModificationException e) {
         Log.e("HUD_Speed", "Radar: ConcurrentModificationException detected in nearestActiveCamsHasSoundNotifications");
      }

      return alertSoundAhead;
   }

   /**
    * Clears section tracking and restarts the average with the current speed as its only sample,
    * so speedCount is 1 rather than 0 afterwards.
    */
   public final void resetTracking()
   {
      this.passingCamera = false;
      this.nextCamera = null;
      this.nearestCameraDistance = -1;
      this.currentCameraDistance = -1;
      this.gpsState.speedCount = 1;
      this.gpsState.speedSum = this.gpsState.speed;
   }

   /**
    * Stamps elapsed and endTime, then loads the stored trips if needed. A trip with the same
    * sessionId is replaced; otherwise the trip is inserted first and the last one is dropped above
    * 15. The list is saved once at the end.
    */
   public final void saveTrip() {
      this.trip.elapsed = SettingsSlots.currentTimeMillis();
      this.trip.endTime = new Date();
      TripsBase base = new TripsBase();
      Session trip = this.trip;
      synchronized (base) {
         if (!base.loaded)
            base.load();

         boolean found = false;
         for (int i = 0; i < base.trips.size(); i++) {
            if (base.trips.get(i).sessionId == trip.sessionId) {
               base.trips.set(i, trip);
               found = true;
               break;
            }
         }

         if (!found) {
            base.trips.add(0, trip);
            if (base.trips.size() > 15) {
               if (base.trips != null && base.trips.size() > 0)
                  base.trips.remove(base.trips.size() - 1);
            }
         }
         base.save();
      }
   }

   /**
    * Acts only on a change of state; a call with the current value does nothing. The argument is
    * unboxed, so it must not be null.
    */
   public final void setRadarEnabled(Boolean isActive) {
      final OnboardComputer statistics = this.statistics;
      final AccelerationMeter accelerationMeter = this.accelerationMeter;

      // The enable branch registers with EventBus and the disable branch unregisters, and the
      // state test keeps these calls paired.
      if (isActive && !this.isActive) {
         this.isActive = isActive;
         // A zero lastUpdateTime sends the next fix down the first-fix path in onLocationChanged.
         this.lastUpdateTime = 0;
         this.hasMovedFast = false;

         // The starting status is GPS_OFF when the provider is disabled and GPS_LOW otherwise;
         // GPS_ON comes only from a fix with accuracy below 60.
         if (!PermissionHelper.isGpsEnabled(MainApplication.appContext))
            setGpsStatus("GPS_OFF");
         else
            setGpsStatus("GPS_LOW");

         // notify about update mode
         EventBus.getDefault().post(new RadarModeEvent(isActive));

         // subscribe to events
         EventBus.getDefault().register(this);

         // Create a new trip
         this.trip = new Session();
         this.trip.startTime = new Date();
         // trip.total stores the speeding threshold converted from km/h to m/s.
         this.trip.total = (float)(((double)this.settings.getAlertSpeedingThreshold()) / 3.6D);

         // Initialize accelerometer
         final AccelerationMeter meter = accelerationMeter;
         final AppSettings accSettings = meter.settings;
         String token = accSettings.getUserToken();
         // The acceleration meter starts only when the user token is empty or developer mode is
         // on, and only if it is not already running.
         if (token.equals("") || accSettings.isDeveloperMode()) {
            if (!meter.running) {
               meter.running = true;
               MeterListener listener = new MeterListener(meter, meter);
               String appId = accSettings.getAppId();
               final boolean useBetaServer = accSettings.getUseBetaServer();
               ApiClient apiClient = meter.api;
               // Road API params fetched less than 300000 ms (5 minutes) ago are reused to
               // configure the listener. If the cache getter returns null, the listener is stopped
               // instead.
               if (apiClient.cachedRoadApiParams != null && SettingsSlots.currentTimeMillis() - apiClient.roadApiParamsTime < 300000) {
                  if (apiClient.getRoadApiParamsFromCache() != null) {
                     ApiClient.RoadApiParams cachedParams = apiClient.getRoadApiParamsFromCache();
                     listener.configure(cachedParams.accelerationThreshold, cachedParams.speedThreshold, cachedParams.rotationThreshold,
                        cachedParams.stabilizationTimeout, cachedParams.sendEventRate, cachedParams.allowed);
                  } else {
                     listener.stop();
                  }
               } else {
                  // Otherwise a JSON-RPC 2.0 request for getRoadsAPIState is built, with appInfo,
                  // formatVersion 5 and a random id from 0 to 1000.
                  JsonObject appInfo = ApiClient.buildAppInfo();
                  JsonObject params = new JsonObject();
                  params.add("appInfo", appInfo);
                  params.addProperty("formatVersion", Integer.valueOf(5));

                  JsonObject rpcRequest = new JsonObject();
                  rpcRequest.addProperty("jsonrpc", "2.0");
                  rpcRequest.addProperty("id", Math.round(Math.random() * 1000));
                  rpcRequest.addProperty("method", "getRoadsAPIState");
                  rpcRequest.add("params", params);
                  Gson gson = new Gson();
                  final String jsonBody = gson.toJson(rpcRequest);

                  final OkHttpClient client = new OkHttpClient();

                  final RequestBody body = RequestBody.create(
                     MediaType.get("application/json; charset=utf-8"),
                     jsonBody
                  );

                  Request.Builder builder = new Request.Builder();

                  String url = ApiUtils.getBaseUrl(useBetaServer);
                  builder.url(url);

                  // Headers are built from the serialized body, the app id and the server choice.
                  Headers headers = Headers.of(GeoUtils.buildHeaders(jsonBody, appId, "", useBetaServer));
                  builder.headers(headers);
                  builder.method("POST", body);

                  Request request = builder.build();

                  final Call call = client.newCall(request);

                  // enqueue sends the request asynchronously and this method returns without
                  // waiting; RoadApiParamsCallback gets the listener and Gson to handle the reply.
                  call.enqueue(new RoadApiParamsCallback(apiClient, listener, gson));
               }
            }
         }

         // The statistics timer ticks every second after a one second delay; it is stored so the
         // disable branch can cancel it.
         Timer timer = new Timer();
         statistics.timer = timer;
         TimerTask task = statistics.new TickTask();
         timer.scheduleAtFixedRate(task, 1000, 1000);
         return;
      }

      // The disable branch clears every camera list, ends tracking, stops sound and the meter,
      // cancels the timer and posts the mode change.
      if (!isActive && this.isActive) {
         this.isActive = isActive;
         this.nearbyCameras.clear();
         this.activeCameras.clear();
         this.ambushPoints.clear();
         this.truckCameras.clear();

         resetTracking();

         soundPlayer.stop();
         accelerationMeter.stop();

         // Stop stats computer
         Timer timer = statistics.timer;
         if (timer != null) {
            timer.cancel();
            statistics.timer = null;
         }

         // notify about update mode
         EventBus.getDefault().post(new RadarModeEvent(isActive));
         EventBus.getDefault().unregister(this);

         // The trip is saved only if it recorded at least one detection.
         if (trip.events.size() > 0) {
            saveTrip();
         }
      }
   }

   /**
    * Speed is calibrated on every fix and the first fix seeds the position. Fixes with accuracy
    * below 60 refresh the timeout and status. When such a fix has moved beyond the accuracy, it
    * also updates path, heading, cameras and ambush risk.
    */
   public final void onLocationChanged(double lat, double lng, double rawSpeed, double accuracy) {
      AppSettings settings = this.settings;
      if (!settings.loaded)
         settings.load();

      // speedCalibration scales the raw speed before GpsState stores it; the raw value is still
      // what the meter and the fast-movement test use.
      double calibratedSpeed = settings.speedCalibration * rawSpeed;
      GpsState gps = this.gpsState;
      gps.updateSpeed(calibratedSpeed);

      // The accuracy is used below as a gate and as a movement threshold.
      this.gpsAccuracy = (float) accuracy;
      OnboardComputer statistics = this.statistics;
      int roundedAccuracy = Math.round(this.gpsAccuracy);
      statistics.gpsAccuracy = roundedAccuracy;

      // The first fix after enable seeds the current and previous position and runs updateCameras
      // at once, even before the accuracy check.
      if (lastUpdateTime == 0) {
         gps.latitude = (float) lat;
         gps.longitude = (float) lng;
         gps.prevLatitude = gps.latitude;
         gps.prevLongitude = gps.longitude;
         updateCameras();
         EventBus.getDefault().post(new RadarUpdateEvent());
      }
      lastUpdateTime = System.currentTimeMillis();

      // Pass the location to the acceleration meter
      AccelerationMeter meter = this.accelerationMeter;
      // While the meter is running, it receives the raw position, the raw speed and the current
      // heading.
      if (meter.running) {
         int heading = gps.heading;
         meter.offsetX = (float) lat;
         meter.offsetY = (float) lng;
         meter.speed = (float) rawSpeed;
         meter.turnCount = heading;
         meter.lastEventTime = SettingsSlots.currentTimeMillis();
      }

      // Fixes with accuracy 60 or worse stop here without rearming the timeout, so a run of such
      // fixes lets gpsTimeoutTask fire.
      if (this.gpsAccuracy < 60) {
         if (rawSpeed > 7.0D) {
            this.hasMovedFast = true;
         }

         // check if gps lost signal for more than 10 seconds
         this.gpsTimeoutHandler.removeCallbacks(this.gpsTimeoutTask);
         this.gpsTimeoutHandler.postDelayed(this.gpsTimeoutTask, TimeUnit.SECONDS.toMillis(10));

         if (!this.gpsStatus.equals("GPS_ON")) {
            this.setGpsStatus("GPS_ON");
         }

         // update coordinates only if we're moving
         if (gps.speed > 0.0f) {
            // The position is updated only while speed is positive; prevLatitude and prevLongitude
            // stay as the anchor until a counted move.
            gps.latitude = (float) lat;
            gps.longitude = (float) lng;
            int movedDistance = GeoUtils.distance(gps.latitude, gps.longitude, gps.prevLatitude, gps.prevLongitude);

            // A move counts only when it exceeds the accuracy. For example, with accuracy 12 and a
            // point 8 from the anchor, the position is stored but path, heading and cameras are
            // not updated. The next fix is measured from the same anchor, so small steps add up.
            if (movedDistance > this.gpsAccuracy) {
               // schedule auto turn-off
               if (settings.getAutoTurnOffTimeout() != 0
                  && gps.speed > 2.0f
                  && !MainApplication.isVisible()
                  && MainApplication.keepServiceRunning)
               {
                  // Auto turn-off is pushed back on each counted move while a timeout is set,
                  // speed is above 2, the app is not visible and the service is kept running.
                  this.autoTurnOffHandler.removeCallbacks(this.autoTurnOffTask);
                  this.autoTurnOffHandler.postDelayed(this.autoTurnOffTask, settings.getAutoTurnOffTimeout());
               }

               // count path
               int distance = GeoUtils.distance(gps.latitude, gps.longitude, gps.prevLatitude, gps.prevLongitude);

               if (!statistics.loaded)
                  statistics.load();
               // Adds the same distance that was just tested; statistics are loaded before the
               // first addition and saved after each one.
               statistics.pathLength += distance;

               statistics.save("IMPORTANCE_LOW");

               // update compass
               gps.prevHeading = gps.bearing;
               int newBearing = GeoUtils.bearing(
                       gps.latitude, gps.longitude,
                       gps.prevLatitude, gps.prevLongitude
               );
               gps.bearing = newBearing;

               // smooth angle to average value
               int diff = Math.abs(newBearing - gps.prevHeading);
               // Averages the old and new bearing across north: when they differ by more than 180,
               // 360 is added before halving and subtracted after if the result exceeds 360. For
               // example, 350 and 30 give a difference of 320 and a sum of 380, then (380 + 360) /
               // 2 = 370, which becomes 10 instead of 190.
               int sum = newBearing + gps.prevHeading;
               int averageBearing = (diff > 180) ? (sum + 360) / 2 : sum / 2;
               if (averageBearing > 360) averageBearing -= 360;
               gps.heading = averageBearing;
               // The anchor moves only here, after a counted move.
               gps.prevLatitude = gps.latitude;
               gps.prevLongitude = gps.longitude;

               // updateCameras sees the new position and the smoothed heading.
               updateCameras();

               // update ambush cache
               String dataBaseCountry = this.settings.getDataBaseCountry();
               boolean ambushesAutoUpdate = this.settings.getAmbushesAutoUpdate();
               boolean useBetaServer = this.settings.getUseBetaServer();

               // requestAmbushes is called on every counted move with the country, auto-update and
               // beta-server settings.
               this.apiClient.requestAmbushes(dataBaseCountry, ambushesAutoUpdate, useBetaServer);

               // calculate risk if enabled in settings
               if (this.settings.isAmbushesHeatAlert()) {

                  System.currentTimeMillis();

                  double latitude = gps.latitude;
                  double longitude = gps.longitude;
                  ArrayList<IntersectionSnapshot> points = new ArrayList<>();
                  System.currentTimeMillis();
                  try {
                     // Heat points must pass a 0.1 degree box test and then lie within 3000 m. A
                     // concurrent change ends the loop with the points gathered so far.
                     for (IntersectionSnapshot point : this.database.ambushHeat) {
                        if (Math.abs(point.latitude - latitude) > 0.1 || Math.abs(point.longitude - longitude) > 0.1
                           || GeoUtils.distance(point.latitude, point.longitude, latitude, longitude) > 3000)
                           continue;
                        points.add(point);
                     }
                  }
                  catch (ConcurrentModificationException e) {
                     Log.e("HUD_Speed", "DataBase: ConcurrentModificationException detected in getAmbushesInRadius");
                  }
                  System.currentTimeMillis();
                  this.ambushPoints = points;
                  float risk = 0.0f;
                  int inSectorCount = 0;

                  for (IntersectionSnapshot point : points) {
                     Intersection ambushCam = new Intersection();
                     ambushCam.posLat = point.latitude;
                     ambushCam.posLng = point.longitude;
                     int ambushDistance = GeoUtils.distance(ambushCam.posLat, ambushCam.posLng, gps.latitude, gps.longitude);
                     boolean inSector = false;
                     // A point is in the sector when it is within 1500 m, its projection along the
                     // heading is at least -150, and its sideways offset is below tan(22°) times
                     // the along distance plus 20. For example, an along distance of 500 gives a
                     // half width of about 222.
                     if (ambushDistance <= 1500) {
                        int bearing = GeoUtils.bearing(ambushCam.posLat, ambushCam.posLng, gps.latitude, gps.longitude);
                        int relativeBearing = -gps.heading + bearing;
                        double relativeAngle = relativeBearing * 0.017453;
                        int alongDistance = (int) Math.round(Math.cos(relativeAngle) * ambushDistance);
                        if (alongDistance >= 1500 * -0.1) {
                           int sideDistance = (int) Math.abs(Math.round(Math.sin(relativeAngle) * ambushDistance));
                           double absAlongDistance = Math.abs(alongDistance);
                           double sectorHalfWidth = Math.tan(22 * 0.017453) * absAlongDistance + 20.0;
                           if (sectorHalfWidth > sideDistance)
                              inSector = true;
                        }
                     }

                     // Points whose code angle, or code + 180, lies within 50 degrees of the
                     // heading stay in the sector; the others are dropped.
                     if (inSector && GeoUtils.angleDifference(point.code, gps.heading) > 50)
                        if (GeoUtils.angleDifference(point.code + 180, gps.heading) > 50)
                           inSector = false;

                     if (inSector)
                        inSectorCount++;
                  }

                  // Risk is the in-sector share of all nearby points, but only when there are more
                  // than 5 points. Then 0.05 is added above 10 in-sector points and 0.1 more above
                  // 20, with a cap of 1. For example, 30 points with 25 in the sector give 0.833 +
                  // 0.05 + 0.1 = 0.983.
                  if (inSectorCount != 0) {
                     if (this.ambushPoints.size() > 5)
                        risk = (1.0f * inSectorCount / this.ambushPoints.size());
                  }

                  this.ambushRisk = risk;
                  if (inSectorCount > 10)
                     this.ambushRisk += 0.05;
                  if (inSectorCount > 20)
                     this.ambushRisk += 0.1;
                  if (this.ambushRisk > 1.0f)
                     this.ambushRisk = 1.0f;

                  // The beep fires only when risk crosses above 0.6 from at or below it, not while
                  // it stays high, and only when no camera is reversed.
                  if (this.ambushRisk > 0.6F && this.previousAmbushRisk <= 0.6F) {
                     if (!this.hasVisualAlerts()) {
                        float volume = this.settings.getRelativeVolume();
                        int channel = this.settings.getSoundChannel();
                        boolean focus = this.settings.isRequestAudioFocus();
                        SoundPlayer player = this.soundPlayer;
                        // at most one ambush beep per 10 seconds
                        if (new Date().getTime() - player.lastAmbushAlertTime >= 10000L) {
                           player.lastAmbushAlertTime = SettingsSlots.currentTimeMillis();
                           player.queue.add("double_beep.mp3");
                           if (player.mediaPlayer == null) {
                              player.volume = volume;
                              player.channel = channel;
                              player.requestAudioFocus = focus;
                              player.playNext();
                           }
                        }
                     }
                  }

                  this.previousAmbushRisk = this.ambushRisk;

                  this.ambushPoints.size();
                  System.currentTimeMillis();
               } else {
                  // With heat alerts off, both risk values are zeroed, so after re-enabling, the
                  // first risk above 0.6 counts as a crossing.
                  this.ambushRisk = 0.0f;
                  this.previousAmbushRisk = 0.0f;
                  if (this.ambushPoints.size() > 0)
                     this.ambushPoints.clear();
               }
            }
         }

         // The speed sample and RadarUpdateEvent are sent for every fix with accuracy below 60,
         // whether or not it moved.
         this.statistics.addSpeedSample(gps.speed);

         // tell about new location
         EventBus.getDefault().post(new RadarUpdateEvent());
      }
   }

   /**
    * Does nothing when the status is unchanged. Each hash test is paired with equals and maps
    * GPS_LOW to 0, GPS_OFF to 1 and GPS_ON to 2; any other string keeps -1.
    */
   public final void setGpsStatus(String gpsStatus) {
      if (!this.gpsStatus.equals(gpsStatus)) {
         this.gpsStatus = gpsStatus;
         int statusIndex = -1;
         int hash = gpsStatus.hashCode();
         if (hash != 958141951) {
            if (hash != 958144538) {
               if (hash == 2109117876 && gpsStatus.equals("GPS_ON")) {
                  statusIndex = 2;
               }
            } else if (gpsStatus.equals("GPS_OFF")) {
               statusIndex = 1;
            }
         } else if (gpsStatus.equals("GPS_LOW")) {
            statusIndex = 0;
         }
         if (statusIndex != 0) {
            if (statusIndex != 1) {
               if (statusIndex != 2) {
                  // An unrecognized status zeroes speed, reruns updateAlerts, sets accuracy to
                  // 1000 and posts the status, without clearing cameras or playing sound.
                  this.gpsState.updateSpeed(0);

                  this.updateAlerts();
                  statistics.gpsAccuracy = Math.round(1000f);
                  this.statistics.addSpeedSample(0);
                  EventBus.getDefault().post(new GpsStatusEvent(this.gpsStatus));
               } else {

                  // GPS_ON plays gps_found.mp3 only while active, with status sounds enabled and
                  // the app not visible, and at most once per 10 seconds.
                  if (this.isActive && this.settings.getAlertGpsStatus()) {
                     if (!MainApplication.isVisible()) {
                        float volume = this.settings.getRelativeVolume();
                        int channel = this.settings.getSoundChannel();
                        boolean focus = this.settings.isRequestAudioFocus();
                        SoundPlayer player = this.soundPlayer;
                        long time = new Date().getTime();
                        long lastTime = player.lastGpsFoundTime;
                        if (time - lastTime >= 10000L) {
                           // the first fix only stores the time
                           if (lastTime == 0L) {
                              player.lastGpsFoundTime = SettingsSlots.currentTimeMillis();
                           } else {
                              player.lastGpsFoundTime = SettingsSlots.currentTimeMillis();
                              player.queue.add("gps_found.mp3");
                              if (player.mediaPlayer == null) {
                                 player.volume = volume;
                                 player.channel = channel;
                                 player.requestAudioFocus = focus;
                                 player.playNext();
                              }
                           }
                        }
                     }
                  }

                  EventBus.getDefault().post(new GpsStatusEvent(this.gpsStatus));
               }
            } else {

               // GPS_OFF zeroes speed and clears active cameras before updateAlerts, so no alert
               // remains. It sets accuracy to 1000, may play the lost sound and posts GPS_OFF.
               this.gpsState.updateSpeed(0);

               this.activeCameras.clear();
               this.updateAlerts();

               statistics.gpsAccuracy = Math.round(1000.0F);
               this.statistics.addSpeedSample(0.0F);

               if (this.isActive && this.settings.getAlertGpsStatus())
               {
                  if (!MainApplication.isVisible())
                  {
                     SoundPlayer player = this.soundPlayer;
                     player.playGpsLost(
                        this.settings.getRelativeVolume(),
                        this.settings.getSoundChannel(),
                        this.settings.isRequestAudioFocus()
                     );
                  }
               }

               EventBus.getDefault().post(new GpsStatusEvent("GPS_OFF"));
            }
         } else {

            // GPS_LOW takes the same steps as GPS_OFF but posts its own status string.
            this.gpsState.updateSpeed(0);

            this.activeCameras.clear();
            this.updateAlerts();

            statistics.gpsAccuracy = Math.round(1000f);
            this.statistics.addSpeedSample(0);

            if (this.isActive && this.settings.getAlertGpsStatus()) {
               if (!MainApplication.isVisible()) {
                  SoundPlayer player = this.soundPlayer;
                  player.playGpsLost(
                     this.settings.getRelativeVolume(),
                     this.settings.getSoundChannel(),
                     this.settings.isRequestAudioFocus()
                  );
               }
            }

            EventBus.getDefault().post(new GpsStatusEvent(this.gpsStatus));
         }
      }
   }

   /**
    * Called when new data is loaded.
    */
   @Subscribe
   public void onDataBaseUpdateEvent(DataBaseUpdateEvent dataBaseUpdateEvent) {
      // Delivered only while registered, between enable and disable. Active cameras are refreshed
      // by count from the reloaded database and keep their scale and flags. Cameras missing from
      // the database keep their old fields, and the updateCameras call below sets their scale to
      // 0.
      ArrayList<ScaledIntersection> cams = this.activeCameras;
      if (cams.size() != 0)
         for (Iterator<ScaledIntersection> iter = cams.iterator(); iter.hasNext(); ) {
            ScaledIntersection camera = iter.next();
            Intersection updated = this.database.getCamById(camera.count);
            if (updated != null) {
               camera.count = updated.count;
               camera.roadType = updated.roadType;
               camera.direction = updated.direction;
               camera.detectors = updated.detectors;
            }
         }

      this.updateCameras();
   }

   /**
    * True if any active camera is reversed; a concurrent change is logged and gives false.
    */
   public final boolean hasVisualAlerts() {
      boolean alert = false;
      try {
         for (ScaledIntersection cam : this.activeCameras) {
            if (cam.reversed) {
               return true;
            }
         }
      }
      catch (ConcurrentModificationException e) {
         Log.e("HUD_Speed", "Radar: ConcurrentModificationException detected in activeCamsHasVisualNotifications");
      }
      return alert;
   }

   /**
    * Returns a new list of the reversed active cameras sorted by distance from the current
    * position; the list is new, but its elements are the live active objects.
    */
   public final ArrayList<Intersection> getVisualCameras() {
      ArrayList<Intersection> cams = new ArrayList<>();

      for (ScaledIntersection cam : this.activeCameras) {
         if (cam.reversed)
            cams.add(cam);
      }

      Collections.sort(cams, new DistanceComparator(gpsState.latitude, gpsState.longitude));

      return cams;
   }

}
