// Stand-in for a DivKit internal (bundled with the Yandex ads SDK; minified name), with only the members the library code left in the app calls; no job reaches it.
package y8;

public class e1_2 {

    public Tracker b;

    public interface Tracker {

        void a();
    }
}
