// Stand-in for a DivKit internal (bundled with the Yandex ads SDK; minified name), with only the members the library code left in the app calls; no job reaches it.
package n9;

public class b_2 extends RuntimeException {

    public b_2(String message) {
        super(message);
    }
}
