/*
 * Holds position, road fields and a list of detectors, and derives speed readings from those
 * detectors. findBestDetector scores the detectors of one type, getSpeeds reads the counters of
 * the winning type 1 and type 2 detectors, and getMinSpeed, getSpeedsMetersPerSecond and
 * exceedsSpeedLimit build on those two values. Every speed method reads the detectors list again
 * on each call, so its results follow any change to that list.
 */
package app.traffic;

import java.util.ArrayList;
import java.util.ListIterator;

public class Intersection {
    public short laneType;
    public short signalId;
    public ArrayList<Detector> detectors;
    public byte speedUnit;
    public byte direction;
    public int count;
    public float posLat;
    public float posLng;
    public short lane;
    public short roadType;
    public short stopId;
    public float heading;
    public int phase;
    public byte priority;
    public byte enabled;

    /**
     * Copy constructor.
     */
    public Intersection(Intersection other) {
        this.laneType = other.laneType;
        this.signalId = other.signalId;
        // Only the list reference is copied, so both objects share the same detectors and see each
        // other's changes to them.
        this.detectors = other.detectors;
        this.speedUnit = other.speedUnit;
        this.direction = other.direction;
        this.count = other.count;
        this.posLat = other.posLat;
        this.posLng = other.posLng;
        this.lane = other.lane;
        this.roadType = other.roadType;
        this.stopId = other.stopId;
        this.heading = other.heading;
        this.phase = other.phase;
        this.priority = other.priority;
        // enabled is normalized: 1 stays 1, and any other value becomes 0.
        this.enabled = (byte) (other.enabled != 1 ? 0 : 1);
    }

    /**
     * Returns the id of the highest scoring detector of the given type, or -1.
     * Unchanged detectors score 1; changed ones score 2 when the field chosen by vehicleMode is 1, else 0.
     */
    public final int findBestDetector(byte vehicleMode, byte detectorType) {
        // Starting at 0 means a detector scoring 0 is never chosen, and ties keep the first one
        // found. Example: an unchanged detector (1) followed by a changed one whose chosen field
        // is 1 (2) yields the second. A vehicleMode outside 1 to 3 leaves changed detectors at 1.
        int bestId = -1;
        int bestValue = 0;
        for (Detector detector : this.detectors) {
            if (detector.type == detectorType) {
                Boolean changed = detector.hasChanged();
                int score = 1;
                if (changed.booleanValue()) {
                    switch (vehicleMode) {
                        case 1:
                            score = detector.baseline == 1 ? 2 : 0;
                            break;
                        case 2:
                            score = detector.state == 1 ? 2 : 0;
                            break;
                        case 3:
                            score = detector.pendingState == 1 ? 2 : 0;
                            break;
                    }
                }
                if (score > bestValue) {
                    // randomId lies between 0 and 32000, so it never equals the -1 that means none
                    // found.
                    bestId = detector.randomId;
                    bestValue = score;
                }
            }
        }
        return bestId;
    }

    /**
     * Gets speeds.
     */
    public final short[] getSpeeds(byte vehicleMode) {
        short[] speeds = new short[]{(short) 0, (short) 0};
        // With no detectors, both speeds stay 0.
        if (this.detectors.size() == 0) {
            return speeds;
        }
        int type1Id = findBestDetector(vehicleMode, (byte) 1);
        int type2Id = findBestDetector(vehicleMode, (byte) 2);
        int type1Speed = 0;
        if (type1Id != -1) {
            // The detector is looked up again by id; if two detectors share a randomId, the first
            // in list order supplies the counter.
            Detector obtainedDetector = findDetectorById(type1Id);
            if (obtainedDetector != null) {
                type1Speed = obtainedDetector.counter;
            } else {
                type1Speed = 0;
            }
        }
        speeds[0] = (short) type1Speed;
        int type2Speed = 0;
        if ((type2Id != -1)) {
            Detector obtainedDetector = findDetectorById(type2Id);
            if (obtainedDetector != null) {
                type2Speed = obtainedDetector.counter;
            } else {
                type2Speed = 0;
            }
        }
        speeds[1] = (short) type2Speed;
        return speeds;
    }

    /**
     * Scans the list in order and returns the first detector with a matching randomId, or null
     * when none matches.
     */
    public final Detector findDetectorById(int id) {
        ListIterator<Detector> iterator = this.detectors.listIterator();
        while (iterator.hasNext()) {
            Detector detector = iterator.next();
            if (detector.randomId == id) {
                return detector;
            }
        }
        return null;
    }

    /**
     * Gets minimum speed.
     */
    public final short getMinSpeed(byte vehicleMode) {
        short speed = getSpeeds(vehicleMode)[0];
        short speed2 = getSpeeds(vehicleMode)[1];
        // Only road types 4, 41 and 42 use the second speed: the smaller of the two when both are
        // positive, else the second. For example, 50 and 30 give 30, and 50 and 0 give 0; other
        // road types return the first speed.
        if (this.roadType == 4 || this.roadType == 41 || this.roadType == 42) {
            if (speed > 0 && speed2 > 0) {
                speed = (short) Math.min(speed, speed2);
            } else {
                speed = speed2;
            }
        }
        return speed;
    }

    /**
     * Returns true as soon as a detector of type 2 is seen; an empty list gives false.
     */
    public final boolean hasType2Detector() {
        boolean found = false;
        for (Detector detector : this.detectors) {
            if (detector.type == 2) {
                found = true;
                break;
            }
            found = false;
        }
        return found;
    }

    /**
     * A new intersection starts with an empty detector list, speed unit 1, phase and priority 0,
     * and enabled set to 1.
     */
    public Intersection() {
        this.detectors = new ArrayList<Detector>();
        this.speedUnit = (byte) 1;
        this.phase = 0;
        this.priority = (byte) 0;
        this.enabled = (byte) 1;
    }

    /**
     * Gets speeds in meters per second.
     */
    public final float[] getSpeedsMetersPerSecond(byte vehicleMode) {
        short[] speeds = getSpeeds(vehicleMode);
        float[] floats;
        // Unit 2 divides by 2.237, the miles-per-hour factor, and any other unit divides by 3.6,
        // the kilometres-per-hour factor, so 36 becomes 10 m/s.
        if (this.speedUnit == 2) {
            floats = new float[]{speeds[0] / 2.237f, speeds[1] / 2.237f};
        } else {
            floats = new float[]{speeds[0] / 3.6f, speeds[1] / 3.6f};
        }
        return floats;
    }

    /**
     * Checks if either speed is above its limit plus the tolerance.
     */
    public final Boolean exceedsSpeedLimit(float speed, float averageSpeed, byte vehicleMode, float epsilon) {
        // True when speed is above speed 0 plus epsilon, or averageSpeed is above speed 1 plus
        // epsilon; a zero speed is never compared. Example: speed 30, speed 0 of 25 m/s and
        // epsilon 2 gives 30 > 27, so true.
        Boolean result = false;
        if (this.detectors.size() == 0) {
            result = false;
        } else {
            // getSpeedsMetersPerSecond runs twice here, and each run repeats both detector
            // searches.
            float maxSpeedMeterPerSecond = getSpeedsMetersPerSecond(vehicleMode)[0];
            float minSpeedMeterPerSecond = getSpeedsMetersPerSecond(vehicleMode)[1];
            // On road types 4, 41, 42 and 43, a zero first speed is replaced by the second, so
            // speed is then checked against the second limit.
            if ((this.roadType == 4 || this.roadType == 41 || this.roadType == 42 || this.roadType == 43) && maxSpeedMeterPerSecond == 0.0f) {
                maxSpeedMeterPerSecond = minSpeedMeterPerSecond;
            }
            if (maxSpeedMeterPerSecond == 0.0f && minSpeedMeterPerSecond == 0.0f) {
                result = false;
            } else {
                if (speed <= maxSpeedMeterPerSecond + epsilon || maxSpeedMeterPerSecond == 0.0f) {
                    if (averageSpeed <= epsilon + minSpeedMeterPerSecond || minSpeedMeterPerSecond == 0.0f) {
                        result = false;
                    } else {
                        result = true;
                    }
                } else {
                    result = true;
                }
            }
        }
        return result;
    }

}
