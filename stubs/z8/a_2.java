// Stand-in for a DivKit internal (bundled with the Yandex ads SDK; minified name), with only the members the library code left in the app calls; no job reaches it.
package z8;

public class a_2 {

    public boolean d;
    public Object a;

    public void a(Object value, boolean notify) {
    }
}
