// Stand-in for a Google Play services Tasks type (Google's repository only; minified name), with only the members the library code left in the app calls; no job reaches it.
package g5;

public interface a_2 {

    Object f(i_2 task);
}
