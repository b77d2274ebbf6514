// Stand-in for a Kotlin-library internal (minified name) with only the members the library code left in the app calls; no job reaches it.
package g2;

public final class h_2 {

    public Object e;
}
