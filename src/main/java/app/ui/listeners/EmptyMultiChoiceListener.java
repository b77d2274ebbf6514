package app.ui.listeners;

import android.content.DialogInterface;

/**
 * Listener for multi-choice lists. Toggling an item triggers nothing here.
 */
public final class EmptyMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked)
    {
        // No action on individual item toggles.
    }
}
