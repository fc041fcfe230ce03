/*
 * Shows the landscape toolbar as soon as the panel animation starts, so it is visible for the
 * whole animation. All other animator events keep the adapter's empty defaults.
 */
package app.belvorix.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.jetbrains.annotations.Nullable;

public final class PanelAnimatorListener extends AnimatorListenerAdapter {
    public final LandscapeToolbarHolder owner;

    public PanelAnimatorListener(LandscapeToolbarHolder landscapeToolbarHolder) {
        owner = landscapeToolbarHolder;
    }

    @Override
    public void onAnimationStart(@Nullable Animator animator) {
        super.onAnimationStart(animator);
        owner.showToolbar();
    }
}
