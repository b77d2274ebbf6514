// Stand-in for a Kotlin stdlib class under its minified name, with only the members the library code left in the app calls; no job reaches it.
package unsigned;

public final class q {

    public static final q a = new q();
}
