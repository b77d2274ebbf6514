// Stand-in for a Firebase internal (Google's repository only; minified name), with only the members the library code left in the app calls; no job reaches it.
package o6;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    public q6.c_2 a;
    public r6.b_2 b = new r6.c_2();
    public final List c = new ArrayList();
}
