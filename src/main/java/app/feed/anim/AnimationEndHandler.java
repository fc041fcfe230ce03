/*
 * Animator listener bound to a BaseTransitionActivity that calls that activity's
 * finishWithoutAnimation once an animation ends.
 */
package app.feed.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.jetbrains.annotations.Nullable;

public final class AnimationEndHandler extends AnimatorListenerAdapter {
    public final /* synthetic */ BaseTransitionActivity<?> this$0;

    public AnimationEndHandler(BaseTransitionActivity<?> containerReversePreDrawListener) {
        this.this$0 = containerReversePreDrawListener;
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animator) {
        // Ending the activity here, after the animation, keeps the exit motion from being cut
        // short.
        this.this$0.finishWithoutAnimation();
    }
}
