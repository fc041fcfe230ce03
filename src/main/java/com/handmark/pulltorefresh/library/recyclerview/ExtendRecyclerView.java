/*
 * Adds header and footer support, deferred over-scroll listeners and visible-position helpers to
 * RecyclerView. Header and footer views are recorded as ViewInfo entries, and setAdapter wraps any
 * adapter that is not already a HeaderFooterAdapter in one built over those two lists whenever
 * either list is non-empty. Adding a view while an unwrapped adapter is set re-runs setAdapter so
 * that wrapping happens. Over-scroll listeners added before a layout manager exists are queued and
 * handed over in setLayoutManager. smoothScrollToPosition with a ScrollLifecycle passes the
 * lifecycle to an ExtendLinearLayoutManager by weak reference; otherwise it jumps or skips the
 * scroll and posts onStop itself.
 */
package com.handmark.pulltorefresh.library.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.CollectionUtils;

import app.recycler.overscroll.HeaderFooterAdapter;
import app.recycler.overscroll.OverScrollAttachListener;
import app.recycler.overscroll.OverScrollListener;
import app.recycler.overscroll.ScrollLifecycle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExtendRecyclerView extends RecyclerView {
    /**
     * Queue for listeners added while no layout manager is set; setLayoutManager hands its
     * contents to a manager that implements OverScrollAttachListener and then empties it.
     */
    private CopyOnWriteArrayList<OverScrollListener> mOverScrollListeners;
    /**
     * These list instances are passed to the HeaderFooterAdapter created in setAdapter, and
     * getHeaderView and getFooterView return them directly rather than copies.
     */
    private ArrayList<ViewInfo> mHeaderViewInfos = new ArrayList<>();
    private ArrayList<ViewInfo> mFooterViewInfos = new ArrayList<>();
    /**
     * Scratch buffer reused across staggered-grid queries; it is replaced only when a layout has
     * more spans than it can hold.
     */
    private int[] mTempPosArray;
    /**
     * When true, setAdapter switches the wrapping HeaderFooterAdapter into horizontalMode.
     */
    private boolean isSupportHorizontalHeightMatchWidthWrap = false;

    public ExtendRecyclerView(Context context) {
        super(context);
    }

    public ExtendRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Removes only the first entry whose view is the same instance as v (compared by identity, not
     * equals) and then stops; with no match the list is left unchanged.
     */
    private void removeFixedViewInfo(View v, ArrayList<ViewInfo> where) {
        int len = where.size();
        int i = 0;
        while (true) {
            if (i < len) {
                ViewInfo vi = where.get(i);
                if (vi.view != v) {
                    i++;
                } else {
                    where.remove(i);
                    break;
                }
            } else {
                break;
            }
        }
    }

    /**
     * Counts whatever adapter is set, which after wrapping is the HeaderFooterAdapter rather than
     * the inner adapter; with no adapter the count is 0.
     */
    public int getCount() {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter != null) {
            return adapter.getItemCount();
        }
        return 0;
    }

    public int getHeaderViewsCount() {
        return this.mHeaderViewInfos.size();
    }

    public int getFooterViewsCount() {
        return this.mFooterViewInfos.size();
    }

    /**
     * Returns the live list, so changes a caller makes to it change this view's header record.
     */
    public ArrayList<ViewInfo> getHeaderView() {
        return this.mHeaderViewInfos;
    }

    public ArrayList<ViewInfo> getFooterView() {
        return this.mFooterViewInfos;
    }

    public void addHeaderView(@NonNull View v) {
        addHeaderView(v, null, true);
    }

    /**
     * Records the header first. If an adapter is already set but not yet wrapped, setAdapter is
     * re-run so the new record takes effect through a wrapper.
     */
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        ViewInfo info = new ViewInfo(v);
        info.data = data;
        this.mHeaderViewInfos.add(info);
        RecyclerView.Adapter adapter = super.getAdapter();
        if (adapter != null) {
            if (!HeaderFooterAdapter.class.isInstance(adapter)) {
                setAdapter(adapter);
            }
            // adapter still holds the instance read before setAdapter, so when wrapping has just
            // happened it is the inner adapter that gets notified.
            adapter.notifyDataSetChanged();
        }
    }

    public void addFooterView(@NonNull View v) {
        addFooterView(v, null, true);
    }

    /**
     * Same steps as addHeaderView, applied to the footer record.
     */
    public void addFooterView(@NonNull View v, Object data, boolean isSelectable) {
        ViewInfo info = new ViewInfo(v);
        info.data = data;
        this.mFooterViewInfos.add(info);
        RecyclerView.Adapter adapter = super.getAdapter();
        if (adapter != null) {
            if (!HeaderFooterAdapter.class.isInstance(adapter)) {
                setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns false only when no headers are recorded. Without a HeaderFooterAdapter (including
     * when no adapter is set) the result is true whether or not v was a header. With one, the
     * result is whether that adapter's header list held v; if it did, v is detached from its
     * parent and the data is refreshed.
     */
    public boolean removeHeaderView(@NonNull View v) {
        boolean success;
        if (this.mHeaderViewInfos.size() > 0) {
            if (!HeaderFooterAdapter.class.isInstance(super.getAdapter())) {
                success = true;
            } else {
                HeaderFooterAdapter adapter = (HeaderFooterAdapter) super.getAdapter();
                boolean removed = false;
                if (adapter.headerViews.size() > 0) {
                    removed = adapter.removeFromList(v, adapter.headerViews);
                    if (removed) {
                        UIUtils.detachFromParent(v);
                        adapter.notifyDataSetChanged();
                    }
                }
                success = removed;
            }
            // The local record is pruned in both branches, so a later setAdapter does not wrap v
            // back in.
            removeFixedViewInfo(v, this.mHeaderViewInfos);
            return success;
        }
        return false;
    }

    /**
     * Mirrors removeHeaderView using the footer record and the adapter's footer list.
     */
    public boolean removeFooterView(@NonNull View v) {
        boolean success;
        if (this.mFooterViewInfos.size() > 0) {
            if (!HeaderFooterAdapter.class.isInstance(super.getAdapter())) {
                success = true;
            } else {
                HeaderFooterAdapter adapter = (HeaderFooterAdapter) super.getAdapter();
                boolean removed = false;
                if (adapter.footerViews.size() > 0) {
                    removed = adapter.removeFromList(v, adapter.footerViews);
                    if (removed) {
                        UIUtils.detachFromParent(v);
                        adapter.notifyDataSetChanged();
                    }
                }
                success = removed;
            }
            removeFixedViewInfo(v, this.mFooterViewInfos);
            return success;
        }
        return false;
    }

    /**
     * Headers occupy the first positions of the wrapper: with 2 headers, positions 0 and 1.
     * Without a HeaderFooterAdapter the result is always false.
     */
    public boolean isHeader(int position) {
        RecyclerView.Adapter adapter = super.getAdapter();
        return (adapter instanceof HeaderFooterAdapter) && position < ((HeaderFooterAdapter) adapter).getHeaderViewsCount();
    }

    public boolean isFooter(int position) {
        RecyclerView.Adapter adapter = super.getAdapter();
        if (!(adapter instanceof HeaderFooterAdapter)) {
            return false;
        }
        HeaderFooterAdapter wrapped = (HeaderFooterAdapter) adapter;
        int adaptercount = wrapped.getItemCount();
        // Footers fill the last positions of the wrapper's count: with 10 items and 2 footers,
        // positions 8 and 9 are footers and 10 is not.
        if (adaptercount - wrapped.getFooterViewsCount() <= position && position < adaptercount) {
            return true;
        }
        return false;
    }

    /**
     * Queued listeners move to the new manager only if it implements OverScrollAttachListener, and
     * only then is the queue emptied; otherwise they stay queued for a later manager.
     */
    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        super.setLayoutManager(layout);
        if ((layout instanceof OverScrollAttachListener) && !CollectionUtils.isEmpty(this.mOverScrollListeners)) {
            Iterator<OverScrollListener> it = this.mOverScrollListeners.iterator();
            while (it.hasNext()) {
                OverScrollListener listener = it.next();
                ((OverScrollAttachListener) layout).onAttachOverScroll(listener);
            }
            this.mOverScrollListeners.clear();
        }
    }

    /**
     * With no manager the listener is queued; with an OverScrollAttachListener manager it is
     * attached at once; with any other manager it is not stored at all.
     */
    public void addOverScrollListener(OverScrollListener listener) {
        if (listener == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            if (this.mOverScrollListeners == null) {
                this.mOverScrollListeners = new CopyOnWriteArrayList<>();
            }
            this.mOverScrollListeners.add(listener);
        } else if (layoutManager instanceof OverScrollAttachListener) {
            ((OverScrollAttachListener) layoutManager).onAttachOverScroll(listener);
        }
    }

    /**
     * Removes the listener from the queue and also detaches it from the current manager, so it is
     * dropped whichever of the two holds it.
     */
    public void removeOverScrollListener(OverScrollListener listener) {
        if (listener == null) {
            return;
        }
        if (!CollectionUtils.isEmpty(this.mOverScrollListeners)) {
            this.mOverScrollListeners.remove(listener);
        }
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof OverScrollAttachListener) {
            ((OverScrollAttachListener) layoutManager).onDetachOverScroll(listener);
        }
    }

    /**
     * Empties both records without notifying or rewrapping the current adapter.
     */
    public void clearViewInfo() {
        this.mHeaderViewInfos.clear();
        this.mFooterViewInfos.clear();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Wraps only when there is something to add and the adapter is not already a wrapper. A
        // null adapter is wrapped too when headers or footers exist, which is why getOriginAdapter
        // falls back to the wrapper when its inner adapter is null.
        if ((this.mHeaderViewInfos.size() > 0 || this.mFooterViewInfos.size() > 0) && !HeaderFooterAdapter.class.isInstance(adapter)) {
            adapter = new HeaderFooterAdapter(this.mHeaderViewInfos, this.mFooterViewInfos, adapter);
        }
        // The flag is pushed only when it is true, so turning it off later leaves an existing
        // wrapper's horizontalMode unchanged.
        if (this.isSupportHorizontalHeightMatchWidthWrap && HeaderFooterAdapter.class.isInstance(adapter)) {
            ((HeaderFooterAdapter) adapter).horizontalMode = this.isSupportHorizontalHeightMatchWidthWrap;
        }
        super.setAdapter(adapter);
    }

    /**
     * Takes effect at the next setAdapter call, not on the adapter already set.
     */
    public void setAdapterToHorizontalHeightMatchWidthWrap(boolean horizontalHeightMatchWidthWrap) {
        this.isSupportHorizontalHeightMatchWidthWrap = horizontalHeightMatchWidthWrap;
    }

    /**
     * Unwraps a HeaderFooterAdapter to the adapter the caller supplied. It returns the wrapper
     * itself when the inner adapter is null, and null when no adapter is set.
     */
    public RecyclerView.Adapter getOriginAdapter() {
        RecyclerView.Adapter adapter = super.getAdapter();
        if (HeaderFooterAdapter.class.isInstance(adapter)) {
            RecyclerView.Adapter tmpAdapter = ((HeaderFooterAdapter) adapter).innerAdapter;
            if (tmpAdapter != null) {
                return tmpAdapter;
            }
        }
        return adapter;
    }

    public void smoothScrollToPosition(int position, final ScrollLifecycle lifecycle) {
        // While layout is frozen no scroll happens, but a supplied lifecycle still gets onStop so
        // the caller learns the request has ended.
        if (isLayoutFrozen()) {
            if (lifecycle != null) {
                // Posting delivers onStop after this call returns instead of during it.
                post(new Runnable() {
                    @Override
                    public void run() {
                        lifecycle.onStop();
                    }
                });
                return;
            }
            return;
        }
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof ExtendLinearLayoutManager) {
            ExtendLinearLayoutManager extendLinearLayoutManager = (ExtendLinearLayoutManager) layoutManager;
            if (extendLinearLayoutManager.smoothScrollListener != null) {
                // Drops any lifecycle stored earlier but never used, so it cannot be reported for
                // this scroll; when lifecycle is null the manager then runs the scroll without
                // one.
                extendLinearLayoutManager.smoothScrollListener.clear();
            }
            if (lifecycle != null) {
                // Stored weakly for the manager's smoothScrollToPosition, which the plain
                // smoothScrollToPosition call at the end of this method reaches.
                extendLinearLayoutManager.smoothScrollListener = new WeakReference<>(lifecycle);
            }
        } else if (lifecycle != null) {
            // Other layout managers get no lifecycle relay, so with a lifecycle the list jumps
            // straight to the position and onStop is posted; without one the plain smooth scroll
            // below runs.
            scrollToPosition(position);
            post(new Runnable() {
                @Override
                public void run() {
                    lifecycle.onStop();
                }
            });
            return;
        }
        smoothScrollToPosition(position);
    }

    /**
     * Pairs a header or footer view with the arbitrary data supplied when it was added.
     */
    public static class ViewInfo {
        public Object data;
        public View view;

        public ViewInfo(View v) {
            this.view = v;
        }
    }

    /**
     * Linear layouts report their first visible item. Staggered grids take the smallest
     * first-visible position across all spans. Any other manager falls back to the adapter
     * position of the first attached child, and -1 when there are no children.
     */
    public int getFirstVisiblePositionWithoutHideItem() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int spanCount = staggeredGridLayoutManager.getSpanCount();
            if (spanCount <= 0) {
                return -1;
            }
            // findFirstVisibleItemPositions needs room for one entry per span; a larger leftover
            // buffer is fine because the loop reads only spanCount entries.
            if (this.mTempPosArray == null || this.mTempPosArray.length < spanCount) {
                this.mTempPosArray = new int[spanCount];
            }
            staggeredGridLayoutManager.findFirstVisibleItemPositions(this.mTempPosArray);
            if (this.mTempPosArray == null || this.mTempPosArray.length <= 0) {
                return Integer.MAX_VALUE;
            }
            // Spans reporting [5, 3, 7] give 3, the earliest item shown in any column.
            int min = this.mTempPosArray[0];
            for (int i = 1; i < spanCount; i++) {
                if (this.mTempPosArray[i] < min) {
                    min = this.mTempPosArray[i];
                }
            }
            return min;
        } else if (getChildCount() > 0) {
            return getChildAdapterPosition(getChildAt(0));
        } else {
            return -1;
        }
    }

    /**
     * Same dispatch as getFirstVisiblePositionWithoutHideItem, but it takes the last visible item
     * and, for staggered grids, the largest position across spans.
     */
    public int getLastVisiblePosition() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int spanCount = staggeredGridLayoutManager.getSpanCount();
            if (spanCount <= 0) {
                return -1;
            }
            if (this.mTempPosArray == null || this.mTempPosArray.length < spanCount) {
                this.mTempPosArray = new int[spanCount];
            }
            staggeredGridLayoutManager.findLastVisibleItemPositions(this.mTempPosArray);
            if (this.mTempPosArray == null || this.mTempPosArray.length <= 0) {
                return Integer.MIN_VALUE;
            }
            // Spans reporting [5, 8, 7] give 8, the latest item shown in any column.
            int max = this.mTempPosArray[0];
            for (int i = 1; i < spanCount; i++) {
                if (this.mTempPosArray[i] > max) {
                    max = this.mTempPosArray[i];
                }
            }
            return max;
        } else if (getChildCount() > 0) {
            // The last attached child stands in for the last visible item when the manager offers
            // no query.
            return getChildAdapterPosition(getChildAt(getChildCount() - 1));
        } else {
            return -1;
        }
    }

    /**
     * Uses the first attached child regardless of layout manager, so the result can differ from
     * getFirstVisiblePositionWithoutHideItem, which asks the manager what is actually visible.
     */
    public int getFirstVisiblePosition() {
        if (getChildCount() > 0) {
            return getChildAdapterPosition(getChildAt(0));
        }
        return -1;
    }
}
