package app.feed.drawer;

import android.view.View;

import account.login.UserManagerImpl;
import app.util.ClickThrottle;

/**
 * 防抖点击：1.2s 内的重复点击被吞掉，否则把当前分组状态派发给 owner 的回调。
 */
public final class DebouncedClickListener implements View.OnClickListener {

    public final DrawerActionBar container;

    public DebouncedClickListener(DrawerActionBar container) {
        this.container = container;
    }

    @Override
    public final void onClick(View v) {
        if (!DrawerActionBar.isFullyOpaque(container)) return;

        ClickThrottle throttle = ClickThrottle.instance;
        // The check is keyed on the clicked view with a 1200 ms window. A second click 800 ms
        // after the first is swallowed.
        if (ClickThrottle.isThrottled(v, 1200)) {
            return; // 窗口期内重复点击，吞掉
        }

        ResetGuideLayout.GroupStatusListener cb = container.scrollCallback;
        // With no callback set, the click is dropped.
        if (cb == null) return;

        UserManagerImpl st = UserManagerImpl.INSTANCE.getInstance3();
        // Sends the current group's status together with the group. The group manager must hold
        // a group.
        cb.onGroupStatusChanged(st.groupManager().getGroup().getStatus(), st.groupManager().getGroup());
    }
}
