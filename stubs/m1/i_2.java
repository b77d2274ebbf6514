// Stand-in for an androidx.room internal (minified name) with only the members the library code left in the app calls; no job reaches it.
package m1;

import android.database.sqlite.SQLiteDatabase;

public class i_2 {

    public final Observers j = new Observers();
    public final TableTracker i = new TableTracker();
    public t_2 a;

    public void d(SQLiteDatabase database) {
    }

    public static class c_2 {
    }

    public static class d_2 {

        public int[] b = new int[0];
    }

    public static class Observers {

        public d_2 f(c_2 observer) {
            return null;
        }
    }

    public static class TableTracker {

        public boolean c(int[] tableIds) {
            return false;
        }
    }
}
