package app.ui.listeners;

import air.StrelkaSD.SettingsActivity;

import android.content.Context;

import app.support.PermissionHelper;

/**
 * Runnable carrying two untyped arguments. kind picks the handler and fixes how first and second
 * are cast, so a mismatched pair fails with ClassCastException only when run.
 */
public final class TaskRunnable implements Runnable {

    public final Object first;
    public final Object second;
    public final int kind;

    public TaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SettingsActivity activity = (SettingsActivity) first;
                Context context = (Context) second;
                activity.getClass();
                // The overlay permission is checked again at run time, because the user may have
                // come back without granting it. The popup is enabled only if it was granted.
                if (PermissionHelper.hasOverlayPermission(context)) {
                    activity.settings.showPopup = true;
                    activity.settings.save();
                    activity.updateViews();
                }
                return;
        }
    }
}
