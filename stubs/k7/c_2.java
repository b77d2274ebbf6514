// Stand-in for a Firebase internal (Google's repository only; minified name), with only the members the library code left in the app calls; no job reaches it.
package k7;

import java.util.concurrent.Executor;

public class c_2 {

    public static final Object m = new Object();
    public h6.e_2 a;
    public m7.c_2 c;
    public Executor i;

    public String e(m7.a_2 entry) {
        return null;
    }

    public void h(m7.a_2 entry) {
    }
}
