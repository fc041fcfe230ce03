/*
 * Turns a Kotlin no-argument function into an Animator listener that runs it when the animation
 * ends.
 */
package app.feed.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

/**
 * Animator 结束时执行回调的监听器。
 */
public final class EndActionAnimatorListener extends AnimatorListenerAdapter {

    public final Function0 action;

    public EndActionAnimatorListener(Function0 action) {
        this.action = action;
    }

    /**
     * Android also calls onAnimationEnd after a cancel, so the action runs then too.
     */
    @Override
    public void onAnimationEnd(@Nullable Animator animator) {
        action.invoke();
    }
}
