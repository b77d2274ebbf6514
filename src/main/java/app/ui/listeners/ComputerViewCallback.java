/*
 * Keeps the main activity for the onboard computer view's listener interface; this class adds no
 * methods of its own.
 */
package app.ui.listeners;

import air.StrelkaSD.MainActivity;
import air.StrelkaSD.Views.OnboardComputerView;

/** The main screen's onboard computer listener; a reset in the slot sheet reaches the activity through it. */
public final class ComputerViewCallback implements OnboardComputerView.OnboardComputerListener {
    public final MainActivity activity;

    public ComputerViewCallback(MainActivity activity) {
        this.activity = activity;
    }
}
