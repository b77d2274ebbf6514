/*
 * Copies an intersection's signalId and position when it is built; later changes to that
 * intersection do not reach the snapshot.
 */
package app.traffic;

/**
 * Represents a snapshot of an intersection.
 */
public final class IntersectionSnapshot {
    public short code;
    public float latitude;
    public float longitude;

    public IntersectionSnapshot(Intersection intersection) {
        this.code = intersection.signalId;
        this.latitude = intersection.posLat;
        this.longitude = intersection.posLng;
    }
}
