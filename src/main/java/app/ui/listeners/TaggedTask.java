package app.ui.listeners;

import air.StrelkaSD.ProfileLoginActivity;

/**
 * Runnable whose action is chosen by kind. The target must be of the type that kind casts to.
 */
public final class TaggedTask implements Runnable {
    public final int kind;
    public final Object target;

    public TaggedTask(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((ProfileLoginActivity) target).passwordInput.setText("");
                return;
        }
    }
}
