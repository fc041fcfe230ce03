/*
 * A recycler view with over-scroll support that installs its own linear layout manager when built,
 * shares a view pool from the hosting activity when that activity offers one, and records the
 * display size. That size is used by fling, which scales fast flings on each axis by
 * velocityFactor. The visible-position getters substitute fallbacks when the superclass reports
 * NO_POSITION. Both constructors run init, so every instance starts with the linear layout
 * manager.
 */
package app.feed.pool

import android.content.Context
import android.util.AttributeSet
import app.community.util.getActivityFromView
import app.recycler.overscroll.OverScrollAttachListener
import app.recycler.overscroll.OverScrollRecyclerView
import com.bytedance.android.feedayers.view.FeedLinearLayoutManager
import com.bytedance.news.common.basefeed.view.FeedStaggeredGridLayoutManager
import kotlin.math.abs

open class FeedRecyclerView2 : OverScrollRecyclerView {

    @JvmField
    var linearLayoutManager: FeedLinearLayoutManager? = null
    @JvmField
    var screenHeight: Int = 0
    @JvmField
    var screenWidth: Int = 0
    /**
     * Multiplier applied to fast flings; at exactly 1 fling skips all scaling.
     */
    var velocityFactor: Float = 1f
    /**
     * Fraction of the screen dimension a velocity must reach before it is scaled.
     */
    var velocityThreshold: Float = 0.9f

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    /**
     * The pool is wrapped in DelegatingViewPool only when the activity implements
     * RecycledPoolFactory and returns a non-null pool; otherwise the view keeps its default pool.
     */
    fun init() {
        linearLayoutManager = FeedLinearLayoutManager(context)
        linearLayoutManager?.setRecycleChildrenOnDetach(true)
        layoutManager = linearLayoutManager
        val activity = getActivityFromView(this)
        if (activity is RecycledPoolFactory) {
            val pool = (activity as RecycledPoolFactory).getPool(true)
            if (pool != null) {
                setRecycledViewPool(DelegatingViewPool(pool))
            }
        }
        val dm = context.resources.displayMetrics!!
        screenHeight = dm.heightPixels
        screenWidth = dm.widthPixels
    }

    override fun getFirstVisiblePosition(): Int {
        var pos = super.getFirstVisiblePosition()
        if (pos == NO_POSITION) {
            pos = 0
        }
        // With a staggered grid the position is moved back by one row of spans and clamped at 0,
        // e.g. position 5 with spanCount 2 gives 3, and position 1 gives 0.
        return if (layoutManager is FeedStaggeredGridLayoutManager) {
            val lm = layoutManager as FeedStaggeredGridLayoutManager
            val i = pos - lm.spanCount
            if (i < 0) 0 else i
        } else {
            pos
        }
    }

    override fun getLastVisiblePosition(): Int {
        var pos = super.getLastVisiblePosition()
        if (pos == NO_POSITION) {
            // Falls back to the adjusted first position plus the child count minus one, so with
            // first position 0 and no children the result is -1.
            val pos2 = firstVisiblePosition
            pos = pos2 + childCount - 1
        }
        return pos
    }

    fun getLinearLayoutManager(): OverScrollAttachListener {
        // Throws NullPointerException if linearLayoutManager has been set to null.
        return linearLayoutManager ?: throw NullPointerException()
    }

    override fun scrollBy(x: Int, y: Int) {
        super.scrollBy(x, y)
    }

    override fun scrollToPosition(position: Int) {
        super.scrollToPosition(position)
    }

    fun setSelectionFromTop(position: Int) {
        // Does nothing while layout is frozen; stopScroll runs first so a running fling cannot
        // move the list off the item placed at offset 0.
        if (!isLayoutFrozen) {
            stopScroll()
            linearLayoutManager?.scrollToPositionWithOffset(position, 0)
            awakenScrollBars()
        }
    }

    override fun smoothScrollBy(dx: Int, dy: Int) {
        super.smoothScrollBy(dx, dy)
    }

    override fun smoothScrollToPosition(position: Int) {
        super.smoothScrollToPosition(position)
    }

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        return if (velocityFactor == 1f) {
            super.fling(velocityX, velocityY)
        } else {
            // Each axis is checked on its own, e.g. with screenHeight 2000 and threshold 0.9 the
            // limit is 1800, so velocityY 2500 with factor 0.5 becomes 1250 while 1000 passes
            // unchanged.
            super.fling(if (abs(velocityX) >= screenWidth * velocityThreshold) {
                (velocityX * velocityFactor).toInt()
            } else {
                velocityX
            }, if (abs(velocityY) >= screenHeight * velocityThreshold) {
                (velocityY * velocityFactor).toInt()
            } else {
                velocityY
            })
        }
    }

}
