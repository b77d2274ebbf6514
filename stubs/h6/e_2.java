// Stand-in for a Firebase internal (Google's repository only; minified name), with only the members the library code left in the app calls; no job reaches it.
package h6;

import android.content.Context;

public class e_2 {

    public Context a;

    public void a() {
    }
}
