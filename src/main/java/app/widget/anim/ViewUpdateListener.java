package app.widget.anim;

import android.animation.ValueAnimator;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Applies an int animation to a view's corner radius: the view is clipped to a rounded outline
 * whose radius is the animated value in pixels.
 */
public class ViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final View view;

    public ViewUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (view == null) {
            return;
        }
        final float radius = ((Number) animation.getAnimatedValue()).floatValue();
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }
}
