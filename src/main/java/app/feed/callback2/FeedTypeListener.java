package app.feed.callback2;

import com.android.community.supreme.generated.Feed;

import org.jetbrains.annotations.NotNull;

/**
 * FeedType 切换回调。
 */
public interface FeedTypeListener {
    void onFeedTypeChanged(@NotNull Feed.FeedType feedType);

    /** The "点击更新" divider's tap; listeners that show no divider ignore it. */
    default void onRefresh() {
    }
}
