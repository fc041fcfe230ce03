/*
 * Animator listener that, when an animation ends, tells an optional callback how far the
 * PullReporter's scroll position is from a target.
 */
package app.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.jetbrains.annotations.Nullable;

public final class ScrollRestoreListener extends AnimatorListenerAdapter {
    public final PullReporter.ResultCallback callback;
    public final int targetScrollY;
    public final PullReporter scrollView;

    public ScrollRestoreListener(PullReporter pullToRefreshScrollView, PullReporter.ResultCallback resultCallback, int i) {
        this.scrollView = pullToRefreshScrollView;
        this.callback = resultCallback;
        this.targetScrollY = i;
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animator) {
        PullReporter.ResultCallback resultCallback = this.callback;
        // With no callback, the animation end is ignored.
        if (resultCallback != null) {
            // Target minus current scroll: a target of 300 with the view at 280 reports 20, and
            // overshooting gives a negative value.
            resultCallback.onResult(this.targetScrollY - this.scrollView.getScrollY());
        }
    }
}
