/*
 * Animator listener that calls the given Kotlin function when its animation ends, including after
 * a cancel.
 */
package app.feed.animation.progress.scroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

/**
 * 动画结束时执行一次外部 action。
 */
public final class ScrollEndListener extends AnimatorListenerAdapter {

    /**
     * Called with no arguments, and its return value is discarded.
     */
    public final Function0 action;

    public ScrollEndListener(DotIndicator owner, Function0 action) {
        this.action = action;
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animator) {
        action.invoke();
    }
}
