package deps.videolib.stub.loadmore;

import android.content.Context;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.detail.control.DetailParams;
import app.detail.net.FeedLoader;

/**
 * The small-video load-more engine used when no feed source is joined: a load request loads
 * nothing, so the list keeps the items it already has.
 */
public final class EmptyLoadMoreEngine implements FeedLoader {
    @Override
    public void loadFeed(@NotNull String url, boolean hasMore, boolean needLoadMore, boolean isLoadingFeed, int offset,
                         int count, @Nullable List<Long> keepGroupId, boolean loadRemote, @NotNull DetailParams param,
                         @NotNull List<Long> consumeIds, @NotNull Context context, boolean isCategoryVideo) {
    }
}
