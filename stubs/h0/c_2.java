// Stand-in for an androidx.core internal (the activity-recreate helper; minified name), with only the members the library code left in the app calls; no job reaches it.
package h0;

public class c_2 implements Runnable {

    public c_2(f_2.a_2 callbacks, Object token) {
    }

    public void run() {
    }
}
