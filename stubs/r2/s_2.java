// Stand-in for Google datatransport's TransportContext (Google's repository only; minified name).
package r2;

public final class s_2 {
}
