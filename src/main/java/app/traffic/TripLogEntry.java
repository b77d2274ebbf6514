/*
 * Immutable value object; all fields are set once in the constructor.
 */
package app.traffic;

/**
 * One camera passed on a trip: where, the user's speed and the camera's limit (m/s), and the
 * camera's id.
 */
public final class TripLogEntry {
    public final float latitude;
    public final float longitude;
    /**
     * Both speeds share the same unit, so they can be compared directly.
     */
    public final float userSpeed;
    public final float cameraSpeed;
    public final int objectId;

    public TripLogEntry(float latitude, float longitude, float userSpeed, float cameraSpeed, int objectId) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.userSpeed = userSpeed;
        this.cameraSpeed = cameraSpeed;
        this.objectId = objectId;
    }
}
