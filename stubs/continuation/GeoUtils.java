// Stand-in for kotlinx.coroutines selects' state markers (STATE_REG, STATE_COMPLETED, STATE_CANCELLED), which the decompiled ContinuationState reads under this name; no job reaches it.
package continuation;

import kotlinx.coroutines.internal.Symbol;

public final class GeoUtils {

    public static final Symbol STATE_INITIAL = new Symbol("STATE_REG");
    public static final Symbol STATE_COMPLETED = new Symbol("STATE_COMPLETED");
    public static final Symbol STATE_CANCELLED = new Symbol("STATE_CANCELLED");
}
