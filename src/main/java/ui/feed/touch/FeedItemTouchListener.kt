package ui.feed.touch

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Item touch listener of a feed list (added while the list is attached) that passes the touches
 * to its callback.
 */
class FeedItemTouchListener(private val callback: FeedItemTouchCallback) : RecyclerView.OnItemTouchListener {

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = callback.onInterceptTouch(rv, e)

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        callback.onTouch(rv, e)
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
