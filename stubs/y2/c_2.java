// Stand-in for a Google datatransport internal (Google's repository only; minified name), with only the members the library code left in the app calls; no job reaches it.
package y2;

public interface c_2 {

    Object c();
}
