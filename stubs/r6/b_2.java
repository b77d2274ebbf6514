// Stand-in for a Firebase internal (Google's repository only; minified name), with only the members the library code left in the app calls; no job reaches it.
package r6;

public interface b_2 {

    void b(s6.y_2 handler);
}
