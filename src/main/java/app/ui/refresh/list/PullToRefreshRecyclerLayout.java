/*
 * Adapts the pull-to-refresh base to a vertical RecyclerView list. It builds the list and decides
 * when a pull may start at either edge. When extras are enabled it adds a second header loading
 * view inside the list, which takes over from the header layout while refreshing. readAttributes
 * creates that view; createLoadingLayouts, onRefreshingStateChanged, onReset and setExtraEnabled
 * act on it afterward, and with extras off they defer to the base. Refresh posts go through one
 * shared runnable, so repeated requests collapse into a single post, and an optional empty view is
 * placed beside the list.
 */
package app.ui.refresh.list;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.community.supreme.widget.R;
import com.bytedance.common.utility.UIUtils;

import app.ui.refresh.PullToRefresh;
import app.refresh.recycler.core.EmptyViewLayouts;
import app.ui.refresh.RefreshLayoutConfig;
import app.refresh.recycler.core.EmptyViewLayouts.ScrollListener;
import app.refresh.recycler.core.loading.EmptyViewHost;
import app.ui.refresh.loading.LoadingLayout;

/**
 * The default createListView builds a plain VisibilityGatedRecyclerView and casts it to T, so a
 * subclass with a narrower T must override that method.
 */
public abstract class PullToRefreshRecyclerLayout<T extends VisibilityGatedRecyclerView> extends PullToRefresh<T> {
    public RecyclerView.OnScrollListener scrollListener;
    public ScrollListener viewScrollListener;
    public View emptyView;
    public LoadingLayout headerLoadingView;
    /**
     * When false, onScrollChanged counter-scrolls the empty view so it stays put while the layout
     * scrolls.
     */
    public boolean scrollEmptyView = true;
    /**
     * Read from attributes in readAttributes with a default of true; it gates every use of
     * headerLoadingView below.
     */
    public boolean extrasEnabled = true;
    /**
     * A single instance, so postRefreshRunnable can cancel a pending post before queuing it again.
     */
    public final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            refreshDeferred();
        }
    };
    /**
     * When set, pull-start readiness depends on this view's translationY rather than the first
     * child's top.
     */
    public View associatedScrollView;

    public PullToRefreshRecyclerLayout(Context context) {
        super(context);
    }

    @Override
    public RefreshLayoutConfig createLoadingLayouts(boolean includeStart, boolean includeEnd) {
        RefreshLayoutConfig layoutConfig = super.createLoadingLayouts(includeStart, includeEnd);
        if (extrasEnabled) {
            PullMode mode = getMode();
            // The inner loading view joins the layout set only when start layouts are requested
            // and the mode allows pulling from the start.
            if (includeStart && mode.canPullFromStart()) {
                layoutConfig.addLayout(headerLoadingView);
            }
        }
        return layoutConfig;
    }

    @Override
    public View createRefreshableView(Context context, AttributeSet attributeSet) {
        T listView = createListView(context, attributeSet);
        listView.addOnScrollListener(new OwnerScrollListener(this));
        listView.addLayoutCallback(new FlingHandler(this));
        return listView;
    }

    @NonNull
    public T createListView(Context context, AttributeSet attributeSet) {
        // The attribute set is not passed on, so the list is built without XML attributes.
        VisibilityGatedRecyclerView listView = new VisibilityGatedRecyclerView(context, null);
        listView.setHasFixedSize(true);
        return (T) listView;
    }

    @Override
    public int getHeadMargin() {
        // Uses the header layout's banner margin and falls back to the inner loading view's margin
        // when that is zero. For example, a header margin of 0 and a loading view margin of 24
        // gives 24.
        int bannerTopMargin = getHeaderLayout() != null ? getHeaderLayout().getBannerTopMargin() : 0;
        if (bannerTopMargin == 0 && getHeaderLoadingView() != null) {
            bannerTopMargin = getHeaderLoadingView().getBannerTopMargin();
        }
        return bannerTopMargin;
    }

    public LoadingLayout getHeaderLoadingView() {
        return this.headerLoadingView;
    }

    /**
     * Returns -1 when the list does not exist yet; getLastVisiblePosition does the same.
     */
    public int getFirstVisiblePosition() {
        View t = this.refreshableView;
        if (t != null) {
            return ((VisibilityGatedRecyclerView) t).getFirstVisiblePosition();
        }
        return -1;
    }

    public int getLastVisiblePosition() {
        View t = this.refreshableView;
        if (t != null) {
            return ((VisibilityGatedRecyclerView) t).getLastVisiblePosition();
        }
        return -1;
    }

    @Override
    public PullMode2 getPullToRefreshScrollDirection() {
        return PullMode2.VERTICAL;
    }

    @Override
    public boolean isReadyForPullEnd() {
        int itemCount;
        RecyclerView.Adapter adapter = this.refreshableView.getAdapter();
        if (adapter != null) {
            itemCount = adapter.getItemCount();
        } else {
            itemCount = 0;
        }
        // An empty list or one with no adapter counts as ready.
        if (itemCount <= 0) {
            return true;
        }
        boolean ready = false;
        int lastVisiblePosition = getLastVisiblePosition();
        // The last visible position must reach at least the second-to-last item. With 10 items it
        // must be 8 or more.
        if (lastVisiblePosition < itemCount - 1 - 1) {
            return false;
        }
        // The child index is relative to the first visible position; first 3 and last 9 gives
        // child index 6.
        View childAt = this.refreshableView.getChildAt(lastVisiblePosition - getFirstVisiblePosition());
        // Ready only if that child exists and its bottom does not extend past the list's bottom.
        if (!(childAt == null || childAt.getBottom() > this.refreshableView.getBottom())) {
            ready = true;
        }
        return ready;
    }

    @Override
    public boolean isReadyForPullStart() {
        boolean ready = false;
        RecyclerView.Adapter adapter = this.refreshableView.getAdapter();
        // No adapter or no items counts as ready.
        if (adapter == null || adapter.getItemCount() <= 0) {
            return true;
        }
        int firstVisiblePosition = getFirstVisiblePosition();
        if (firstVisiblePosition == 0) {
            View childAt = this.refreshableView.getLayoutManager().getChildAt(firstVisiblePosition);
            if (this.associatedScrollView != null) {
                // With an associated view, readiness needs item 0 visible and that view's
                // translationY exactly zero.
                if (((double) this.associatedScrollView.getTranslationY()) == 0.0d) {
                    ready = true;
                }
            } else if (childAt != null && childAt.getTop() >= this.refreshableView.getTop()) {
                ready = true;
            }
        }
        return ready;
    }

    @Override
    public void onRefreshingStateChanged(boolean notifyListener, boolean doScroll) {
        RecyclerView.Adapter adapter = this.refreshableView.getAdapter();
        // Without extras, the refresh-while-showing option or an adapter, the base handles the
        // change with the caller's doScroll.
        if (!extrasEnabled || !getShowViewWhileRefreshing() || adapter == null) {
            super.onRefreshingStateChanged(notifyListener, doScroll);
            return;
        }
        // The base is told not to scroll, because the scrolling for this case is done below.
        super.onRefreshingStateChanged(notifyListener, false);
        LoadingLayout headerLayout = null;
        int headerScroll = 0;
        LoadingLayout loadingView = null;
        int ordinal = getCurrentMode().ordinal();
        // For modes with ordinal 2 or 4 no header is picked, so the block below is skipped.
        if (ordinal != 2 && ordinal != 4) {
            headerLayout = getHeaderLayout();
            loadingView = this.headerLoadingView;
            // Example: scrollY -120 and header size 120 give 0; with a head margin of 30, the
            // target becomes 30.
            headerScroll = getScrollY() + getHeaderSize();
        }
        if (!(headerLayout == null || loadingView == null)) {
            headerLayout.onRefreshing();
            headerLayout.hideContent();
            // 0 is View.VISIBLE: the inner loading view replaces the hidden header content.
            loadingView.setVisibility(0);
            loadingView.startLoading();
            int headMargin = getHeadMargin();
            int targetScroll = headerScroll + headMargin;
            if (doScroll) {
                // Scrolling is unlocked before the header is moved, then the list jumps to the top
                // and the header shifts by the margin.
                scrollLocked = false;
                setHeaderScroll(targetScroll);
                this.refreshableView.scrollToPosition(0);
                scrollHeaderBy(headMargin);
            }
        }
    }

    @Override
    public void onReset() {
        if (!extrasEnabled) {
            super.onReset();
            return;
        }
        LoadingLayout headerLayout = null;
        LoadingLayout loadingView = null;
        boolean nearTop = false;
        int resetScroll = 0;
        int ordinal = getCurrentMode().ordinal();
        if (ordinal != 2 && ordinal != 4) {
            headerLayout = getHeaderLayout();
            loadingView = this.headerLoadingView;
            // Both arms give the header size, so resetScroll is minus the header size whatever the
            // margin is.
            resetScroll = -(getHeadMargin() > 0 ? getHeaderSize() : getHeaderSize());
            // Near the top means the first visible position is -1, 0 or 1.
            if (Math.abs(this.refreshableView.getFirstVisiblePosition() - 0) > 1) {
                nearTop = false;
            } else {
                nearTop = true;
            }
        }
        if (!(headerLayout == null || loadingView == null)) {
            // Only undoes the refreshing layout if the inner loading view is still visible (0); 8
            // hides it as GONE.
            if (loadingView.getVisibility() == 0) {
                headerLayout.showContent();
                loadingView.setVisibility(8);
                loadingView.stopLoading();
                // A manual refresh keeps its position; otherwise a list near the top jumps to
                // position 0 with the header scrolled off.
                if (nearTop && getState() != State.MANUAL_REFRESHING) {
                    this.refreshableView.scrollToPosition(0);
                    setHeaderScroll(resetScroll);
                }
            }
        }
        // The base reset runs last in both paths, after the header state is restored.
        super.onReset();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.refreshableView.setAdapter(adapter);
    }

    public void setAssociatedScrollView(View view) {
        associatedScrollView = view;
    }

    public final void setEmptyView(View view) {
        // A null view only clears the stored empty view and the one held by an EmptyViewHost
        // list.
        if (view != null) {
            view.setClickable(true);
            // If the list has no index in its parent, the view is not inserted but is still stored
            // and handed to the host.
            int indexInParent = UIUtils.getIndexInParent(refreshableView);
            if (indexInParent >= 0) {
                // The view is detached from any current parent first, because a view can have only
                // one parent.
                ViewParent parent = view.getParent();
                if (parent != null && (parent instanceof ViewGroup)) {
                    ((ViewGroup) parent).removeView(view);
                }
                LinearLayout.LayoutParams linearLayoutParams = EmptyViewLayouts.convertEmptyViewLayoutParams(view.getLayoutParams());
                if (linearLayoutParams != null) {
                    addViewAt(view, indexInParent, linearLayoutParams);
                } else {
                    // Without convertible params, the empty view fills its parent (-1 is
                    // MATCH_PARENT).
                    addViewAt(view, indexInParent, new LinearLayout.LayoutParams(-1, -1));
                }
            }
        }
        if (refreshableView instanceof EmptyViewHost) {
            ((EmptyViewHost) refreshableView).setEmptyViewInternal(view);
        }
        emptyView = view;
    }

    @Override
    public void setExtraEnabled(boolean enabled) {
        super.setExtraEnabled(enabled);
        // The inner loading view is kept in step with the base layouts when it exists.
        if (headerLoadingView != null) {
            headerLoadingView.setExtraEnabled(enabled);
        }
    }

    public final void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        scrollListener = onScrollListener;
    }

    public final void setOnViewScrollListener(ScrollListener listener) {
        viewScrollListener = listener;
    }

    public final void setScrollEmptyView(boolean scrollEmptyView) {
        this.scrollEmptyView = scrollEmptyView;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (emptyView != null && !scrollEmptyView) {
            // Scrolls opposite to the layout; with l 0 and t -100, the empty view scrolls to (0,
            // 100).
            emptyView.scrollTo(-l, -t);
        }
        if (viewScrollListener != null) {
            viewScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public void readAttributes(TypedArray typedArray) {
        // Uses refreshableView below, so the list must already exist when this runs.
        extrasEnabled = typedArray.getBoolean(R.styleable.PullToRefresh_ptrListViewExtrasEnabled, true);
        if (extrasEnabled) {
            // Full width, content height and gravity 1, which is horizontal centre.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2, 1);
            FrameLayout frameLayout = new FrameLayout(getContext());
            headerLoadingView = createLoadingLayout(getContext(), PullMode.PULL_FROM_START, typedArray);
            // Starts hidden; onRefreshingStateChanged shows it and onReset hides it again.
            headerLoadingView.setVisibility(View.GONE);
            headerLoadingView.setPullDirection(1);
            frameLayout.addView(headerLoadingView, layoutParams);
            // Adding it to loadingLayouts lets base-class passes over the loading layouts include
            // it.
            loadingLayouts.add(headerLoadingView);
            refreshableView.addHeaderView(frameLayout, null);
            // Scrolling while refreshing defaults to on only when the attribute is not set
            // explicitly.
            if (!typedArray.hasValue(R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled)) {
                setScrollingWhileRefreshingEnabled(true);
            }
        }
    }

    public void refreshDeferred() {
        // Calls the base method directly, so the override below does not post the runnable again.
        super.postRefreshRunnable();
    }

    @Override
    public void postRefreshRunnable() {
        // Any pending run is removed before posting, so several calls before the next run lead to
        // one refresh.
        if (isPostRefreshAllowed()) {
            removeCallbacks(scrollRunnable);
            post(scrollRunnable);
        }
    }
}
