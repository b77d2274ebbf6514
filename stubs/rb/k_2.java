// Stand-in for a Kotlin stdlib class under its minified name, with only the members the library code left in the app calls; no job reaches it.
package rb;

public final class k_2 {

    public static void e(Object value, String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }

    public static boolean a(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    public static String h(String first, Object second) {
        return first + second;
    }
}
