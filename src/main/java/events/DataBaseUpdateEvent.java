/*
 * Immutable event object carrying a camera count with the status and result codes; subscribers
 * read the three final fields directly.
 */
package events;

/**
 * Posted when the camera database changes. status: 1 loaded from disk, 2 download finished, 3
 * ambushes updated, 4 local edit. result: 0 on success, else 1 (fell back to the bundled file) or
 * the HTTP status.
 */
public final class DataBaseUpdateEvent {
    public final int camsCount;
    public final int result;
    public final byte status;

    public DataBaseUpdateEvent(int camsCount, int result, byte status) {
        this.camsCount = camsCount;
        this.result = result;
        this.status = status;
    }
}
