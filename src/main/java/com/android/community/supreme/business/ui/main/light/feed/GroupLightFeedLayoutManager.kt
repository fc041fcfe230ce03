/*
 * After each layout pass, finds the bottom edge of the last real item in the feed's recycler view.
 * It ignores any trailing NoMoreContentView. It enables pull-to-refresh only when the items fill
 * or overflow the view's height.
 */
package com.android.community.supreme.business.ui.main.light.feed

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.article.item.NoMoreContentView
import app.feed.light2.LightFeedView
import com.android.community.supreme.common.infrastruct.feedrecyclerview.FeedPullToRefreshRecyclerView
import com.android.community.supreme.common.infrastruct.feedrecyclerview.FeedRecyclerView

class GroupLightFeedLayoutManager(view: RecyclerView, context: Context, orientation:Int, reverseLayout:Boolean, val groupFeedView : LightFeedView):LinearLayoutManager(context, orientation, reverseLayout){

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        val contentView = this.groupFeedView.contentView as FeedPullToRefreshRecyclerView
        val recyclerView = contentView.refreshableView as FeedRecyclerView
        var viewHeightAll = 0
        // Walks children from last to first and stops at the first one that is not the
        // no-more-content footer.
        var i = Math.max(recyclerView.childCount - 1, 0)
        while (i >= 0) {
            val child = recyclerView.getChildAt(i)
            if (child != null) {
                if (child !is NoMoreContentView) {
                    // got last one view
                    viewHeightAll = child.getBottom()
                    break
                }
            }
            i--
        }
        // For example, height 1000 and bottom 1200 give -200, so refresh is on; bottom 800 gives
        // 200, so it is off. With no qualifying child the bottom stays 0.
        this.groupFeedView.callBack.setRefreshEnabled(recyclerView.height - viewHeightAll <= 0)
    }
}
