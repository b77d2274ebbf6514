// Stand-in for a Kotlin lambda's owner class from library UI code (not identified; no registry serves it), with only the members the library code left in the app calls; no job reaches it.
package ca;

import android.widget.ListView;

public class l_2 {

    public static int x;
    public a_2 w;

    public static class a_2 {

        public ListView d;

        public void b() {
        }
    }
}
