/*
 * Forwards scroll state changes and scroll offsets to whatever listener the pull recycler's
 * scrollListener field holds at the time of each callback.
 */
package app.recycler.overscroll;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollListenerWrapper extends RecyclerView.OnScrollListener {
    public final PullRecyclerBase pullRecycler;

    public ScrollListenerWrapper(PullRecyclerBase pullRecycler) {
        this.pullRecycler = pullRecycler;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Read on every call, so a listener set or cleared later takes effect at once; while it is
        // null the callbacks are dropped.
        RecyclerView.OnScrollListener listener = this.pullRecycler.scrollListener;
        if (listener != null) {
            listener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.OnScrollListener listener = this.pullRecycler.scrollListener;
        if (listener != null) {
            listener.onScrolled(recyclerView, dx, dy);
        }
    }
}
