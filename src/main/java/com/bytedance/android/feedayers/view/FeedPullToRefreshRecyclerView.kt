/*
 * A pull-to-refresh container whose inner list is a FeedRecyclerView2 inflated from
 * feed_recycler_view_layout. After every mode update it sets the header layout and loading view
 * back to full opacity.
 */
package com.bytedance.android.feedayers.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import app.feed.pool.FeedRecyclerView2
import app.recycler.overscroll.PullRecyclerBase
import com.bytedance.android.feedayers.R

open class FeedPullToRefreshRecyclerView : PullRecyclerBase<FeedRecyclerView2> {

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)


    override fun createRecycler(context: Context?, attrs: AttributeSet?): FeedRecyclerView2 {
        // Inflated with attachToRoot false, so the view is returned here rather than added to this
        // container.
        val view: FeedRecyclerView2  = LayoutInflater.from(context).inflate(R.layout.feed_recycler_view_layout, this, false) as FeedRecyclerView2

        // Tells RecyclerView that adapter content changes do not change its size, so it can skip a
        // full relayout.
        view.setHasFixedSize(true)

        return view
    }

    override fun onReset() {
        super.onReset()
    }

    override fun updateUIForMode() {
        super.updateUIForMode()
        // Whatever alpha the base update set, the header and loading view end fully opaque; safe
        // calls skip either one if null.
        headerLayout?.alpha = 1f
        headerLoadingView?.alpha = 1f
    }

    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
    }
}
