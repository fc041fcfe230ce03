/*
 * Vertical feed layout manager that reports a zero scroll offset while the first adapter item is
 * visible and runs smooth scrolls whose speed depends on how far the target is. The attached
 * ExtendRecyclerView is held only between attach and detach. A caller may preset pendingScroller,
 * and the next smoothScrollTo uses it instead of a new FeedSmoothScroller. The ScrollLifecycle
 * callback wraps the scroller's start and stop.
 */
package com.bytedance.android.feedayers.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.recyclerview.ExtendLinearLayoutManager;
import com.handmark.pulltorefresh.library.recyclerview.ExtendRecyclerView;

import app.recycler.overscroll.ScrollLifecycle;

public class FeedLinearLayoutManager extends ExtendLinearLayoutManager {
    /**
     * Set on attach only if none is held and the view is an ExtendRecyclerView; cleared on detach,
     * so the offset override only works while attached.
     */
    public ExtendRecyclerView recyclerView;
    /**
     * Consumed and cleared by the next smoothScrollTo call.
     */
    public RecyclerView.SmoothScroller pendingScroller;

    public FeedLinearLayoutManager(Context context) {
        super(context);
    }

    public FeedLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        // While position 0 is the first visible item, the offset is 0 even if that item is partly
        // scrolled.
        if (this.recyclerView != null && this.recyclerView.getFirstVisiblePosition() == 0) {
            return 0;
        }
        return super.computeVerticalScrollOffset(state);
    }

    @Override
    public void smoothScrollTo(RecyclerView recyclerView, RecyclerView.State state, int index, ScrollLifecycle scrollLifecycle) {
        // Clamps the target into the item range: with 10 items, 15 becomes 9 and -3 becomes 0;
        // with no items, min gives -1 and max turns it into 0.
        int targetIndex = Math.max(Math.min(index, getItemCount() - 1), 0);
        RecyclerView.SmoothScroller finalScroller = this.pendingScroller == null ? new FeedSmoothScroller(recyclerView.getContext(), targetIndex, scrollLifecycle) : this.pendingScroller;
        finalScroller.setTargetPosition(targetIndex);
        startSmoothScroll(finalScroller);
        // Cleared after the scroll starts, so a preset scroller is used for one call only.
        this.pendingScroller = null;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        if (this.recyclerView == null && (recyclerView instanceof ExtendRecyclerView)) {
            this.recyclerView = (ExtendRecyclerView) recyclerView;
        }
        super.onAttachedToWindow(recyclerView);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        this.recyclerView = null;
        super.onDetachedFromWindow(recyclerView, recycler);
    }

    public class FeedSmoothScroller extends LinearSmoothScroller {
        public final float speedPerPixel;
        public ScrollLifecycle scrollCallback;

        public FeedSmoothScroller(Context context, int targetPosition, ScrollLifecycle scrollLifecycle) {
            super(context);
            setTargetPosition(targetPosition);
            // Computed once here, from the target set just above and the first visible item at
            // this moment; later changes to either do not change the speed.
            speedPerPixel = calculateSpeedPerPixel(context.getResources().getDisplayMetrics());
            scrollCallback = scrollLifecycle;
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Time per pixel shrinks as the target gets farther away: target 60 from first visible
            // 0 gives 10 - 60/12 = 5, over 480 dpi about 0.0104 ms per pixel. At a distance of 108
            // or more the factor stays at 1.
            return Math.max(10.0f - (((float) Math.abs(getTargetPosition() - FeedLinearLayoutManager.this.findFirstVisibleItemPosition())) / 12.0f), 1.0f) / ((float) displayMetrics.densityDpi);
        }

        @Override
        public int calculateTimeForScrolling(int dx) {
            // Example: dx -1000 at 0.0104 ms per pixel gives ceil(10.4) = 11 ms; the sign of dx is
            // ignored.
            return (int) Math.ceil(Math.abs(dx) * speedPerPixel);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return FeedLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public void onStart() {
            if (scrollCallback != null) {
                scrollCallback.onStart();
            }
            super.onStart();
        }

        @Override
        public void onStop() {
            super.onStop();
            // The callback is dropped after it fires, so it gets onStop at most once.
            if (scrollCallback != null) {
                scrollCallback.onStop();
                scrollCallback = null;
            }
        }
    }
}
