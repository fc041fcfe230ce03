/*
 * Contract for starting a feed load. The caller passes the request URL, the paging and loading
 * state, the group ids to keep, the ids already consumed and whether to load remotely, with a
 * Context and DetailParams for the screen.
 */
package app.detail.net;

import android.content.Context;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.detail.control.DetailParams;

public interface FeedLoader {
    void loadFeed(@NotNull String url,
                  boolean hasMore,
                  boolean needLoadMore,
                  boolean isLoadingFeed,
                  int offset,
                  int count,
                  @Nullable List<Long> keepGroupId,
                  boolean loadRemote,
                  @NotNull DetailParams param,
                  @NotNull List<Long> consumeIds,
                  @NotNull Context context,
                  boolean isCategoryVideo);
}
