// Stand-in for a Firebase internal (Google's repository only; minified name), with only the members the library code left in the app calls; no job reaches it.
package m7;

public class c_2 {

    public a_2 c() {
        return new a_2();
    }

    public void b(a_2 entry) {
    }
}
