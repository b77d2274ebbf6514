// Stand-in for a Firebase internal (Google's repository only; minified name), with only the members the library code left in the app calls; no job reaches it.
package com.google.android.gms.internal.ads;

public class fa1 implements r6.b_2 {

    public r6.a_2 c;

    public fa1(int kind) {
    }

    public void b(s6.y_2 handler) {
    }
}
