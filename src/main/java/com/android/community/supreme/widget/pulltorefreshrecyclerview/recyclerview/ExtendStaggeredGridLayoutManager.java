/*
 * A StaggeredGridLayoutManager that reports unused scroll distance to registered FlingListeners,
 * in the same way as the linear variant. Horizontal leftovers go to onFlingStopped and vertical
 * ones to onFling. Smooth scrolling uses a LinearSmoothScroller built by the static factory a,
 * which asks the manager for the scroll direction and snaps with a fixed preference. Predictive
 * item animations are disabled.
 */
package com.android.community.supreme.widget.pulltorefreshrecyclerview.recyclerview;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bytedance.common.utility.collection.CollectionUtils;

import app.ui.refresh.list.FlingListener;
import app.ui.refresh.list.LayoutCallbackHost;

import java.util.concurrent.CopyOnWriteArrayList;

public class ExtendStaggeredGridLayoutManager extends StaggeredGridLayoutManager implements
		LayoutCallbackHost {


	/**
	 * Created lazily on the first add. Copy-on-write allows the scroll loops to iterate while
	 * listeners are added.
	 */
	public CopyOnWriteArrayList<FlingListener> scrollListeners;

	public ExtendStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

    @Override
    public void addLayoutCallback(FlingListener callback) {
        // Null callbacks and callbacks already present (by equals) are ignored.
        if(callback == null) {
            return;
        }

        if(scrollListeners == null) {
            scrollListeners = new CopyOnWriteArrayList<>();
        } else {
            if(scrollListeners.contains(callback)) {
                return;
            }
        }
        scrollListeners.add(callback);
    }


    @Override
    public int scrollHorizontallyBy(int scrollAmount, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(scrollAmount, recycler, state);

        if(!CollectionUtils.isEmpty(scrollListeners)) {
            // Requested minus consumed distance. For example, asking for -80 px at the top and
            // getting -30 gives -50 to the listeners.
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
    public int scrollVerticallyBy(int scrollAmount, RecyclerView.Recycler recycler, RecyclerView.State state) {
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
        // The position is passed on as given, and a new scroller is created for every call.
        LinearSmoothScroller smoothScroller = a(this, recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * The smooth scroller of manager, which FeedStaggeredGridLayoutManager also starts.
     */
    public static LinearSmoothScroller a(final ExtendStaggeredGridLayoutManager manager, Context context) {
        // Returns an unstarted scroller. The caller must set a target position and start it, as
        // smoothScrollToPosition does.
        return new LinearSmoothScroller(context) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // The manager derives the direction from targetPosition relative to the first
                // attached child.
                return manager.computeScrollVectorForPosition(targetPosition);
            }
            // The snapPreference argument is ignored. 0 is LinearSmoothScroller's SNAP_TO_ANY, so
            // the view moves the shortest distance needed to become fully visible.
            @Override
            public int calculateDyToMakeVisible(View view, int snapPreference) {
                // always snap using the default preference
                final int dy = super.calculateDyToMakeVisible(view, 0);
                return dy;
            }
        };
    }

	/**
	 * Returning false turns off predictive item animations for this manager.
	 */
	@Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
