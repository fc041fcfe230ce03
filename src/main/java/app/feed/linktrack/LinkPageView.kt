/*
 * A white, full-size frame that holds the state view, the scrollable content container and a title
 * bar. The state view always uses the shared error panel as its error view, so a listener set
 * through setRetryListener applies to that panel.
 */
package app.feed.linktrack

import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.community.util.isEventInViewArea
import app.gesture.listener.ScrollableFrameLayout
import app.search.callbacks.ErrorPanel
import app.ui.component.PlaceHolderGroup

class LinkPageView(context: Context) : FrameLayout(context) {

    val linkContentView = ErrorPanel(context)
    val contentContainer = ScrollableFrameLayout(context)
    val stateView = object : PlaceHolderGroup(context) {
        override fun createErrorView(context: Context, errorCode: Int, errorText: String): View {
            return linkContentView
        }
    }
    lateinit var titleBar: View

    init {
        this.setBackgroundColor(Color.WHITE)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Touches inside the title bar ask ancestors not to intercept, and other touches allow
        // interception again; titleBar must be set before the first touch.
        requestDisallowInterceptTouchEvent(isEventInViewArea(titleBar, ev))
        return super.onInterceptTouchEvent(ev)
    }

    fun setRetryListener(listener: () -> Unit) {
        linkContentView.setRetryListener(listener)
    }
}
