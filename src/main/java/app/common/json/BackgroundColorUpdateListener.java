/*
 * Paints each animation frame's value onto the held view's background, letting a color
 * ValueAnimator fade a view's background.
 */
package app.common.json;

import android.animation.ValueAnimator;
import android.view.View;

public final class BackgroundColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View targetView;

    public BackgroundColorUpdateListener(View view) {
        this.targetView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values, such as ARGB colors; any other value type
        // throws ClassCastException here.
        int color = (Integer) valueAnimator.getAnimatedValue();
        this.targetView.setBackgroundColor(color);
    }
}
