/*
 * Connects PullToRefresh on a VisibilityGatedRecyclerView to the owning GroupArticleFeedView's
 * listener, reporting each pull as a refresh tagged "pull".
 */
package app.feed.card;

import android.view.View;

import app.ui.refresh.PullToRefresh;
import app.ui.refresh.list.VisibilityGatedRecyclerView;

/**
 * 下拉刷新回调。转发到 owner 的 listener。
 */
public final class PullRefreshListener<V extends View> implements PullToRefresh.OnRefreshListener<VisibilityGatedRecyclerView> {

    public final GroupArticleFeedView owner;

    public PullRefreshListener(GroupArticleFeedView owner) {
        this.owner = owner;
    }

    /**
     * The view argument is not read, so every refresh reports the same source.
     */
    @Override
    public final void onRefresh(PullToRefresh<VisibilityGatedRecyclerView> view) {
        owner.getListener().onPullToRefresh("pull");
    }
}
