// Stand-in for a DivKit internal (bundled with the Yandex ads SDK; minified name), with only the members the library code left in the app calls; no job reaches it.
package m8;

public interface j_2 {

    m9.d_2 b(String name);
}
