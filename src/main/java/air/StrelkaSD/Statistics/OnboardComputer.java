/*
 * Keeps trip statistics and persists them in the "onboard_computer" SharedPreferences. Values are
 * loaded when the singleton is built, or lazily before a speed sample if not yet loaded. Every
 * update calls save, which writes at once for high importance but only on every 27th
 * low-importance call. Up to 26 updates can therefore exist only in memory.
 */
package air.StrelkaSD.Statistics;

import air.StrelkaSD.API.SettingsSlots;
import air.StrelkaSD.MainApplication;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public final class OnboardComputer {

  /**
   * Each run counts one unit of activity time, plus one of movement time when the last speed
   * sample was above zero.
   */
  public final class TickTask extends TimerTask {
    @Override
    public final void run() {
      OnboardComputer.this.activityTime++;
      if (OnboardComputer.this.lastSpeed > 0f) {
        OnboardComputer.this.movementTime++;
      }
      OnboardComputer.this.save("IMPORTANCE_LOW");
    }
  }

  /**
   * Read while the instance is built, so MainApplication.appContext must be set before this class
   * is first used.
   */
  public final Context context = MainApplication.appContext;

  public boolean loaded = false;
  public int unsavedUpdates = 0;

  public int pathLength = 0;
  public double averageSpeedSum = 0;
  public int averageSpeedCount = 0;
  public float maxSpeed = 0f;
  public long tripStartTime = SettingsSlots.currentTimeMillis();

  /** The last fix's accuracy in metres, rounded; 1000 while the GPS is lost or off. */
  public int gpsAccuracy = 1000;
  public Timer timer;
  public int activityTime = 0;
  public int movementTime = 0;
  public float lastSpeed = 0.0f;

  public OnboardComputer() {
    load();
  }

  public final void addSpeedSample(float speed) {
    if (!loaded) {
      load();
    }
    this.lastSpeed = speed;
    // The average speed is averageSpeedSum / averageSpeedCount; samples 10, 20 and 30 give 60 / 3
    // = 20.
    averageSpeedSum += speed;
    averageSpeedCount++;
    if (speed > maxSpeed) {
      maxSpeed = speed;
    }
    save("IMPORTANCE_LOW");
  }

  public final void reset() {
    // lastSpeed and gpsAccuracy are kept; the high-importance save writes the cleared values at
    // once.
    this.tripStartTime = SettingsSlots.currentTimeMillis();
    this.maxSpeed = 0f;
    this.pathLength = 0;
    this.averageSpeedCount = 0;
    this.averageSpeedSum = 0;
    this.activityTime = 0;
    this.movementTime = 0;
    save("IMPORTANCE_HIGH");
  }

  public final void load() {
    SharedPreferences sharedPreferences = context.getSharedPreferences("onboard_computer", Context.MODE_PRIVATE);
    try {
      pathLength = sharedPreferences.getInt("pathLength", 0);
      averageSpeedSum = sharedPreferences.getFloat("averageSpeedSum", 0f);
      averageSpeedCount = sharedPreferences.getInt("averageSpeedCount", 0);
      maxSpeed = sharedPreferences.getFloat("maxSpeed", 0f);
      tripStartTime = sharedPreferences.getLong("tripStartTime", new Date().getTime());
      activityTime = sharedPreferences.getInt("activityTime", 0);
      movementTime = sharedPreferences.getInt("movementTime", 0);
    } catch (Exception e) {
      // A stored value of an unexpected type makes its getter throw. All fields then restart from
      // zero with the trip starting now, and loaded is still set so load is not retried.
      Log.e("HUD_Speed", "OnboardComputer: load data error:" + e.getMessage());
      pathLength = 0;
      averageSpeedCount = 0;
      averageSpeedSum = 0;
      tripStartTime = SettingsSlots.currentTimeMillis();
      maxSpeed = 0;
      activityTime = 0;
      movementTime = 0;
    }
    loaded = true;
  }

  // Low-importance updates are written only every 27th call
  public final void save(String importance) {
    if (unsavedUpdates <= 25 && importance != "IMPORTANCE_HIGH") {
      unsavedUpdates++;
      return;
    }
    unsavedUpdates = 0;
    SharedPreferences sharedPreferences = context.getSharedPreferences("onboard_computer", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putInt("pathLength", pathLength);
    // Stored as a float, so the reloaded sum keeps only about seven significant digits.
    editor.putFloat("averageSpeedSum", (float) averageSpeedSum);
    editor.putInt("averageSpeedCount", averageSpeedCount);
    editor.putLong("tripStartTime", tripStartTime);
    editor.putFloat("maxSpeed", maxSpeed);
    editor.putInt("activityTime", activityTime);
    editor.putInt("movementTime", movementTime);
    editor.apply();
  }

  public static final OnboardComputer INSTANCE = new OnboardComputer();
}
