/*
 * Immutable event; status holds one of the three strings listed below.
 */
package events;

/** Posted by the radar when its GPS status changes: "GPS_OFF", "GPS_LOW" or "GPS_ON". */
public final class GpsStatusEvent {
    public final String status;

    public GpsStatusEvent(String status) {
        this.status = status;
    }
}
