/*
 * Adapts an animator listener so that a Kotlin no-argument callback runs when an animation ends.
 * The adapter's empty defaults ignore every other animator event.
 */
package app.api.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public final class AnimationEndCallback extends AnimatorListenerAdapter {
    public final Function0<Unit> onEnd;

    public AnimationEndCallback(String name, Function0<Unit> onEnd) {
        super();
        this.onEnd = onEnd;
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel too, so the callback also runs when
        // an animation is cancelled.
        onEnd.invoke();
    }
}
