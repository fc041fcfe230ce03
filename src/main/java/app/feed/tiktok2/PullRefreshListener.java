package app.feed.tiktok2;

import app.recycler.overscroll.OverScrollRecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullRefreshListener implements PullToRefreshBase.h<OverScrollRecyclerView> {

    public final TiktokFeedFragment feed;

    public PullRefreshListener(TiktokFeedFragment feed) {
        this.feed = feed;
    }

    @Override
    public void b(PullToRefreshBase<OverScrollRecyclerView> pullToRefreshBase) {

        // A positive refreshSource set earlier by another trigger is kept, so only refreshes with
        // no source yet are tagged and reported as pulls.
        if (feed.refreshSource <= 0) {
            feed.refreshSource = 7;
            feed.sendRefreshEvent("pull");
            feed.refreshType = "pull";
        }

        // Runs for every pull, whether or not the source was already set.
        feed.startRefreshFromPull();
    }

    /**
     * Intentionally empty; nothing happens for this callback.
     */
    @Override
    public void a(PullToRefreshBase<OverScrollRecyclerView> pullToRefreshBase) {
    }
}
