/*
 * Extends a linear RecyclerView layout manager with two hooks. Each horizontal or vertical scroll
 * goes to the base class first, and whatever part of the requested distance it did not consume is
 * reported to every attached OverScrollListener, horizontal leftovers through onOverScrollEnd and
 * vertical ones through onOverScrollStart. Smooth scrolls run through ListenerSmoothScroller,
 * whose speed depends on how far the target lies from the first visible item and which relays
 * start and stop to a ScrollLifecycle. That lifecycle arrives through the weak
 * smoothScrollListener field, which ExtendRecyclerView sets before triggering
 * smoothScrollToPosition and which that call then clears.
 */
package com.handmark.pulltorefresh.library.recyclerview;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.common.utility.collection.CollectionUtils;

import app.recycler.overscroll.OverScrollAttachListener;
import app.recycler.overscroll.OverScrollListener;
import app.recycler.overscroll.ScrollLifecycle;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExtendLinearLayoutManager extends LinearLayoutManager implements OverScrollAttachListener {
    /**
     * Created on the first attach. Iteration over a CopyOnWriteArrayList works on a snapshot, so a
     * listener attaching or detaching during a scroll callback does not disturb the loop in
     * progress.
     */
    public CopyOnWriteArrayList<OverScrollListener> scrollListeners;
    /**
     * Held weakly and consumed by the next smoothScrollToPosition call, which hands the lifecycle
     * to the scroller and clears the reference.
     */
    public WeakReference<ScrollLifecycle> smoothScrollListener;

    public ExtendLinearLayoutManager(Context context) {
        super(context);
    }

    public ExtendLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onAttachOverScroll(OverScrollListener listener) {
        // Null is ignored, and a listener that is already attached is not added again, so each
        // listener is told about a given scroll only once.
        if (listener == null) {
            return;
        }
        if (this.scrollListeners == null) {
            this.scrollListeners = new CopyOnWriteArrayList<>();
        } else if (this.scrollListeners.contains(listener)) {
            return;
        }
        this.scrollListeners.add(listener);
    }

    @Override
    public void onDetachOverScroll(OverScrollListener listener) {
        if (this.scrollListeners != null && listener != null) {
            this.scrollListeners.remove(listener);
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
        return super.onRequestChildFocus(parent, state, child, focused);
    }

    public void smoothScrollTo(RecyclerView recyclerView, RecyclerView.State state, int position, ScrollLifecycle scrollListener) {
        // Clamps the target into [0, itemCount - 1]: with 12 items, position 20 becomes 11 and -3
        // becomes 0. With no items the min yields -1, which the max lifts to 0.
        int target = Math.max(Math.min(position, getItemCount() - 1), 0);
        ListenerSmoothScroller scroller = new ListenerSmoothScroller(recyclerView.getContext(), target, scrollListener);
        startSmoothScroll(scroller);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrollX = super.scrollHorizontallyBy(dx, recycler, state);
        if (!CollectionUtils.isEmpty(this.scrollListeners)) {
            // The distance the base class could not scroll, for example dx 30 with 12 consumed at
            // an edge leaves 18. Zero means the scroll fit entirely and no listener is called.
            int invalidScroll = dx - scrollX;
            if (invalidScroll != 0) {
                Iterator<OverScrollListener> it = this.scrollListeners.iterator();
                while (it.hasNext()) {
                    OverScrollListener listener = it.next();
                    listener.onOverScrollEnd(invalidScroll);
                }
            }
        }
        return scrollX;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrollY = super.scrollVerticallyBy(dy, recycler, state);
        if (!CollectionUtils.isEmpty(this.scrollListeners)) {
            // Same leftover calculation as the horizontal case, but vertical leftovers are
            // reported through onOverScrollStart.
            int invalidScroll = dy - scrollY;
            if (invalidScroll != 0) {
                Iterator<OverScrollListener> it = this.scrollListeners.iterator();
                while (it.hasNext()) {
                    OverScrollListener listener = it.next();
                    listener.onOverScrollStart(invalidScroll);
                }
            }
        }
        return scrollY;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        ScrollLifecycle scrollListener;
        // If no lifecycle was stored, or its referent has been collected, the scroller runs
        // without a listener.
        if (this.smoothScrollListener != null) {
            scrollListener = this.smoothScrollListener.get();
        } else {
            scrollListener = null;
        }
        smoothScrollTo(recyclerView, state, position, scrollListener);
        // Clearing the reference limits the lifecycle to this single scroll, so a later
        // smoothScrollToPosition without a new lifecycle reports to nobody.
        if (this.smoothScrollListener != null) {
            this.smoothScrollListener.clear();
        }
    }

    /**
     * Smooth scroller aimed at an already clamped position. It scales its speed by how far the
     * target is and forwards start and stop to an optional ScrollLifecycle.
     */
    public class ListenerSmoothScroller extends LinearSmoothScroller {
        public ScrollLifecycle scrollListener;
        public final float speedPerPixel;

        public ListenerSmoothScroller(Context context, int position, ScrollLifecycle listener) {
            super(context);
            setTargetPosition(position);
            // Computed after setTargetPosition because calculateSpeedPerPixel reads the target;
            // the result is final, so the speed stays fixed for this scroller's whole run.
            this.speedPerPixel = calculateSpeedPerPixel(context.getResources().getDisplayMetrics());
            this.scrollListener = listener;
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Time per pixel shrinks as the target lies farther away, never below 1 / densityDpi
            int distance = Math.abs(getTargetPosition() - ExtendLinearLayoutManager.this.findFirstVisibleItemPosition());
            // With a target 24 items away the factor is 10 - 24 / 12 = 8, giving 8 / densityDpi ms
            // per pixel; from 108 items on the factor stays at 1.
            return Math.max(10.0f - distance / 12.0f, 1.0f) / displayMetrics.densityDpi;
        }

        @Override
        public int calculateTimeForScrolling(int dx) {
            // Rounds up so any nonzero move takes at least 1 ms: at a speed of 0.025, dx -150
            // gives 3.75, which becomes 4.
            return (int) Math.ceil(Math.abs(dx) * this.speedPerPixel);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Takes the scroll direction from the outer layout manager, which knows its
            // orientation and the current item positions.
            return ExtendLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public void onStart() {
            // The listener hears onStart before the base scroller starts its own bookkeeping.
            if (this.scrollListener != null) {
                this.scrollListener.onStart();
            }
            super.onStart();
        }

        @Override
        public void onStop() {
            // The listener is notified after the base scroller has stopped and is then dropped, so
            // a repeated onStop does not call it twice.
            super.onStop();
            if (this.scrollListener != null) {
                this.scrollListener.onStop();
                this.scrollListener = null;
            }
        }
    }
}
