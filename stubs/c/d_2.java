// Stand-in for a Firebase internal (Google's repository only; minified name), with only the members the library code left in the app calls; no job reaches it.
package c;

public final class d_2 {

    public interface a_2 {
    }
}
