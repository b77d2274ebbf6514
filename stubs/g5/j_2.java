// Stand-in for a Google Play services Tasks type (Google's repository only; minified name), with only the members the library code left in the app calls; no job reaches it.
package g5;

public class j_2 {

    public i_2 a;

    public void a(Object result) {
    }

    public void c(Object result) {
    }

    public void b(Exception e) {
    }
}
