// Stand-in for DivKit's ParsingException (minified name, not served): a reason, a message and the JSON at fault.
package ka;

import aa.JsonHolder;

public final class e_2 extends RuntimeException {

    public final f_2 reason;
    public final JsonHolder source;
    public final String summary;

    public e_2(f_2 reason, String message, Throwable cause, JsonHolder source, String summary, int mask) {
        super(message, cause);
        this.reason = reason;
        this.source = source;
        this.summary = summary;
    }
}
