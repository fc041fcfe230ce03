/*
 * Feed list that installs a LinearLayoutManager, records the screen size once at construction, and
 * can scale fast flings by velocityFactor. The visible-position getters replace the parent's -1
 * result with a position worked out from what is laid out.
 */
package com.android.community.supreme.common.infrastruct.feedrecyclerview

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager

import app.ui.refresh.list.VisibilityGatedRecyclerView

import kotlin.math.abs

open class FeedRecyclerView(context: Context?, attrs: AttributeSet?) : VisibilityGatedRecyclerView(context, attrs) {
    val linearLayoutManager = LinearLayoutManager(getContext())
    /**
     * Screen size in pixels, read once in init, so a later rotation does not update it.
     */
    private var screenHeight = 0
    private var screenWidth = 0
    /**
     * Multiplier for fast flings; 1 leaves every fling untouched.
     */
    var velocityFactor: Float = 1f
    /**
     * Fraction of the screen size a fling speed must reach before it is scaled.
     */
    var velocityThreshold: Float = 0.9f

    init {
        layoutManager = linearLayoutManager
        val r = this.context.resources
        val displayMetrics = r.displayMetrics
        screenHeight = displayMetrics!!.heightPixels
        screenWidth = displayMetrics.widthPixels
    }

    fun stopScrollAndAwaken() {
        // Does nothing while layout is frozen.
        if (!isLayoutFrozen) {
            stopScroll()
            awakenScrollBars()
        }
    }

    fun setSelectionFromTop(position: Int) {
        stopScrollAndAwaken()
    }

    /**
     * Each axis is scaled on its own: with a 1920-pixel-high screen, threshold 0.9 and factor 0.5,
     * a vertical speed of 2000 reaches 1728 and becomes 1000, while 1500 passes unchanged.
     */
    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        if (velocityFactor == 1.0f) {
            return super.fling(velocityX, velocityY)
        }
        val velocX = if (abs(velocityX) >= screenWidth * velocityThreshold) {
            (velocityX * velocityFactor).toInt()
        } else {
            velocityX
        }
        val velocY = if (abs(velocityY) >= screenHeight * velocityThreshold) {
            (velocityY * velocityFactor).toInt()
        } else {
            velocityY
        }
        return super.fling(velocX, velocY)
    }

    override fun smoothScrollBy(dx: Int, dy: Int) {
        super.smoothScrollBy(dx, dy)
    }

    override fun smoothScrollToPosition(position: Int) {
        super.smoothScrollToPosition(position)
    }

    override fun scrollToPosition(position: Int) {
        super.scrollToPosition(position)
    }

    override fun scrollBy(x: Int, y: Int) {
        super.scrollBy(x, y)
    }

    //避免首次获取值为-1
    override fun getFirstVisiblePosition(): Int {
        val firstPosition = super.getFirstVisiblePosition()
        return if (firstPosition == -1) {
            0
        } else {
            firstPosition
        }
    }

    override fun getLastVisiblePosition(): Int {
        val lastPosition = super.getLastVisiblePosition()
        return if (lastPosition == -1) {
            // Estimate when the parent has none: first position 0 with 5 children gives 4, and
            // with no children this yields -1.
            getFirstVisiblePosition() + childCount - 1
        } else {
            lastPosition
        }
    }
}
