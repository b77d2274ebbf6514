// Stand-in for kotlinx.coroutines selects' state markers (STATE_REG, STATE_COMPLETED, STATE_CANCELLED), which the decompiled ContinuationState reads under this name; no job reaches it.
package continuation;

import com.google.android.gms.internal.ads.b00;

public final class GeoUtils {

    public static final b00 STATE_INITIAL = new b00("STATE_REG");
    public static final b00 STATE_COMPLETED = new b00("STATE_COMPLETED");
    public static final b00 STATE_CANCELLED = new b00("STATE_CANCELLED");
}
