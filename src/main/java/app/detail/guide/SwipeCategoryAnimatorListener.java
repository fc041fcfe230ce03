/*
 * Hides the swipe-category guide layout by setting it to GONE once its animation finishes, so it
 * takes no space and gets no touches.
 */
package app.detail.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ss.android.ugc.detail.detail.widget.guide.SwipeCategoryGuideLayout;

import org.jetbrains.annotations.Nullable;

public final class SwipeCategoryAnimatorListener extends AnimatorListenerAdapter {
    public final SwipeCategoryGuideLayout layout;

    public SwipeCategoryAnimatorListener(SwipeCategoryGuideLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animation) {
        super.onAnimationEnd(animation);
        layout.setVisibility(View.GONE);
    }

    /**
     * A cancelled animation hides the layout too, so an interrupted guide does not stay on screen.
     */
    @Override
    public void onAnimationCancel(@Nullable Animator animation) {
        super.onAnimationCancel(animation);
        layout.setVisibility(View.GONE);
    }
}
