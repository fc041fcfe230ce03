/*
 * Wraps a click listener so that a click reaches it only when DrawerActionBar.isFullyOpaque
 * accepts the bar and the bar's window y lies more than 20% of Dimens.scrollThreshold away from
 * that threshold.
 */
package app.feed.drawer;

import android.view.View;
import android.widget.FrameLayout;

import app.anim.config.Dimens;

/**
 * 点击门禁：容器纵向位置与目标值偏差超过 20% 时才把点击转发给原 listener。
 */
public final class GuardedClickListener implements View.OnClickListener {

    public final DrawerActionBar container;
    public final View.OnClickListener delegate;

    public GuardedClickListener(DrawerActionBar container, View.OnClickListener delegate) {
        this.container = container;
        this.delegate = delegate;
    }

    @Override
    public final void onClick(View v) {
        if (!DrawerActionBar.isFullyOpaque(container)) return;

        // 取容器在窗口中的坐标
        FrameLayout container = this.container;
        int[] loc = new int[2];
        container.getLocationInWindow(loc);

        Dimens dimens = Dimens.instance;
        int target = Dimens.scrollThreshold;

        // For example, with a threshold of 100, a y of 85 gives 15, which is not over 20, so the
        // click is dropped; a y of 70 gives 30, so it is forwarded.
        boolean offTarget = Math.abs(target - loc[1]) > target * 0.2F;
        if (offTarget) {
            delegate.onClick(v);
        }
    }
}
