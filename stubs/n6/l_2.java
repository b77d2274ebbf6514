// Stand-in for a Firebase internal (Google's repository only; minified name), with only the members the library code left in the app calls; no job reaches it.
package n6;

public class l_2 {

    public void i(Object result) {
    }

    public void j(Exception e) {
    }

    public interface b_2 {
    }
}
