// Stand-in for a Kotlin stdlib class under its minified name, with only the members the library code left in the app calls; no job reaches it.
package rb;

public class a0_2 {

    public Object a;
}
