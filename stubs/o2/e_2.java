// Stand-in for Google datatransport's Transformer (Google's repository only; minified name).
package o2;

public interface e_2 {

    Object apply(Object value);
}
