/*
 * Animator listener that keeps the controller's animating flag true while the animation runs and
 * forwards start and end to an optional AnimationCallback.
 */
package app.draggable.zoom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.jetbrains.annotations.Nullable;

public final class CallbackAnimatorListener extends AnimatorListenerAdapter {

    public final GestureState controller;

    @Nullable
    public final GestureState.AnimationCallback callback;

    public CallbackAnimatorListener(
        GestureState controller,
        int durationMillis,
        float initialX,
        float initialY,
        float initialScale,
        float finalX,
        float finalY,
        float finalScale,
        float finalDim,
        boolean animateBackground,
        @Nullable GestureState.AnimationCallback callback
    ) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(@Nullable Animator animation) {
        // Set before onStart, so the callback already sees the controller as animating.
        controller.animating = true;
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animation) {
        // Cleared before onEnd runs, so a callback that checks the flag or starts another
        // animation sees the controller as idle.
        controller.animating = false;
        if (callback != null) {
            callback.onEnd();
        }
    }
}
