// Stand-in for Google datatransport's SQLite event store (Google's repository only; minified name): its
// encoding, its clock and the function type it runs on a database.
package y2;

public final class y_2 {

    public static final o2.b_2 g = new o2.b_2("proto");

    public final Clock c;

    public y_2(Clock clock) {
        this.c = clock;
    }

    public void d(long eventId, u2.c_2.a_2 reason, String logSource) {
    }

    public interface Clock {

        long a();
    }

    public static final class b_2 {

        public b_2(String key, String value) {
        }
    }

    public interface a_2 {

        Object apply(Object value);
    }
}
