// Stand-in for the DivKit div class whose companion DataBaseHelper reads (minified name, not served).
package oa;

public final class m8_2 {

    public static final c8_2 a = new c8_2();
}
