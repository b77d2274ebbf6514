// Stand-in for a DivKit div companion object (minified name, not served).
package oa;

public final class e7_2 {
}
