/*
 * A LinearLayoutManager that tells registered listeners how much of each scroll it could not use,
 * and runs smooth scrolls whose speed depends on distance and that report when they start and
 * stop. After every scroll step, any leftover distance goes to each FlingListener: horizontal
 * leftovers go to onFlingStopped and vertical leftovers to onFling. smoothScrollToPosition takes
 * the StartStopListener held in scrollListenerRef, clears that reference and starts a
 * ListenerSmoothScroller. That scroller calls the listener around the scroll and then drops it.
 * Predictive item animations are turned off.
 */
package com.android.community.supreme.widget.pulltorefreshrecyclerview.recyclerview;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.common.utility.collection.CollectionUtils;

import app.ui.refresh.list.FlingListener;
import app.ui.refresh.list.LayoutCallbackHost;
import app.ui.refresh.list.StartStopListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExtendLinearLayoutManager extends LinearLayoutManager implements
        LayoutCallbackHost {

    /**
     * Null until the first addLayoutCallback. The copy-on-write list lets the scroll loops iterate
     * while listeners are being added.
     */
    public CopyOnWriteArrayList<FlingListener> scrollListeners;

    public ExtendLinearLayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override
    public void addLayoutCallback(FlingListener callback) {
        // Null callbacks are ignored, and a callback already in the list (by equals) is not added
        // twice.
        if (callback == null) {
            return;
        }

        if (scrollListeners == null) {
            scrollListeners = new CopyOnWriteArrayList<>();
        } else if (scrollListeners.contains(callback)) {
            return;
        }
        scrollListeners.add(callback);
    }


    public void smoothScrollToPositionWithListener(RecyclerView recyclerView, int position, StartStopListener listener) {
        // Clamps the target to [0, itemCount-1]. For example, position 50 with 10 items becomes 9,
        // and with 0 items min gives -1 and max raises it to 0.
        int targetPosition = Math.max(Math.min(position, getItemCount() - 1), 0);
        ListenerSmoothScroller listenerSmoothScroller = new ListenerSmoothScroller(recyclerView.getContext(), targetPosition, listener);
        startSmoothScroll(listenerSmoothScroller);
    }

    @Override
    public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
        return super.onRequestChildFocus(parent, state, child, focused);
    }

    @Override
    public int scrollHorizontallyBy(int scrollAmount,
                                    RecyclerView.Recycler recycler,
                                    RecyclerView.State state) {

        int scrolled = super.scrollHorizontallyBy(scrollAmount, recycler, state);

        if(!CollectionUtils.isEmpty(scrollListeners)) {
            // The part of the request the superclass could not scroll, for example at a list edge.
            // A request of 100 px that consumed 40 gives 60, with the sign of the original
            // direction.
            int excess = scrollAmount - scrolled;
            if(excess != 0) {
                for(FlingListener listener : scrollListeners) {
                    listener.onFlingStopped(excess);
                }
            }
        }
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int scrollAmount,
                                  RecyclerView.Recycler recycler,
                                  RecyclerView.State state) {

        int scrolled = super.scrollVerticallyBy(scrollAmount, recycler, state);
        if(!CollectionUtils.isEmpty(scrollListeners)) {
            int excess = scrollAmount - scrolled;
            if(excess != 0) {
                for(FlingListener listener : scrollListeners) {
                    listener.onFling(excess);
                }
            }
        }
        return scrolled;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The weakly held listener is used for this one scroll and then the reference is cleared.
        // A later smoothScrollToPosition therefore runs without a listener unless
        // scrollListenerRef is set again.
        smoothScrollToPositionWithListener(recyclerView, position, scrollListenerRef != null ? scrollListenerRef.get() : null);
        if (scrollListenerRef != null) {
            scrollListenerRef.clear();
        }
    }


    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
    /**
     * Set from outside before calling smoothScrollToPosition. The weak reference keeps the manager
     * from holding the listener between scrolls.
     */
    public WeakReference<StartStopListener> scrollListenerRef;

    public class ListenerSmoothScroller extends LinearSmoothScroller {

        /**
         * Milliseconds per pixel, fixed when the scroller is built from the distance between the
         * target and the first visible item at that moment.
         */
        public final float speedPerPixel;
        public StartStopListener listener;

        public ListenerSmoothScroller(Context context, int targetPosition, StartStopListener listener) {
            super(context);
            setTargetPosition(targetPosition);
            // Must come after setTargetPosition, because calculateSpeedPerPixel reads
            // getTargetPosition.
            speedPerPixel = calculateSpeedPerPixel(context.getResources().getDisplayMetrics());
            this.listener = listener;
        }

        /**
         * Worked example at 480 dpi: a distance of 24 items gives (10 - 2) / 480 ≈ 0.0167 ms/px.
         * From 108 items on, the floor of 1 applies and gives 1/480 ms/px.
         */
        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // the farther the target from the first visible item, the faster the scroll
            return Math.max(10f - Math.abs(getTargetPosition() - findFirstVisibleItemPosition()) / 12f, 1f) / displayMetrics.densityDpi;
        }

        @Override
        public int calculateTimeForScrolling(int dx) {
            // Rounds up, so any nonzero dx takes at least 1 ms. For example, 1200 px at 1/480
            // ms/px is 2.5, which becomes 3 ms.
            return (int) Math.ceil(Math.abs(dx) * speedPerPixel);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // The direction toward the target comes from the outer manager.
            return ExtendLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public void onStart() {
            if (listener != null) {
                // The listener hears onStart before the superclass starts the scroll.
                listener.onStart();
            }
            super.onStart();
        }

        @Override
        public void onStop() {
            // The superclass finishes stopping first. Nulling the listener means it receives
            // onStop at most once for this scroller.
            super.onStop();
            if (listener != null) {
                listener.onStop();
                //清空防止泄漏
                listener = null;
            }
        }
    }

}
