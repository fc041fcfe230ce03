/*
 * Animator listener that marks the controller as animating while it runs and, when the animation
 * ends, reports an exit to the controller's listener.
 */
package app.draggable.zoom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.jetbrains.annotations.Nullable;

public final class OpenAnimatorListener extends AnimatorListenerAdapter {

    public final GestureState controller;

    public OpenAnimatorListener(
        GestureState controller,
        float initialX,
        float initialY,
        float finalX,
        float finalY,
        float initialScale,
        float finalScale,
        float initialDim,
        float finalDim,
        float finalAlpha,
        boolean animateBackground
    ) {
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(@Nullable Animator animation) {
        controller.animating = true;
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animation) {
        controller.animating = false;

        // Read when the animation ends rather than when the listener is built, so a listener set
        // or cleared during the animation is honoured; null means no one is told.
        GestureState.Listener l = controller.listener;
        if (l != null) {
            l.onExit();
        }
    }
}
