/*
 * Consumes every touch it receives, keeping it from the view's own handling.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

public final class TouchConsumer implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
