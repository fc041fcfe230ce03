/*
 * Staggered-grid layout manager for a feed that keeps a reference to its attached
 * ExtendRecyclerView. The reference is taken on attach and cleared on detach, so the scroll-offset
 * report can ask for the first visible position. Smooth scrolls run through a scroller obtained
 * from the parent class.
 */
package com.bytedance.news.common.basefeed.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.handmark.pulltorefresh.library.recyclerview.ExtendRecyclerView
import com.android.community.supreme.widget.pulltorefreshrecyclerview.recyclerview.ExtendStaggeredGridLayoutManager

class FeedStaggeredGridLayoutManager(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : ExtendStaggeredGridLayoutManager(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Assigned here only while still null, so a value set earlier elsewhere is kept. It is null
     * between detach and the next attach.
     */
    @JvmField
    var recyclerView: ExtendRecyclerView? = null

    override fun smoothScrollToPosition(recyclerView: androidx.recyclerview.widget.RecyclerView, state: androidx.recyclerview.widget.RecyclerView.State, position: Int) {
        val linearSmoothScroller: RecyclerView.SmoothScroller = ExtendStaggeredGridLayoutManager.a(this, recyclerView.context)
        // The target must be set before startSmoothScroll so the scroller knows where to stop.
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }

    // Report a zero offset while the first item is still visible.
    override fun computeVerticalScrollOffset(state: androidx.recyclerview.widget.RecyclerView.State): Int {
        // Copy to a local so the type check can smart-cast the mutable field. When it is null, the
        // parent's offset is used.
        val extendRecyclerView = recyclerView
        if ((extendRecyclerView is ExtendRecyclerView) && extendRecyclerView.getFirstVisiblePosition() == 0) {
            return 0
        }
        return super.computeVerticalScrollOffset(state)
    }

    override fun onAttachedToWindow(recyclerView: androidx.recyclerview.widget.RecyclerView?) {
        if (recyclerView is ExtendRecyclerView && this.recyclerView == null) {
            this.recyclerView = recyclerView
        }
        super.onAttachedToWindow(recyclerView)
    }

    override fun onDetachedFromWindow(recyclerView: androidx.recyclerview.widget.RecyclerView, recycler: androidx.recyclerview.widget.RecyclerView.Recycler?) {
        // Cleared so computeVerticalScrollOffset falls back to the parent's value and the detached
        // view is no longer referenced.
        this.recyclerView = null
        super.onDetachedFromWindow(recyclerView, recycler)
    }

    override fun onLayoutChildren(recycler: androidx.recyclerview.widget.RecyclerView.Recycler?, state: androidx.recyclerview.widget.RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
    }
}
