package app.detail.readmode

import android.content.Context
import app.web.chrome.ScrollWebView

/**
 * Sideways clamping never counts, so horizontal overscroll does not report an edge.
 */
class VerticalOverScrollView(context: Context) : ScrollWebView(context) {

    // Only vertical clamping counts as reaching the edge.
    override fun isAtEdge(clampedX: Boolean, clampedY: Boolean): Boolean {
        return clampedY
    }
}
