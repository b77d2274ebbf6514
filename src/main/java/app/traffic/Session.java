/*
 * Records one session: a random id, start and end times, a total and an elapsed value, and a list
 * of trip log entries. countActive uses total as the tolerance when it scans those entries.
 */
package app.traffic;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class Session {

    public final long sessionId;

    public float total;
    public long elapsed;
    public Date startTime = new Date();
    public Date endTime = new Date();
    public final ArrayList<TripLogEntry> events;

    public final String formatStartTime() {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss dd/MM/yy");
        // A new formatter on each call gives text in hour:minute:second day/month/two-digit-year
        // form; a null time yields null.
        return this.startTime != null ? df.format(this.startTime) : null;
    }

    public final String formatEndTime() {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss dd/MM/yy");
        return this.endTime != null ? df.format(this.endTime) : null;
    }

    public final int countActive() {
        int count = 0;
        for (TripLogEntry entry : this.events) {
            // Entries with cameraSpeed 0 are skipped. An entry counts when userSpeed exceeds
            // cameraSpeed plus total: userSpeed 10, cameraSpeed 4 and total 5 gives 10 > 9, so it counts.
            if (entry.cameraSpeed != 0.0f) {
                if (entry.userSpeed > entry.cameraSpeed + this.total) {
                    count++;
                }
            }
        }
        return count;
    }


    public Session() {
        // Each Math.random value lies in [0, 1), so the rounded sum lies between 0 and
        // 2,000,000,000.
        this.sessionId = Math.round((Math.random() * 1e9) + (Math.random() * 1e9));
        this.total = 0.0f;
        this.elapsed = 0;
        this.events = new ArrayList<TripLogEntry>();
    }


}
