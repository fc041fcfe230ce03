/*
 * On any click, tells the header's listener the feed type changed, always passing UNRECOGNIZED
 * rather than a type read from the clicked view.
 */
package app.feed.click.type;

import android.view.View;

import com.android.community.supreme.generated.Feed;

/**
 * FeedType 选择器点击回调：通知 header 的 listener FeedType 被切换。
 */
public final class FeedTypeClickListener implements View.OnClickListener {

    public final FeedTypeHeader header;

    public FeedTypeClickListener(FeedTypeHeader header) {
        this.header = header;
    }

    @Override
    public final void onClick(View v) {
        header.listener.onFeedTypeChanged(Feed.FeedType.UNRECOGNIZED);
    }
}
