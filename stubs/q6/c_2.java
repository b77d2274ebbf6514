// Stand-in for a Firebase internal (Google's repository only; minified name), with only the members the library code left in the app calls; no job reaches it.
package q6;

import java.util.concurrent.TimeUnit;

public class c_2 {

    public c_2(f4.b_2 logger, TimeUnit unit) {
    }
}
