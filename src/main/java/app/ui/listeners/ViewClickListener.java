package app.ui.listeners;

import air.StrelkaSD.MainActivity;
import air.StrelkaSD.ProfileActivity;
import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.Settings.AppSettings;
import dialogs.SoundLevelDialog;
import kotlin.jvm.internal.Intrinsics;
import store.ScreenState;
import store.StateStore;
import store.StoreScreen;

import android.view.View;

/**
 * View.OnClickListener implementations for various activity button wiring.
 */
public final class ViewClickListener implements View.OnClickListener {
    /**
     * Cast according to the selector on each click; a wrong type fails only then.
     */
    public final Object target;
    /** Selects which click action to perform:
     *  0 = MainActivity.checkDatabaseUpdate(true), 1 = ProfileActivity.signOut(),
     *  2 = SettingsActivity sound level dialog, default = StoreScreen state update */
    public final int selector;

    public ViewClickListener(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                // Re-trigger the database update check
                MainActivity mainActivity = (MainActivity) target;
                mainActivity.checkDatabaseUpdate(true);
                return;
            case 1:
                ProfileActivity profileAct = (ProfileActivity) target;
                profileAct.signOut();
                return;
            case 2:
                // Settings screen: show the sound level dialog with the current values
                SettingsActivity settingsActivity = (SettingsActivity) target;
                SoundLevelDialog dialog = new SoundLevelDialog();
                // The new dialog is stored on the activity first, and the next line writes through
                // that field, so both lines set values on the same object.
                settingsActivity.soundLevelDialog = dialog;
                AppSettings appSettings = settingsActivity.settings;
                dialog.relativeVolume = appSettings.getRelativeVolume();
                settingsActivity.soundLevelDialog.soundChannel = appSettings.getSoundChannel();
                settingsActivity.soundLevelDialog.show(settingsActivity.getSupportFragmentManager(), "soundLevelDialog");
                return;
            default:
                // Push a copy of the current state with the first flag set
                StoreScreen screen = (StoreScreen) target;
                Intrinsics.checkNotNullParameter(screen, "this$0");
                StateStore stateStore = screen.store;
                stateStore.setState(ScreenState.copyWithDefaults(stateStore.state, true, 0, 0, null, null, 30));
                return;
        }
    }
}
