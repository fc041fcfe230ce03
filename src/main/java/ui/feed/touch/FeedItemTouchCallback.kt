package ui.feed.touch

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Told of the touches on a feed list before its items get them. By default nothing is taken, so
 * every touch reaches the items.
 */
interface FeedItemTouchCallback {
    /** True takes the gesture from the items. */
    fun onInterceptTouch(list: RecyclerView, event: MotionEvent): Boolean = false

    fun onTouch(list: RecyclerView, event: MotionEvent) {}
}
