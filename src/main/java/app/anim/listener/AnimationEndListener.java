/*
 * Wraps a Kotlin no-argument lambda as an Animator listener that runs it on animation end. Android
 * also calls onAnimationEnd after a cancel, so a cancelled animation runs the callback too.
 */
package app.anim.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

/**
 * 动画结束监听器
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final Function0 callback;
    public AnimationEndListener(Function0 callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animation) {
        callback.invoke();
    }
}
