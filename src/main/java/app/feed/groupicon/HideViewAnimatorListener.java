/*
 * Animator listener that resets a view once a hide animation finishes.
 */
package app.feed.groupicon;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import org.jetbrains.annotations.Nullable;

public final class HideViewAnimatorListener extends AnimatorListenerAdapter {
    public final View view;

    public HideViewAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animation) {
        // Leaves the view fully transparent but moves it back to zero translation, so it stays
        // hidden yet sits in its resting spot for the next show animation.
        view.setAlpha(0f);
        view.setTranslationY(0f);
    }
}
