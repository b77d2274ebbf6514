// Stand-in for a Google Play services Tasks type (Google's repository only; minified name), with only the members the library code left in the app calls; no job reaches it.
package g5;

public abstract class i_2 {

    public abstract boolean m();

    public abstract Object j();

    public abstract Exception i();

    public void p(Exception e) {
    }
}
