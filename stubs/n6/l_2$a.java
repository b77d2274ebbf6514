// Stand-in for a Firebase internal (Google's repository only; minified name), with only the members the library code left in the app calls; no job reaches it.
package n6;

public class l_2$a implements l_2.b_2 {

    public l_2 this$0;
}
