/*
 * Animator listener that hides a view when its animation ends and then sets the view's alpha to a
 * stored value.
 */
package app.topic.picker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import org.jetbrains.annotations.Nullable;

public final class HideAnimatorListener extends AnimatorListenerAdapter {
    public final float targetAlpha;
    public final View view;

    public HideAnimatorListener(View view, float targetAlpha) {
        this.view = view;
        this.targetAlpha = targetAlpha;
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animator) {
        // 8 is View.GONE, so the view takes no layout space; setting alpha only after hiding keeps
        // that change from being seen.
        this.view.setVisibility(8);
        this.view.setAlpha(this.targetAlpha);
    }
}
