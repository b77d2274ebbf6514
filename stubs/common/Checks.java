// Stand-in for an internal of the Google Mobile Ads SDK (Google's repository only; minified or guessed name), with only the members the copied library code in app/ads calls; no job reaches it.
package common;

public final class Checks {

    public static void checkNotNull(Object value, String message) {
        if (value == null) throw new IllegalStateException(message);
    }
}
