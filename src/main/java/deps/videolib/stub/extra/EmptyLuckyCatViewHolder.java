package deps.videolib.stub.extra;

import org.jetbrains.annotations.Nullable;

import video.feed.api.FeedEventListener;

/**
 * The lucky-cat (reward) view holder of a detail page when the reward feature is absent: it shows
 * nothing and ignores every feed event.
 */
public final class EmptyLuckyCatViewHolder implements FeedEventListener {
    @Override
    public void setLoading(boolean loading) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onAttach() {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public boolean isSameItem(int index, int itemId) {
        return false;
    }

    @Override
    public void onItemIdChanged(@Nullable Long itemId) {
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onIndexChanged(int index) {
    }
}
