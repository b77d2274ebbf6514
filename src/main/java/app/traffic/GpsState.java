/*
 * Plain mutable holder of the car's fix state, written and read directly by its users.
 */
package app.traffic;

/**
 * The radar's view of the car: the last used fix, the previous one, the travel bearing and its
 * smoothed heading, and a running sum of speeds for the average-speed section.
 */
public final class GpsState {
    public float latitude;
    public float longitude;
    public float prevLatitude;
    public float prevLongitude;
    /** m/s */
    public float speed;
    public double speedSum;
    public long speedCount;
    public int bearing;
    public int prevHeading;
    public int heading;

    /**
     * Records the current speed and adds it to the running sum, so speedSum / speedCount is the
     * mean of all recorded speeds.
     */
    public final void updateSpeed(double speed) {
        this.speed = (float) speed;
        speedSum += speed;
        speedCount++;
    }
}
