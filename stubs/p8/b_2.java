// Stand-in for a DivKit internal (bundled with the Yandex ads SDK; minified name), with only the members the library code left in the app calls; no job reaches it.
package p8;

public class b_2 {
}
