// Stand-in for a DivKit internal (bundled with the Yandex ads SDK; minified name), with only the members the library code left in the app calls; no job reaches it.
package y8;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class j_2 extends FrameLayout {

    public j_2(Context context) {
        super(context);
    }

    public Object getReleaseViewVisitor$div_release() {
        return null;
    }

    public static void releaseView(Object visitor, View view) {
    }
}
