// Stand-in for a library's popup-menu owner (a Kotlin lambda owner from library UI code; not identified, no registry serves it), with only the members the library case left in ActionClickListener calls; no job reaches it.
package popup;

import androidx.appcompat.widget.PopupMenu;

public class PopupMenuHost {

    public Listener listener;

    public interface Listener {

        void onPrepare(PopupMenu menu);

        void onShown();
    }
}
