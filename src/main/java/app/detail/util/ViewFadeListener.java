/*
 * Animator listener for fades. It makes the target visible when the animation starts. At the end,
 * it either keeps the target visible or sets it to the stored alpha and hides it with GONE.
 */
package app.detail.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.bytedance.common.utility.UIUtils;

public final class ViewFadeListener extends AnimatorListenerAdapter {

    public final View target;
    public final boolean visible;
    public final float targetAlpha;

    public ViewFadeListener(View view, boolean visible, float alpha) {
        target = view;
        this.visible = visible;
        targetAlpha = alpha;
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
            // The alpha is set before hiding, so the view keeps that alpha the next time it is
            // made visible.
            target.setAlpha(targetAlpha);
            UIUtils.setViewVisibility(target, View.GONE);
        }
    }

}
