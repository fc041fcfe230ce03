/*
 * Logs a "pull_refresh_cancel_count" event when a pull to refresh is cancelled, using the pull
 * distance converted to dp as the extra value.
 */
package app.feed.tiktok2;

import com.bytedance.common.utility.UIUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ss.android.common.lib.MobClickCombiner;

public class PullCancelReporter implements PullToRefreshBase.n {

    public final TiktokFeedFragment feed;

    public PullCancelReporter(TiktokFeedFragment feed) {
        this.feed = feed;
    }

    @Override
    public void a(float pullLength) {
        int pullLengthDp = 0;
        // A zero or negative pull length is reported as 0 dp without conversion.
        if (pullLength > 0) {
            pullLengthDp = UIUtils.px2dip(feed.getContext(), pullLength);
        }
        MobClickCombiner.onEvent(feed.getActivity(), "pull_refresh", "pull_refresh_cancel_count", 0L, pullLengthDp);
    }
}
