/*
 * Declares the view side of an MVP feed screen: empty, loading and refresh states, load-more
 * toggling, scrolling, holder lookup by position, and delayed tasks.
 */
package app.detail.list;

import com.bytedance.frameworks.base.mvp.MvpView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.detail.request.ProfileVideoAdapter.VideoViewHolder;

public interface FeedView extends MvpView {
    void showEmpty();

    void hideLoading();

    void setRefreshing(boolean refreshing);

    /**
     * May return null, so callers must check before using the holder.
     */
    @Nullable
    VideoViewHolder getItemAt(int position);

    void scrollToPosition(int position);

    int getCurrentPosition();

    void setLoadMoreEnabled(boolean enabled);

    void postDelayedTask(@NotNull Runnable runnable);
}
