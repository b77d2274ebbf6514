// Stand-in for an androidx.room internal (minified name) with only the members the library code left in the app calls; no job reaches it.
package m1;

public class q {
}
