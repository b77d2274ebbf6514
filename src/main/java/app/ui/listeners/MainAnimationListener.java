/*
 * Animation callback for MainActivity that swaps its button groups only when the animation
 * finishes, hiding activeCamButtons and showing mainButtons; start and repeat events do nothing.
 */
package app.ui.listeners;

import air.StrelkaSD.MainActivity;

import android.view.View;
import android.view.animation.Animation;

public final class MainAnimationListener implements Animation.AnimationListener {
    public final MainActivity activity;

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.activity.activeCamButtons.setVisibility(View.GONE);
        this.activity.mainButtons.setVisibility(View.VISIBLE);
    }

    public MainAnimationListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
