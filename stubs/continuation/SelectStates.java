// Stand-in for the select state markers of kotlinx.coroutines' SelectKt (STATE_REG, STATE_COMPLETED, STATE_CANCELLED),
// which are private there; the copied ContinuationState reads them. No job reaches it.
package continuation;

import kotlinx.coroutines.internal.Symbol;

public final class SelectStates {

    /**
     * These are new Symbol objects, so they never match the real SelectKt markers, which select
     * compares by identity.
     */
    public static final Symbol STATE_INITIAL = new Symbol("STATE_REG");
    public static final Symbol STATE_COMPLETED = new Symbol("STATE_COMPLETED");
    public static final Symbol STATE_CANCELLED = new Symbol("STATE_CANCELLED");
}
