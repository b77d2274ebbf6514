/*
 * Detects vertical jolts from the phone's motion sensors while the vehicle moves, and periodically
 * reports the strongest one. onSensorChanged tracks how far the device turns to decide whether it
 * has stayed calm long enough. While calm, it appends an AccelerationEvent to the shared
 * EventWindow whenever the world-vertical acceleration beats every stable event so far. SampleTask
 * runs on a Timer, posts the largest stable event with session running averages, and empties the
 * list.
 */
package air.StrelkaSD.Statistics;

import air.StrelkaSD.API.AdsTemplateHelper;
import air.StrelkaSD.API.ApiClient;
import air.StrelkaSD.API.ApiUtils;
import air.StrelkaSD.API.GeoUtils;
import air.StrelkaSD.API.SettingsSlots;
import air.StrelkaSD.Settings.AppSettings;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.util.Log;

import callbacks.UploadCallback;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public final class AccelerationMeter implements SensorEventListener {

  /**
   * Runs on the Timer thread once per sampleIntervalMs and consumes the events the sensor thread
   * gathered since the previous run.
   */
  public final class SampleTask extends TimerTask {
    @Override
    public final void run() {
      ArrayList<AccelerationEvent> events = window.events;
      if (window.countStableEvents() != 0) {
        AccelerationEvent maxEvent = new AccelerationEvent(0, 0.0f, 0.0f, 0.0f, 0);
        try {
            // The scan is not locked, so an add on the sensor thread can abort it; the exception
            // is logged and the largest event found so far is used.
            for (AccelerationEvent event : events) {
              if (event.stable && event.magnitude > maxEvent.magnitude) {
                maxEvent = new AccelerationEvent(event.magnitude, event.offsetX, event.offsetY, event.speed, event.turnCount);
              }
            }
          }
        catch (ConcurrentModificationException e) {
          Log.e("HUD_Speed", "AccelerationMeter: ConcurrentModificationException in getMaxAccelerationEvent()");
        }
        window.countStableEvents();
        events.size();

        int magnitude = maxEvent.magnitude;
        // Values above 100 are dropped, as well as those below minAcceleration; with the defaults,
        // magnitudes 2 through 100 pass.
        if (magnitude <= 100 && magnitude >= minAcceleration) {
          float speed = maxEvent.speed;
          // Speed must lie between minSpeed and 50 inclusive, which is 2 to 50 with the defaults.
          if (!(speed < minSpeed) && !(speed > 50.0f)) {
            // Caps uploads per session: the test runs before the increment, so eventCount can
            // reach 1001 before later samples are dropped.
            if (window.eventCount <= 1000) {
              int eventCount = window.eventCount + 1;
              window.eventCount = eventCount;
              float sumSpeed = window.sumSpeed + speed;
              window.sumSpeed = sumSpeed;
              float sumMagnitude = window.sumMagnitude + magnitude;
              window.sumMagnitude = sumMagnitude;
              // Averages cover every upload of this session; magnitudes 4 and 6 give sumMagnitude
              // 10, eventCount 2 and an average of 5.0.
              float averageMagnitude = sumMagnitude / eventCount;
              String sessionId = window.sessionId;
              AppSettings settings = AccelerationMeter.this.settings;
              String appId = settings.getAppId();
              boolean useBetaServer = settings.getUseBetaServer();
              // String.format uses the default locale, which may print a decimal comma, so commas
              // are replaced with dots. After the buildString prefix come: X and Y offsets to five
              // places, speed to one place, turn count, upload count, average magnitude, average
              // speed and session id.
              String payload = AdsTemplateHelper.buildString("5;", magnitude, ";").append(String.format("%.5f", Float.valueOf(maxEvent.offsetX)).replaceAll(",", ".")).append(";").append(String.format("%.5f", Float.valueOf(maxEvent.offsetY)).replaceAll(",", ".")).append(";").append(String.format("%.1f", Float.valueOf(speed)).replaceAll(",", ".")).append(";").append(maxEvent.turnCount).append(";").append(eventCount).append(";").append(String.format("%.1f", Float.valueOf(averageMagnitude)).replaceAll(",", ".")).append(";").append(String.format("%.1f", Float.valueOf(sumSpeed / eventCount)).replaceAll(",", ".")).append(";").append(sessionId).toString();
              OkHttpClient client = new OkHttpClient();
              RequestBody body = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), payload);
              Request.Builder builder = new Request.Builder();
              builder.url(ApiUtils.getInputUrl(useBetaServer));
              builder.headers(Headers.of(GeoUtils.buildHeaders(payload, appId, "", useBetaServer)));
              builder.method("POST", body);
              client.newCall(builder.build()).enqueue(new UploadCallback(payload));
            }
          }
        }
      }
      // Cleared in every case, so each interval starts with an empty list. Locked with the add on
      // the sensor thread.
      synchronized (window.events) {
        window.events.clear();
      }
    }
  }

  /**
   * Holds the candidate events of the current interval, the per-session totals and the calm-period
   * state. MeterListener.configure resets all of it when recording starts.
   */
  public final class EventWindow {
    public final ArrayList<AccelerationEvent> events = new ArrayList<>();

    public String sessionId = "";
    public int eventCount = 0;
    public float sumMagnitude = 0f;
    public float sumSpeed = 0f;

    /**
     * Wall-clock start of the current calm period; 0 means no calm period is being timed.
     */
    public long startTime = 0;
    public boolean stable = false;

    public final int countStableEvents() {
      int count = 0;
      try {
        Iterator<AccelerationEvent> it = this.events.iterator();
        while (it.hasNext()) {
          if (it.next().stable) {
            count++;
          }
        }
      } catch (ConcurrentModificationException e) {
        Log.e("HUD_Speed", "AccelerationMeter: ConcurrentModificationException in getStableEventsCount()");
      }
      return count;
    }

    // Events recorded within the last stability window are no longer trusted
    public final void markUnstable() {
      // With the default 5000 ms window and now at 20000, events stamped after 15000 lose their
      // stable flag. Older events keep it and stay eligible for upload.
      long now = SettingsSlots.currentTimeMillis();
      try {
        Iterator<AccelerationEvent> it = this.events.iterator();
        while (it.hasNext()) {
          AccelerationEvent next = it.next();
          if (next.stable && next.timeMillis > now - stabilityWindowMs) {
            next.stable = false;
          }
        }
      } catch (ConcurrentModificationException e) {
        Log.e("HUD_Speed", "AccelerationMeter: ConcurrentModificationException in setUnStable()");
      }
      this.stable = false;
      countStableEvents();
      this.events.size();
    }
  }

  public final AppSettings settings = AppSettings.getInstance();
  public final ApiClient api = ApiClient.instance;
  public final EventWindow window = new EventWindow();

  public Timer timer = new Timer();

  public SensorManager sensorManager;
  public float[] gravity = null;
  public float[] geomagnetic = null;
  public boolean running = false;

  public long lastEventTime = 0;
  public float offsetX = 0;
  public float offsetY = 0;

  public float speed = 0;
  public int turnCount = 0;

  public int lastPitch = 0;
  public int lastRoll = 0;
  public int lastAzimuth = 0;

  /**
   * Each step checks for null, so repeated calls do nothing more. Clearing sensorManager lets
   * MeterListener.configure, which skips setup while one is held, register again later.
   */
  public final void stop() {
    SensorManager sensorManager = this.sensorManager;
    if (sensorManager != null) {
        sensorManager.unregisterListener(this);
        this.sensorManager = null;
    }
    Timer timer = this.timer;
    if (timer != null) {
      timer.cancel();
      this.timer = null;
    }
    if (running) {
      this.running = false;
    }
  }

  @Override
  public final void onSensorChanged(SensorEvent event) {
    // Below minSpeed every reading is dropped, gravity and magnetic updates included, so those
    // arrays may be stale when processing resumes.
    if (speed < minSpeed) {
      // not moving enough
      return;
    }
    switch (event.sensor.getType()) {
      case Sensor.TYPE_MAGNETIC_FIELD:
        geomagnetic = event.values;
        return;
      case Sensor.TYPE_GRAVITY:
        gravity = event.values;
        return;
      case Sensor.TYPE_LINEAR_ACCELERATION:
        if (gravity != null && geomagnetic != null) {
          try {
            int recentEvent;
            float[] linVector = new float[]{event.values[0], event.values[1], event.values[2], 0.0f};
            float[] rotation = new float[16];
            float[] inclination = new float[16];
            float[] orientation = new float[3];
            float[] inverseRotation = new float[16];
            float[] worldVector = new float[16];
            // getRotationMatrix writes row-major while android.opengl.Matrix reads column-major,
            // so this inversion yields the device-to-world rotation. worldVector[2] is therefore
            // acceleration along the world vertical, however the phone is held.
            android.hardware.SensorManager.getRotationMatrix(rotation, inclination, gravity, geomagnetic);
            android.hardware.SensorManager.getOrientation(rotation, orientation);
            android.opengl.Matrix.invertM(inverseRotation, 0, rotation, 0);
            android.opengl.Matrix.multiplyMV(worldVector, 0, inverseRotation, 0, linVector, 0);
            // Upward and downward jolts count alike; for example -2.6 becomes 3.
            int verticalAcceleration = Math.abs(Math.round(worldVector[2]));
            // radians to degrees
            double azimuth = orientation[0] * 57.296;
            int degreeAzimuth = (int) Math.round(azimuth);
            double pitch = orientation[1] * 57.296;
            int degreePitch = (int) Math.round(pitch);
            double roll = orientation[2] * 57.296;


            int degreeRoll = (int) Math.round(roll);
            // Total turn since the previous reading; changes of 3, 3 and 2 degrees sum to 8, which
            // exceeds the default threshold of 7 and ends the calm period.
            int rotationAmount = GeoUtils.angleDifference(degreeAzimuth, this.lastAzimuth) + GeoUtils.angleDifference(degreeRoll, this.lastRoll) + GeoUtils.angleDifference(degreePitch, this.lastPitch);
            this.lastAzimuth = degreeAzimuth;
            this.lastPitch = degreePitch;
            this.lastRoll = degreeRoll;
            // Stability needs an unbroken calm run: a large turn clears startTime, the first calm
            // reading starts timing, and stable is set only after more than stabilityWindowMs of
            // calm.
            if (rotationAmount > rotationThreshold) {
              // not stable, rotation above threshold
              if (this.window.stable) {
                this.window.markUnstable();
              }
              this.window.startTime = 0;
            } else if (this.window.startTime == 0) {
              // sensor stabilized, but not enough to start making events
              this.window.startTime = new Date().getTime();
            } else if (!this.window.stable) {
              if (new Date().getTime() - window.startTime > stabilityWindowMs) {
                window.stable = true;
              }
            }
          if (this.window.stable) {
            if (verticalAcceleration >= minAcceleration) {
              // recentEvent is 1 only when lastEventTime lies less than 5000 ms back, and only
              // then is the reading considered.
              if (new Date().getTime() - this.lastEventTime >= 5000) {
                  recentEvent = 0;
              }
              else {
                  recentEvent = 1;
              }
              if (recentEvent != 0) {
                float speed = this.speed;
                float offsetY = this.offsetY;
                float offsetX = this.offsetX;
                int turnCount = this.turnCount;
                // Only events still flagged stable set the bar, so after markUnstable a weaker
                // jolt can be recorded again.
                int maxMagnitude = 0;
                ArrayList<AccelerationEvent> events = this.window.events;
                try {
                  for (AccelerationEvent item : events) {
                    if (item.stable) {
                      int magnitude = item.magnitude;
                      if (magnitude > maxMagnitude) {
                        maxMagnitude = magnitude;
                      }
                    }
                  }
                }
                catch (ConcurrentModificationException e) {
                  Log.e("HUD_Speed", "AccelerationMeter: ConcurrentModificationException in getMaxAcceleration()");
                }

                if (verticalAcceleration > maxMagnitude) {
                    synchronized (events) {
                        events.add(new AccelerationEvent(verticalAcceleration, offsetX, offsetY, speed, turnCount));
                    }
                    return;
                }
              }
            }
          }
        } catch (Exception e) {
          // Any failure here shuts the meter down through stop; recording resumes only when
          // configure sets it up again.
          Log.e("HUD_Speed", "AccelerationMeter: [x] Error in sensors event processing: " + e.getMessage());
          this.stop();
        }
      }
    }
  }

  @Override
  public final void onAccuracyChanged(Sensor sensor, int accuracy) {}

  /**
   * One recorded jolt with the offsets, speed and turn count at that moment. timeMillis and the
   * stable flag let markUnstable withdraw events taken just before a detected turn.
   */
  public static final class AccelerationEvent {
    public final int magnitude;
    public final long timeMillis;
    public boolean stable;
    public final float offsetX;
    public final float offsetY;
    public final float speed;
    public final int turnCount;

    public AccelerationEvent(int magnitude, float offX, float offY, float speed, int turnCount) {
      this.magnitude = magnitude;
      this.offsetX = offX;
      this.offsetY = offY;
      this.speed = speed;
      this.turnCount = turnCount;
      this.timeMillis = SettingsSlots.currentTimeMillis();
      this.stable = true;
    }
  }
  public static final AccelerationMeter INSTANCE = new AccelerationMeter();

  /**
   * Tuning values shared by every instance; MeterListener.configure overwrites them and falls back
   * to these same numbers for non-positive input.
   */
  public static int minAcceleration = 2;
  public static float minSpeed = 2f;
  public static int rotationThreshold = 7;
  public static int stabilityWindowMs = 5000;
  public static long sampleIntervalMs = 30 * 1000L;
}
