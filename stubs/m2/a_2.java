// Stand-in for an androidx.work (WorkManager) internal (minified name) with only the members the library code left in the app calls; no job reaches it.
package m2;

public class a_2 {

    public static String a;
}
