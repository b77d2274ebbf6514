// Stand-in for a DivKit internal (bundled with the Yandex ads SDK; minified name), with only the members the library code left in the app calls; no job reaches it.
package ja;

import java.util.List;

public final class c_2 {

    public interface g_2 {

        List a();
    }
}
