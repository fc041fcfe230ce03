/*
 * Restores the popup's search bar to full opacity when an animation ends, and for a ValueAnimator
 * also moves the owner's state listener to its final slide position; the start callback does
 * nothing.
 */
package app.search.suggest;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import app.detail.guide2.SlideProgressListener2;

import org.jetbrains.annotations.Nullable;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final SearchPopupController owner;

    @Override
    public void onAnimationStart(@Nullable Animator animator) {
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animator) {
        if (null != owner.searchBarView) {
            owner.searchBarView.setAlpha(1.0F);
        }
        // stateListener is cast, so any non-null value must implement SlideProgressListener2;
        // applySlide(true, 1.0F) marks the completed slide.
        if (animator instanceof ValueAnimator && null != owner.stateListener) {
            ((SlideProgressListener2) owner.stateListener).applySlide(true, 1.0F);
        }
    }

    public AnimatorEndListener(SearchPopupController ownerView) {
        owner = ownerView;
    }
}
