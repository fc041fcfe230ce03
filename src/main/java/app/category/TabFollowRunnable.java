/*
 * When run, passes the tab name "关注" to the given tab strip's add-tabs listener, so that listener
 * must already be set.
 */
package app.category;

import com.bytedance.smallvideo.feed.widget.TikTokCategoryTabStrip;

public class TabFollowRunnable implements Runnable {

    public final TikTokCategoryTabStrip tabStrip;

    public TabFollowRunnable(TikTokCategoryTabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }

    @Override
    public void run() {
        tabStrip.addTabsListener.onTabsAdd("关注");
    }
}
