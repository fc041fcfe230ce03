/*
 * Implements FeedEventListener with every callback empty. The only result it gives is isSameItem,
 * which returns false for any pair of indices, so no two positions ever count as the same item.
 */
package app.detail.listener2;

import video.feed.api.FeedEventListener;

import org.jetbrains.annotations.Nullable;

public final class NoopPlayerListener implements FeedEventListener {
    @Override
    public void onIndexChanged(int index) {}

    @Override
    public void setLoading(boolean loading) {}

    @Override
    public boolean isSameItem(int first, int second) {
        return false;
    }

    @Override
    public void onItemIdChanged(@Nullable Long itemId) {}

    @Override
    public void onEmpty() {}

    @Override
    public void onAttach() {}

    @Override
    public void onPause() {}

    @Override
    public void onDetach() {}

    @Override
    public void onRefresh() {}

    @Override
    public void onLoadMore() {}
}
