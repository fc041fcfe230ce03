/*
 * A BridgeWebView with fixed settings that hands touch control between itself and its parent and
 * fans scroll events out to TouchCallback listeners. A touch down claims the gesture and clears
 * the cached content height. An overscroll clamped at an edge releases the gesture so an enclosing
 * view can take over. Listeners are called newest first, both for overscroll state and for each
 * scroll change.
 */
package app.web.chrome

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import app.gesture.callback.TouchCallback
import app.toolkit.pool.PoolItem
import app.webview.bridge2.BridgeWebView

open class ScrollWebView(context: Context) : BridgeWebView(context), PoolItem {
    /**
     * Sticky: this becomes true on the first overscroll callback with a positive x or y and is
     * never reset here.
     */
    var hasScrolled = false
    var firstRenderFinish = false

    val webViewContentHeight: Int
        get() {
            // Zero means not yet measured, so a page still reporting 0 height is measured again on
            // the next read; contentHeight 800 at scale 1.5 caches 1200.
            if (contentHeightCache == 0) {
                contentHeightCache = (contentHeight * scale).toInt()
            }
            return contentHeightCache
        }

    private var contentHeightCache = 0

    val scrollListeners: MutableList<TouchCallback> = arrayListOf()

    fun addScrollListener(l: TouchCallback) {
        scrollListeners.add(l)
    }

    init {
        with(settings) {
            this.allowFileAccess = true
            this.allowContentAccess = true
            this.javaScriptEnabled = true
            this.domStorageEnabled = true
            this.builtInZoomControls = true
            this.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            this.setSupportZoom(true)
            this.setSupportMultipleWindows(false)
            // Appends two tokens to the default user agent with no separator between them.
            this.userAgentString = StringBuilder(this.userAgentString)
                .append("supreme_community")
                .append("ExampleWebview/d8a21c6")
                .toString()
        }
        setVerticalFadingEdgeEnabled(false)
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        hasScrolled = hasScrolled || scrollY > 0 || scrollX > 0
        if (isAtEdge(clampedX, clampedY)) {
            allowParentIntercept()
        }
        // Iterating from the end lets a listener remove itself during the callback without
        // skipping the remaining listeners.
        for (index in scrollListeners.size - 1 downTo 0) {
            scrollListeners[index].onStateChanged(scrollX, scrollY, clampedX, clampedY)
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        for (index in scrollListeners.size - 1 downTo 0) {
            scrollListeners[index].onLayoutChanged(this, l, t, oldl, oldt)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            contentHeightCache = 0
            disallowParentIntercept()
        }
        return super.onTouchEvent(event)
    }

    /**
     * Subclasses can narrow when the parent may take over, such as only on vertical clamping.
     */
    open fun isAtEdge(clampedX: Boolean, clampedY: Boolean): Boolean {
        return clampedX || clampedY
    }

    protected fun disallowParentIntercept() {
        (parent as? ViewGroup)?.requestDisallowInterceptTouchEvent(true)
    }

    protected fun allowParentIntercept() {
        (parent as? ViewGroup)?.requestDisallowInterceptTouchEvent(false)
    }
}
