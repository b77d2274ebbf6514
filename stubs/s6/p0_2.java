// Stand-in for a Firebase internal (Google's repository only; minified name), with only the members the library code left in the app calls; no job reaches it.
package s6;

import java.util.concurrent.ExecutorService;

public final class p0_2 {

    public static ExecutorService a;
}
