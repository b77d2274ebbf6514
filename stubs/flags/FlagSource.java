// Stand-in for an internal of the Google Mobile Ads SDK (Google's repository only; minified or guessed name), with only the members the copied library code in app/ads calls; no job reaches it.
package flags;

import java.util.HashMap;
import java.util.Map;

public final class FlagSource {

    public static final FlagSource instance = new FlagSource();
    public final Map<Object, Object> store = new HashMap<>();
}
