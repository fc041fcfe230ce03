/*
 * Animator listener bound to a SpeedListHolder. On animation start it only defers to
 * AnimatorListenerAdapter, whose handlers are empty.
 */
package app.belvorix.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.jetbrains.annotations.Nullable;

public final class TrackAnimatorListener extends AnimatorListenerAdapter {
    public final SpeedListHolder holder;

    public TrackAnimatorListener(SpeedListHolder speedListHolder) {
        holder = speedListHolder;
    }

    @Override
    public void onAnimationStart(@Nullable Animator animator) {
        super.onAnimationStart(animator);
    }
}
