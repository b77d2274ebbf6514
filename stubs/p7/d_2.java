// Stand-in for Firebase platform-info's LibraryVersion (minified name, not served).
package p7;

public final class d_2 {
}
