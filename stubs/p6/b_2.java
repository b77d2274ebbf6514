// Stand-in for a Firebase internal (Google's repository only; minified name), with only the members the library code left in the app calls; no job reaches it.
package p6;

import java.util.concurrent.atomic.AtomicReference;

public class b_2 {

    public final AtomicReference<a_2> b = new AtomicReference<>();
}
