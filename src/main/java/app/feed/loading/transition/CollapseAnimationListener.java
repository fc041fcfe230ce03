/*
 * Finishes a collapse animation. When the animation ends, the content view is removed from layout,
 * and the announcement view announces a fixed message for accessibility.
 */
package app.feed.loading.transition;

import android.animation.Animator;
import android.view.View;

import org.jetbrains.annotations.Nullable;

/**
 * 折叠动画监听器
 *
 * 在折叠动画结束时隐藏内容区域，并通知无障碍服务。
 */
public final class CollapseAnimationListener extends android.animation.AnimatorListenerAdapter {

    public final View contentView;
    public final View announcementView;

    public CollapseAnimationListener(View contentView, View announcementView) {
        this.contentView = contentView;
        this.announcementView = announcementView;
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animation) {
        // Uses GONE rather than INVISIBLE, so the collapsed area no longer takes up layout space.
        contentView.setVisibility(View.GONE);
        announcementView.announceForAccessibility("\u5df2\u6298\u53e0");
    }
}
