/*
 * Serves two callback roles, and each method casts the stored target to a different class. apply
 * treats the target as y2.y_2 and its argument as an SQLiteDatabase: it deletes every row of
 * log_event_dropped, then writes the value from eventStore.c.a() into last_metrics_upload_ms. c
 * casts the target to y2.d_2 and returns its r(). Only the method that matches the target's class
 * can be called; the other throws ClassCastException.
 */
package app.ui.listeners;

import air.StrelkaSD.Views.OnboardComputerView;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public final class LogEventCleaner implements OnboardComputerView.OnboardComputerListener, z2.b_2.a_2, y2.y_2.a_2 {
    public final Object target;

    public LogEventCleaner(final Object target) {
        this.target = target;
    }

    @Override
    public final Object apply(final Object which) {
        final y2.y_2 eventStore = (y2.y_2) target;
        final SQLiteDatabase db = (SQLiteDatabase) which;
        o2.b_2 logger = y2.y_2.g;

        eventStore.getClass();
        String delete = "DELETE FROM log_event_dropped";
        SQLiteStatement deleteStatement = db.compileStatement(delete);
        deleteStatement.execute();

        // Remember when the dropped-event metrics were last cleared
        long uploadTime = eventStore.c.a();
        db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + uploadTime).execute();

        return null;
    }

    @Override
    public final Object c() {
        return ((y2.d_2) target).r();
    }
}
