/*
 * Adds up vertical scroll deltas since the list last went idle, and passes the running total to
 * the feed view whenever it is nonzero.
 */
package app.feed.card

import androidx.recyclerview.widget.RecyclerView

internal class FeedScrollListener(private val feedView: GroupArticleFeedView) : RecyclerView.OnScrollListener() {

    private var scrollOffset = 0

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Resetting on idle makes the total for each scroll gesture start from zero.
            scrollOffset = 0
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        scrollOffset += dy
        if (scrollOffset != 0) feedView.onFeedScrolled(scrollOffset)
    }
}
