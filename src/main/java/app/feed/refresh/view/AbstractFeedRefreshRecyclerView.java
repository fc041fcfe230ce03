/*
 * Base pull-to-refresh list view that keeps a list of RecyclerViewCallback objects. On
 * construction it installs a FeedPullRefreshListener, which forwards the refresh view's events to
 * those callbacks. Subclasses supply the header and footer through getHeaderAndFooterView.
 */
package app.feed.refresh.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import app.feed.pool.callback.RecyclerViewCallback;
import app.feed.pool.callback.RecyclerViewListener;
import app.feed.pool.callback.RecyclerViewProvider;

import com.bytedance.android.feedayers.view.FeedPullToRefreshRecyclerView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractFeedRefreshRecyclerView<RV extends BaseRecyclerView>
        extends FeedPullToRefreshRecyclerView
        implements RecyclerViewProvider<RV> {
    /**
     * CopyOnWriteArrayList lets callbacks be added or removed while FeedPullRefreshListener is
     * iterating, without a ConcurrentModificationException.
     */
    public final List<RecyclerViewCallback> listeners = new CopyOnWriteArrayList<>();

    public AbstractFeedRefreshRecyclerView(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Passing this from the constructor hands the listener a view whose subclass constructor
        // has not yet run.
        setOnRefreshListener(new FeedPullRefreshListener(this));
    }

    @NonNull
    public abstract RecyclerViewListener<RV> getHeaderAndFooterView();

}
