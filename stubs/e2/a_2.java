// Stand-in for a Kotlin-library internal (minified name) with only the members the library code left in the app calls; no job reaches it.
package e2;

public interface a_2 {

    void a(Object value);
}
