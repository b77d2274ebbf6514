// Stand-in for a Google datatransport internal (Google's repository only; minified name), with only the members the library code left in the app calls; no job reaches it.
package u2;

public final class c_2 {

    public enum a_2 {
        MESSAGE_TOO_OLD
    }
}
