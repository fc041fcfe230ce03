/*
 * Wraps an OverScrollRecyclerView in the pull-to-refresh base as a vertical refreshable view. When
 * extras are enabled, handleStyledAttributes builds a second header loading view inside the list.
 * onRefreshing shows that view and scrolls the header, and onReset hides it and restores the
 * scroll. Readiness to pull from either end is judged from the first and last visible positions
 * and from child bounds. Refresh completion is posted as a single Runnable. An optional empty view
 * is inserted beside the recycler and can be counter-scrolled as the container scrolls.
 */
package app.recycler.overscroll;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.common.utility.UIUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ss.android.pulltorefresh.R;

import app.refresh.recycler.core.EmptyViewLayouts;
import app.refresh.recycler.core.LoadingLayoutProxy;
import app.refresh.recycler.core.loading.EmptyViewHost;
import app.refresh.recycler.core.loading.HeaderLayout;

public abstract class PullRecyclerBase <T extends OverScrollRecyclerView> extends PullToRefreshBase<T> {

    public PullRecyclerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @NonNull
    public T createRecycler(Context context, AttributeSet attrs) {
        OverScrollRecyclerView rv = new OverScrollRecyclerView(context, null);
        // Declares that adapter changes do not change the recycler's own size, so RecyclerView can
        // skip re-measuring itself on item changes.
        rv.setHasFixedSize(true);
        return (T) rv;
    }

    @Override
    public LoadingLayoutProxy createLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        LoadingLayoutProxy proxy = super.createLoadingLayoutProxy(includeStart, includeEnd);
        // The in-list header joins the proxy only when extras are on, includeStart is true and
        // mode.d() holds. Calls on the proxy then also reach headerLoading.
        if (mExtrasEnabled) {
            Mode mode = getMode();
            if (includeStart && mode.d())
                proxy.addLayout(headerLoading);

        }
        return proxy;
    }

    @Override
    public View createRefreshableView(Context context, AttributeSet attrs) {
        T recyclerView = createRecycler(context, attrs);
        // Both plain scroll and over-scroll events from the recycler are routed back to this
        // instance through wrapper objects.
        recyclerView.addOnScrollListener(new ScrollListenerWrapper(this));
        recyclerView.addOverScrollListener(new OverScrollDelegate(this));
        return recyclerView;
    }

    public void doOnRefreshCompelete() {
        super.onRefreshComplete();
    }

    public int getFirstVisiblePosition() {
        // Returns NO_POSITION (-1) while the recycler does not exist yet, so callers must handle
        // -1.
        return mRefreshableView != null ? mRefreshableView.getFirstVisiblePosition(): RecyclerView.NO_POSITION;
    }

    @Override
    public int getHeadMargin() {
        // The base header's margin wins when it is non-zero; otherwise the in-list header's margin
        // is used. For example, 0 and 24 give 24.
        int headMarin = 0;
        if (getHeaderLayout() != null)
            headMarin = getHeaderLayout().getBannerTopMargin();
        if (headMarin == 0 && getHeaderLoadingView() != null)
            headMarin = getHeaderLoadingView().getBannerTopMargin();
        return headMarin;
    }

    public HeaderLayout getHeaderLoadingView() {
        return headerLoading;
    }

    public int getLastVisiblePosition() {
        return mRefreshableView != null ? mRefreshableView.getLastVisiblePosition(): RecyclerView.NO_POSITION;
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    public void handleStyledAttributes(TypedArray array) {
        super.handleStyledAttributes(array);
        // Set Extra Header Loading View Enabled
        mExtrasEnabled = array.getBoolean(R.styleable.PullToRefresh_ptrListViewExtrasEnabled, true);
        // The attribute defaults to true, so extras stay on unless the layout turns them off.
        if (mExtrasEnabled) {
            final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);

            FrameLayout frame = new FrameLayout(getContext());
            headerLoading = createLoadingLayout(getContext(), Mode.PULL_FROM_START, array);
            // Kept hidden until onRefreshing makes it visible; onReset sets it back to GONE.
            headerLoading.setVisibility(View.GONE);
            headerLoading.setState(1);
            frame.addView(headerLoading, lp);
            mHeaderLayoutList.add(headerLoading);

            // Requires mRefreshableView to exist already. The FrameLayout wrapper lets the
            // CENTER_HORIZONTAL gravity in lp apply to headerLoading.
            mRefreshableView.addHeaderView(frame);
            // Allow scrolling while refreshing unless the attribute sets it
            if (!array.hasValue(R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled))
                setScrollingWhileRefreshingEnabled(true);
        }
    }

    @Override
    public boolean isReadyForPullEnd() {
        // With no adapter or no items the list counts as ready, so the method returns true.
        int itemCount = mRefreshableView.getAdapter() != null ? mRefreshableView.getAdapter().getItemCount(): 0;
        if (itemCount > 0) {
            int lastPos = getLastVisiblePosition();
            // For example, with 10 items the last visible position must be at least 8 before child
            // bounds are checked.
            if (lastPos < (itemCount - 1 - 1))
                return false;

            // The child index is relative to the attached children. For example, first 5 and last
            // 9 give child 4, whose bottom must not pass the recycler's bottom.
            View lastChild = mRefreshableView.getChildAt(lastPos - getFirstVisiblePosition());
            return lastChild != null && lastChild.getBottom() <= mRefreshableView.getBottom();
        }
        return true;
    }

    @Override
    public boolean isReadyForPullStart() {
        boolean result = true;
        RecyclerView.Adapter adapter = mRefreshableView.getAdapter();
        // An empty or missing adapter leaves result true. Otherwise the list is ready only when
        // position 0 is visible and its top is settled.
        if (adapter != null && adapter.getItemCount() > 0)  {
            result = false;
            int position = getFirstVisiblePosition();
            if (position == 0) {
                View firstChild = mRefreshableView.getLayoutManager().getChildAt(position);
                // When an associated view is set, its translationY of zero decides readiness
                // instead of the first child's top.
                if ((associatedScrollView != null) ? associatedScrollView.getTranslationY() == 0.0f:
                        (firstChild != null) &&
                        (firstChild.getTop() >= mRefreshableView.getTop())) {
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public void onRefreshComplete() {
        if (isRefreshing()) {
            // Removing before posting keeps at most one completion queued, so repeated calls
            // finish the refresh once, on a later message-loop pass.
            removeCallbacks(refreshCompleteTask);
            post(refreshCompleteTask);
        }
    }

    @Override
    public void onRefreshing(final boolean doScroll, final boolean header) {
        RecyclerView.Adapter<?> adapter = mRefreshableView.getAdapter();
        // Without extras, without show-while-refreshing, or without an adapter, the base behaviour
        // runs unchanged.
        if (!(mExtrasEnabled && getShowViewWhileRefreshing()) || adapter == null) {
            super.onRefreshing(doScroll, header);
            return;
        }
        // Passes false for header so that the base does not scroll the header; the header scroll
        // is done below instead.
        super.onRefreshing(doScroll, false);
        final Mode mode = getCurrentMode();
        final HeaderLayout origLoadingView;
        final HeaderLayout listViewLoadingView;
        final int selection;
        final int scrollToY;
        // Modes with ordinal 2 or 4 skip the header loading view
        switch (mode.ordinal()) {
            case 2:
            case 4:
                origLoadingView = listViewLoadingView = null;
                selection = 0;
                scrollToY = 0;
                break;
            default:
                origLoadingView = getHeaderLayout();
                listViewLoadingView = headerLoading;
                selection = 0;
                // For example, a scrollY of -10 with a header size of 100 gives 90; a head margin
                // of 20 then makes the height 110.
                scrollToY = getScrollY() + getHeaderSize();
                break;
        }
        // Both views are null for ordinals 2 and 4, so those modes stop after the base call.
        if (origLoadingView != null && listViewLoadingView != null) {
            origLoadingView.reset();
            origLoadingView.showRefreshing();
            listViewLoadingView.setVisibility(View.VISIBLE);
            listViewLoadingView.startAnimation();
            switch (mode) {
                default:
                    final int headMargin = getHeadMargin();
                    final int height = headMargin + scrollToY;
                    if (header) {
                        // Visibility changes are disabled before the header scroll is set. Then
                        // the list jumps to position 0 and the header smooth-scrolls to the head
                        // margin.
                        disableLoadingLayoutVisibilityChanges();
                        setHeaderScroll(height);
                        mRefreshableView.scrollToPosition(selection);
                        smoothScrollTo(headMargin);
                    }
                    return;
            }
        }
    }

    @Override
    public void onReset() {
        // Without extras there is no headerLoading to hide, so only the base reset runs.
        if (!mExtrasEnabled) {
            super.onReset();
            return;
        }
        final Mode mode = getCurrentMode();
        final HeaderLayout originalLoadingLayout;
        final int selection;
        final HeaderLayout listViewLoadingLayout;
        final int scrollToHeight;
        boolean smoothScrollToTop = false;
        // Modes with ordinal 2 or 4 skip the header loading view
        switch (mode.ordinal()) {
            case 2:
            case 4:
                originalLoadingLayout = listViewLoadingLayout = null;
                selection = scrollToHeight = 0;
                break;
            default:
                originalLoadingLayout = getHeaderLayout();
                listViewLoadingLayout = headerLoading;
                selection = 0;
                // Evaluates to the negated header size; for example, a header of 100 gives -100.
                scrollToHeight = - ((getHeadMargin() > 0) ? (getHeaderSize()): getHeaderSize());
                // True for first visible positions 0 and 1, and also for -1 (NO_POSITION), since
                // abs(-1) is 1; position 2 gives false.
                smoothScrollToTop = Math.abs(mRefreshableView.getFirstVisiblePosition() - 0) <= 1;
                break;
        }
        if (originalLoadingLayout != null && listViewLoadingLayout != null) {
            // Acts only when onRefreshing has made the in-list header visible, so a second reset
            // does nothing here.
            if (listViewLoadingLayout.getVisibility() == View.VISIBLE) {
                originalLoadingLayout.hideRefreshing();
                listViewLoadingLayout.setVisibility(View.GONE);
                switch (mode) {
                    default:
                        listViewLoadingLayout.reset();
                        // Jumps back only when the list is near the top and the refresh was not
                        // manual, so a manual refresh keeps the user's scroll position.
                        if (smoothScrollToTop && getState() != State.MANUAL_REFRESHING) {
                            mRefreshableView.scrollToPosition(selection);
                            setHeaderScroll(scrollToHeight);
                        }
                }
            }
        }
        // The base reset runs for every mode, also for ordinal 2 or 4, which have no header
        // loading view to flip back.
        super.onReset();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Scrolling the empty view by the negated offsets keeps it visually fixed while the
        // container scrolls. This happens only when scrollEmptyView is false, which is not the
        // default.
        if (emptyView != null && !scrollEmptyView)
            emptyView.scrollTo(-l, -t);
        if (viewScrollListener != null)
            viewScrollListener.onScrollChanged(l, t, oldl, oldt);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setAssociatedScrollView(View view) {
        associatedScrollView = view;
    }

    public final void setEmptyView(View view) {
        // A null view skips insertion but is still passed to the host and clears emptyView.
        if (view != null) {
            // A clickable view consumes the touches that reach it, so they do not fall through to
            // the list beneath.
            view.setClickable(true);
            int index = UIUtils.getIndexInParent(mRefreshableView);
            if (index >= 0) {
                ViewParent viewParent = view.getParent();
                // A View may have only one parent, and addView throws if the view is still
                // attached, so it is detached first.
                if (viewParent != null && (( viewParent instanceof ViewGroup)))
                    ((ViewGroup)viewParent).removeView(view);

                LinearLayout.LayoutParams layoutParams = EmptyViewLayouts.convertEmptyViewLayoutParams(view.getLayoutParams());
                // The view is inserted at the recycler's index, ahead of it in child order.
                // Without convertible params it falls back to MATCH_PARENT in both directions (-1,
                // -1).
                if (layoutParams != null)
                    addViewInternal(view, index, layoutParams);
                else
                    addViewInternal(view, index, new LinearLayout.LayoutParams(-1, -1));
            }
        }
        if (mRefreshableView instanceof EmptyViewHost)
            ((EmptyViewHost)mRefreshableView).setEmptyViewInternal(view);

        emptyView = view;
    }

    @Override
    public void setExtraEnabled(boolean enabled) {
        super.setExtraEnabled(enabled);
        // headerLoading is null when extras are disabled, so only the base header receives the
        // flag.
        if (headerLoading != null)
            headerLoading.setExtraEnabled(enabled);
    }

    public final void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        scrollListener = onScrollListener;
    }

    public final void setOnViewScrollListener(EmptyViewLayouts.ScrollListener onViewScrollListener) {
        viewScrollListener = onViewScrollListener;
    }

    public final void setScrollEmptyView(boolean scrollEmptyView) {
        this.scrollEmptyView = scrollEmptyView;
    }

    @Override
    public void setSearchEnabled(boolean enabled, View.OnClickListener clickListener, PullToRefreshBase.e onBackPressed) {
        super.setSearchEnabled(enabled, clickListener, onBackPressed);
        // Forwarded to the in-list header as well, so both headers show the same search state.
        if (headerLoading != null)
            headerLoading.setSearchEnabled(enabled, clickListener, onBackPressed);
    }

    /**
     * When set, isReadyForPullStart checks this view's translationY instead of the first child's
     * top.
     */
    public View associatedScrollView;

    public View emptyView;

    /**
     * Created only in handleStyledAttributes when extras are enabled; otherwise it stays null.
     */
    public HeaderLayout headerLoading;

    public RecyclerView.OnScrollListener scrollListener;

    public EmptyViewLayouts.ScrollListener viewScrollListener;

    /**
     * True by default, which means the empty view moves with the container instead of being
     * counter-scrolled.
     */
    public boolean scrollEmptyView = true;

    public boolean mExtrasEnabled = true;

    /**
     * A single shared instance, so removeCallbacks in onRefreshComplete can cancel a completion
     * that is already queued.
     */
    public final Runnable refreshCompleteTask = new Runnable() {
        @Override
        public void run() {
            doOnRefreshCompelete();
        }
    };
}
