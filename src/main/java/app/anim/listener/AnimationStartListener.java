/*
 * Wraps a Kotlin no-argument lambda as an Animator listener that runs it when an animation starts.
 * A repeat reports through onAnimationRepeat, so the callback runs once per start() call and not
 * on each repeat.
 */
package app.anim.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

/**
 * 动画开始监听器
 */
public final class AnimationStartListener extends AnimatorListenerAdapter {
    public final Function0 callback;

    public AnimationStartListener(Function0 callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(@Nullable Animator animation) {
        callback.invoke();
    }
}
