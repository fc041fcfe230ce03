/*
 * On each scroll, tells the presenter's callback how far the first visible LightCoverView has
 * moved above the top, as a fraction.
 */
package app.feed.light2

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.feed.light.widget.LightCoverView

class LightFeedScrollListener(private val feedView: FeedPresenter) : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        feedView.callBack.onScrollProgress(
            recyclerView.children.firstOrNull { it is LightCoverView }?.let {
                // With height 200 and bottom 50 this gives 0.75. A negative bottom counts as 0,
                // giving 1. With no cover visible the value is 1f.
                return@let (it.height - Math.max(it.bottom, 0)).toFloat() / (it.height).toFloat()
            } ?: 1f
        )
    }
}
