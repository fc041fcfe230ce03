package com.handmark.pulltorefresh.library.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.recycler.overscroll.OverScrollAttachListener;
import app.recycler.overscroll.OverScrollListener;
import app.recycler.overscroll.OverScrollRecyclerView;
import app.recycler.overscroll.PullRecyclerBase;
import app.refresh.recycler.core.loading.HeaderLayout;
import ui.feed.header.CategoryHeaderLayout;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Pull-to-refresh wrapper around a two-column staggered grid, with the category loading header.
 */
public class PullToRefreshStaggeredGridRecyclerView extends PullRecyclerBase<OverScrollRecyclerView> {

    public PullToRefreshStaggeredGridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public OverScrollRecyclerView createRecycler(Context context, AttributeSet attrs) {
        OverScrollRecyclerView recyclerView = super.createRecycler(context, attrs);
        recyclerView.setLayoutManager(new GridLayoutManager(2));
        return recyclerView;
    }

    @Override
    public HeaderLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        return new CategoryHeaderLayout(context, mode, getPullToRefreshScrollDirection(), attrs);
    }

    /**
     * Two-column vertical staggered grid that reports the part of a vertical scroll it could not
     * take (past the top or the bottom) to the list's over-scroll listeners.
     */
    public static class GridLayoutManager extends StaggeredGridLayoutManager implements OverScrollAttachListener {
        public final CopyOnWriteArrayList<OverScrollListener> scrollListeners = new CopyOnWriteArrayList<>();

        public GridLayoutManager(int spanCount) {
            super(spanCount, VERTICAL);
        }

        @Override
        public void onAttachOverScroll(OverScrollListener listener) {
            if (listener != null && !scrollListeners.contains(listener)) {
                scrollListeners.add(listener);
            }
        }

        @Override
        public void onDetachOverScroll(OverScrollListener listener) {
            scrollListeners.remove(listener);
        }

        @Override
        public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
            int scrollY = super.scrollVerticallyBy(dy, recycler, state);
            int invalidScroll = dy - scrollY;
            if (invalidScroll != 0) {
                for (OverScrollListener listener : scrollListeners) {
                    listener.onOverScrollStart(invalidScroll);
                }
            }
            return scrollY;
        }
    }
}
