// Stand-in for an androidx.core internal (minified name), with only the members the library code left in the app calls; no job reaches it.
package r0;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

public class b0_2 implements Iterator<View> {

    private final ViewGroup group;
    private int index;

    public b0_2(ViewGroup group) {
        this.group = group;
    }

    public boolean hasNext() {
        return index < group.getChildCount();
    }

    public View next() {
        // Past the last child this returns null, as getChildAt does, where the androidx.core child
        // iterator throws IndexOutOfBoundsException and also supports remove().
        return group.getChildAt(index++);
    }
}
