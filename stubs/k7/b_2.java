// Stand-in for a Firebase internal (Google's repository only; minified name), with only the members the library code left in the app calls; no job reaches it.
package k7;

public class b_2 implements Runnable {

    public b_2(c_2 installations) {
    }

    public void run() {
    }
}
