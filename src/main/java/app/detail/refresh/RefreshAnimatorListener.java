/*
 * Animator listener that makes the animated view visible when the animation starts. It must be
 * attached to an ObjectAnimator whose target is a View, or the casts fail.
 */
package app.detail.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import com.ss.android.ugc.detail.refactor.refresh.SwipePullToRefreshLayout;

import org.jetbrains.annotations.Nullable;

public final class RefreshAnimatorListener extends AnimatorListenerAdapter {
    public final SwipePullToRefreshLayout layout;

    public RefreshAnimatorListener(SwipePullToRefreshLayout layout) {
        this.layout = layout;
    }

    /**
     * Visibility is set at start, before the first frame is drawn, so the animation is not running
     * on a hidden view.
     */
    @Override
    public void onAnimationStart(@Nullable Animator animation) {
        // The animator fades the layout's header in, so its target is that header.
        ((View) ((ObjectAnimator) animation).getTarget()).setVisibility(View.VISIBLE);
    }
}
