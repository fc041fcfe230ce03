/*
 * Animator listener bound to a SpeedPanelPresenter. On animation start it only defers to
 * AnimatorListenerAdapter, whose handlers are empty.
 */
package app.belvorix.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.jetbrains.annotations.Nullable;

public final class ProgressAnimatorListener extends AnimatorListenerAdapter {
    public final SpeedPanelPresenter holder;

    public ProgressAnimatorListener(SpeedPanelPresenter speedPanelPresenter) {
        holder = speedPanelPresenter;
    }

    @Override
    public void onAnimationStart(@Nullable Animator animator) {
        super.onAnimationStart(animator);
    }
}
