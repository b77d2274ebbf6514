/*
 * Starts and stops acceleration recording on an AccelerationMeter. configure returns at once
 * unless the meter is marked running; otherwise it either stops the meter or applies the tuning
 * values. On first start it also registers three sensors, schedules SampleTask and opens a fresh
 * session.
 */
package air.StrelkaSD.Statistics;

import air.StrelkaSD.API.ApiClient;
import air.StrelkaSD.MainApplication;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.Timer;
import java.util.UUID;

public final class MeterListener implements ApiClient.ResponseListener {

    /**
     * Sensors are registered with sensorListener, while the sensor manager, timer and window state
     * are kept on meter.
     */
    public final AccelerationMeter meter;
    public final AccelerationMeter sensorListener;

    public MeterListener(AccelerationMeter meter, AccelerationMeter sensorListener) {
        this.meter = meter;
        this.sensorListener = sensorListener;
    }

    public final void configure(int minAcceleration, int minSpeed, int rotationThreshold, int stabilityWindowMs, int sampleIntervalMs, boolean isRecording) {
        if (!meter.running) {
            return;
        }
        if (isRecording) {
            // Each value of zero or below falls back to its default; for example minSpeed 0
            // becomes 2.
            AccelerationMeter.minAcceleration = minAcceleration > 0
                    ? minAcceleration
                    : 2;
            AccelerationMeter.minSpeed = minSpeed > 0
                    ? (float) minSpeed
                    : 2f;
            AccelerationMeter.rotationThreshold = rotationThreshold > 0
                    ? rotationThreshold
                    : 7;
            AccelerationMeter.stabilityWindowMs = stabilityWindowMs > 0
                    ? stabilityWindowMs
                    : 5000;
            AccelerationMeter.sampleIntervalMs = sampleIntervalMs > 0
                    ? sampleIntervalMs
                    : 30000L;
            // While a SensorManager is held, only the tuning values change; the running timer
            // keeps its old period and the session goes on.
            if (meter.sensorManager != null) {
                return;
            }
            SensorManager sensorManager = (SensorManager) MainApplication.appContext.getSystemService(Context.SENSOR_SERVICE);
            meter.sensorManager = sensorManager;
            // All three sensors are needed for the vertical projection; if one is missing the
            // meter is stopped, which clears sensorManager so a later call can retry.
            if (sensorManager == null || sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION) == null || meter.sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY) == null || meter.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) == null) {
                stop();
            } else {
                Sensor accelerationSensor = meter.sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
                Sensor gravitySensor = meter.sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
                Sensor magneticSensor = meter.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                // Linear acceleration is read at the faster game rate; gravity and magnetic field
                // only supply orientation.
                meter.sensorManager.registerListener(sensorListener, accelerationSensor, SensorManager.SENSOR_DELAY_GAME);
                meter.sensorManager.registerListener(sensorListener, gravitySensor, SensorManager.SENSOR_DELAY_NORMAL);
                meter.sensorManager.registerListener(sensorListener, magneticSensor, SensorManager.SENSOR_DELAY_NORMAL);
                meter.timer = new Timer();
                Timer timer = meter.timer;
                AccelerationMeter.SampleTask task = meter.new SampleTask();
                // The first run comes one full interval after start; with the default that is 30
                // s, then 60 s, 90 s and so on.
                timer.scheduleAtFixedRate(task, AccelerationMeter.sampleIntervalMs, AccelerationMeter.sampleIntervalMs);
                meter.window.events.clear();
                meter.window.stable = false;
                // The first eight hex characters of a random UUID tag every upload of this
                // recording, and counts and sums restart from zero.
                meter.window.sessionId = UUID.randomUUID().toString().replace("-", "").substring(0, 8);
                meter.window.startTime = 0L;
                meter.window.sumMagnitude = 0f;
                meter.window.sumSpeed = 0f;
                meter.window.eventCount = 0;
            }
        } else {
            stop();
        }
    }

    public final void stop() {
        meter.stop();
    }
}
