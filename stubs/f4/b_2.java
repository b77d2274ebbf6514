// Stand-in for a Firebase internal (Google's repository only; minified name), with only the members the library code left in the app calls; no job reaches it.
package f4;

public class b_2 {

    public b_2(int kind, Object target) {
    }
}
