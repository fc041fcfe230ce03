/*
 * Animator listener that shows the target when an animation starts. At the end, it leaves the
 * target visible or sets it to GONE, according to the visible flag. Cancel and repeat do nothing,
 * but on Android a cancelled animator still calls onAnimationEnd afterwards, so the end state is
 * applied anyway.
 */
package app.detail.util;

import android.animation.Animator;
import android.view.View;

import com.bytedance.common.utility.UIUtils;

public final class ViewVisibilityListener implements Animator.AnimatorListener {

    public final View target;
    public final boolean visible;

    public ViewVisibilityListener(View view, boolean visible) {
        target = view;
        this.visible = visible;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        UIUtils.setViewVisibility(target, View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (visible) {
            UIUtils.setViewVisibility(target, View.VISIBLE);
        } else {
            UIUtils.setViewVisibility(target, View.GONE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // NOOP
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        // NOOP
    }
}
