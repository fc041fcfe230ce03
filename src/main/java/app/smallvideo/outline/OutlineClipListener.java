/*
 * Animator listener that, on each frame, turns on outline clipping for the target view and gives
 * it a new OutlineProvider built from the animated value.
 */
package app.smallvideo.outline;

import android.animation.ValueAnimator;
import android.view.View;

import app.detail.util.OutlineProvider;

public final class OutlineClipListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        View target = this.target;
        // The animator must produce Integer values; this cast runs even when the target is null.
        int animatedValue = (Integer) valueAnimator.getAnimatedValue();

        if (target != null) {
            target.setClipToOutline(true);
        }

        if (target != null) {
            target.setOutlineProvider(new OutlineProvider((float) animatedValue));
        }
    }

    public OutlineClipListener(View view) {
        super();
        this.target = view;
    }

    public final View target;
}
