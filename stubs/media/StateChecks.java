// Stand-in for an internal of the Google Mobile Ads SDK (Google's repository only; minified or guessed name), with only the members the copied library code in app/ads calls; no job reaches it.
package media;

public final class StateChecks {

    public static void requireNotNull(Object value) {
        if (value == null) throw new IllegalStateException();
    }
}
