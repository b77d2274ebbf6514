// Stand-in for Firebase's thread factory settings (com.google.firebase.concurrent; Google's repository only; guessed
// name): the priority and StrictMode policy its threads run with. No job reaches it.
package concurrent;

import android.os.StrictMode;

public final class ThreadSettings {

    public int priority;
    public StrictMode.ThreadPolicy threadPolicy;
}
