/*
 * Touch filter for the feed list that checks only finger-up events. When the presenter has no
 * cells, it turns the tap into a pull refresh.
 */
package app.docker.scroll

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.common.utility.collection.CollectionUtils
import app.feed.presenter.TiktokFeedPresenter

class InterceptClickTouchListener(val interceptClickedListener: ViewMarker) : RecyclerView.OnItemTouchListener {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_UP) {
            val fragment = interceptClickedListener.fragment
            // A tap on an empty feed starts a refresh instead of reaching the list
            if (CollectionUtils.isEmpty((fragment.getPresenter() as TiktokFeedPresenter).cellList)) {
                fragment.startRefreshFromPull()
                // Returning true takes over the gesture, so the list and its children don't get
                // this up event. Every other case returns false and leaves normal handling alone.
                return true
            }
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

    }
}
