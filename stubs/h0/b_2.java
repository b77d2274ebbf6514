// Stand-in for an androidx.core internal (the activity-recreate helper; minified name), with only the members the library code left in the app calls; no job reaches it.
package h0;

public class b_2 {

    public static int b;
}
