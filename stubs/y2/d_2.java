// Stand-in for a Google datatransport store whose r() runs the work LogEventCleaner guards (minified name).
package y2;

public interface d_2 {

    Object r();
}
