// Stand-in for a Firebase internal (Google's repository only; minified name), with only the members the library code left in the app calls; no job reaches it.
package o6;

public class b_2 {

    public q6.c_2 a;
    public r6.b_2 b;
}
