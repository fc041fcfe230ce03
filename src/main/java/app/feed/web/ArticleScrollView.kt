package app.feed.web

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import app.gesture.callback.TouchCallback
import app.gesture.listener.ScrollListenerList
import app.gesture.listener.TouchListener

/**
 * The post detail's scrolling page: the views added to it are stacked one under the other in a
 * vertical column that scrolls as a whole. Scroll changes reach the listeners as ScrollWebView
 * sends them (onLayoutChanged with the new and old scroll offsets, onStateChanged on an
 * over-scroll).
 */
class ArticleScrollView(context: Context) : ScrollView(context), TouchListener {

    /** Told when a scroll started by [scrollToView] has been made. */
    interface ScrollCallback {
        fun onScrollFinished(scrollY: Int)
    }

    private val listeners = ScrollListenerList()

    private val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    private var pendingCallback: ScrollCallback? = null
    private var pendingTarget = 0

    init {
        isVerticalScrollBarEnabled = false
        overScrollMode = View.OVER_SCROLL_NEVER
        super.addView(column, -1, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    // Views added from outside go into the column, in order (ScrollView itself takes one child).
    override fun addView(child: View) = column.addView(child)

    override fun addView(child: View, index: Int) = column.addView(child, index)

    override fun addView(child: View, params: ViewGroup.LayoutParams) = column.addView(child, params)

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) = column.addView(child, index, params)

    /**
     * Scrolls so that [view], a view of the column, is at the top, as far as the content allows.
     */
    fun scrollToView(view: View, callback: ScrollCallback?) {
        post {
            val maxScroll = (column.height - (height - paddingTop - paddingBottom)).coerceAtLeast(0)
            val target = view.top.coerceIn(0, maxScroll)
            if (target == scrollY) {
                pendingCallback = null
                callback?.onScrollFinished(target)
                return@post
            }
            pendingTarget = target
            pendingCallback = callback
            smoothScrollTo(0, target)
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        listeners.onLayoutChanged(this, l, t, oldl, oldt)
        val callback = pendingCallback
        if (callback != null && t == pendingTarget) {
            pendingCallback = null
            callback.onScrollFinished(t)
        }
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        listeners.onStateChanged(scrollX, scrollY, clampedX, clampedY)
    }

    override fun addListener(listener: TouchCallback) {
        listeners.addListener(listener)
    }

    override fun removeListener(listener: TouchCallback) {
        listeners.removeListener(listener)
    }
}
