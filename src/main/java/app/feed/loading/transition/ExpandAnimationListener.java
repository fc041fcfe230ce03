/*
 * Mirrors the collapse listener. The content view is shown as soon as the expand animation starts,
 * and a fixed message is announced for accessibility when it ends.
 */
package app.feed.loading.transition;

import android.animation.Animator;
import android.view.View;

import org.jetbrains.annotations.Nullable;

/**
 * 展开动画监听器
 *
 * 在展开动画开始时显示内容区域，并在动画结束时通知无障碍服务。
 */
public final class ExpandAnimationListener extends android.animation.AnimatorListenerAdapter {

    public final View contentView;
    public final View announcementView;

    public ExpandAnimationListener(View contentView, View announcementView) {
        this.contentView = contentView;
        this.announcementView = announcementView;
    }

    @Override
    public void onAnimationStart(@Nullable Animator animation) {
        // The view is shown at start rather than at end, so the content is visible while the
        // animation runs.
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animation) {
        announcementView.announceForAccessibility("\u5df2\u5c55\u5f00");
    }
}
