// Stand-in for a Kotlin lambda's owner class from library UI code (not identified; no registry serves it), with only the members the library code left in the app calls; no job reaches it.
package callbacks;

public class LazyCallbackHolder {

    public static int DEFAULT_VALUE;
    public kotlin.jvm.functions.Function0 onClickListener;
    public kotlin.jvm.functions.Function0 fallbackListener;
}
