/*
 * Callbacks a feed receives for loading, refresh, paging, pause, attach and detach, item identity
 * checks, index or item id changes, and an empty result.
 */
package video.feed.api;

import org.jetbrains.annotations.Nullable;

public interface FeedEventListener {
    void setLoading(boolean loading);

    void onRefresh();

    void onLoadMore();

    void onPause();

    void onAttach();

    void onDetach();

    boolean isSameItem(int index, int itemId);

    void onItemIdChanged(@Nullable Long itemId);

    void onEmpty();

    void onIndexChanged(int index);
}
