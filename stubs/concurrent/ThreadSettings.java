// Stand-in for a Firebase internal (Google's repository only; minified name), with only the members the library code left in the app calls; no job reaches it.
package concurrent;

import android.os.StrictMode;

public final class ThreadSettings {

    public int priority;
    public StrictMode.ThreadPolicy threadPolicy;
}
