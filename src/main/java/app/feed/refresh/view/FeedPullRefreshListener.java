/*
 * Forwards two pull-to-refresh events to every callback in the view's listeners list: a sends
 * onDetach and b sends onAttach, each with the view itself as argument.
 */
package app.feed.refresh.view;

import app.feed.pool.FeedRecyclerView2;
import app.feed.pool.callback.RecyclerViewCallback;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class FeedPullRefreshListener implements PullToRefreshBase.h<FeedRecyclerView2> {

    public final AbstractFeedRefreshRecyclerView feedView;

    public FeedPullRefreshListener(AbstractFeedRefreshRecyclerView feedView) {
        this.feedView = feedView;
    }

    @Override
    public void a(PullToRefreshBase<FeedRecyclerView2> refreshView) {
        // The loop iterates a snapshot of the copy-on-write list, so a callback added during the
        // loop is first reached on the next event.
        for (Object listener : feedView.listeners) {
            ((RecyclerViewCallback) listener).onDetach(feedView);
        }
    }

    @Override
    public void b(PullToRefreshBase<FeedRecyclerView2> refreshView) {
        for (Object listener : feedView.listeners) {
            ((RecyclerViewCallback) listener).onAttach(feedView);
        }
    }
}
