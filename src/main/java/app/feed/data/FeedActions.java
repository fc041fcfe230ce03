/*
 * Actions that a feed reports: refresh, load more, item pick, empty state and retry.
 */
package app.feed.data;

import app.share.channel.ShareChannel;

import org.jetbrains.annotations.NotNull;

public interface FeedActions {
    void onRefresh();

    void onLoadMore();

    void onItemSelected(@NotNull ShareChannel shareChannel);

    void onEmpty();

    void onRetry();
}
