// Stand-in for Kotlin's Charsets as the minifier named it: UTF-8.
package zb;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class a_2 {

    public static final Charset a = StandardCharsets.UTF_8;
}
