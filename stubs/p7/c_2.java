// Stand-in for Firebase platform-info's global registrar of library versions (minified name, not served).
package p7;

public final class c_2 {

    public static c_2 b;
}
