/*
 * Handles a tap on one of two reset actions of an OnboardResetSheet. Action 0 calls the
 * statistics' full reset. Any other id clears only maxSpeed and saves it. Both paths then notify
 * the sheet and dismiss it.
 */
package app.overlay;

import air.StrelkaSD.Views.OnboardResetSheet;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int actionId;
    public final OnboardResetSheet owner;

    public ActionClickListener(OnboardResetSheet owner, int actionId) {
        this.actionId = actionId;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (actionId) {
            case 0:
                owner.statistics.reset();
                owner.onResetClicked();
                owner.dismiss();
                break;
            default:
                // Every id other than 0 lands here, so only maxSpeed is zeroed and the other
                // statistics keep their values.
                owner.statistics.maxSpeed = 0.0f;
                owner.statistics.save("IMPORTANCE_HIGH");
                owner.onResetClicked();
                owner.dismiss();
                break;
        }
    }
}
