// Stand-in for DivKit's ParsingExceptionReason (minified name, not served): the reasons that are thrown here.
package ka;

public enum f_2 {
    MISSING_TEMPLATE
}
