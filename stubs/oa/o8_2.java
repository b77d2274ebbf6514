// Stand-in for the DivKit div class whose companion AdsTemplateHelper reads (minified name, not served).
package oa;

public final class o8_2 {

    public static final e7_2 a = new e7_2();
}
