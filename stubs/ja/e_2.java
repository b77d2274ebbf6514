// Stand-in for a DivKit internal (bundled with the Yandex ads SDK; minified name), with only the members the library code left in the app calls; no job reaches it.
package ja;

public class e_2 {

    public static int f(e_2 view) {
        return 0;
    }
}
