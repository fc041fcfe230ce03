/*
 * Animator listener bound to a BaseTransitionActivity that calls that activity's onReadyHook when
 * an animation ends.
 */
package app.feed.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.jetbrains.annotations.Nullable;

public final class AnimationEndCallback extends AnimatorListenerAdapter {
    public final /* synthetic */ BaseTransitionActivity<?> this$0;

    public AnimationEndCallback(BaseTransitionActivity<?> containerPreDrawListener) {
        this.this$0 = containerPreDrawListener;
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animator) {
        // Runs only at the end, so the hook never fires while the animation is still playing.
        this.this$0.onReadyHook();
    }
}
