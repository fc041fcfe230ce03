/*
 * Tracks a collapsed, expanded or dragging state for a linear layout; while collapsed it swallows
 * move events and reports that image editing is banned in preview.
 */
package d.c.f0.preview

import android.os.Bundle
import android.view.MotionEvent
import android.widget.LinearLayout

class SlidingPreviewLayout protected constructor() : LinearLayout(null) {
    private val STATE_COLLAPSED = 0

    private val STATE_EXPANDED = 1

    private val STATE_DRAGGING = 2

    private var state = STATE_COLLAPSED

    var lastState = STATE_COLLAPSED

    var hasExpanded = false

    /**
     * lastState never goes back to collapsed, and hasExpanded stays true once the layout has
     * expanded.
     */
    private fun setState(value: Int) {
        state = value
        if (value == STATE_DRAGGING) {
            lastState = value
        }
        if (value == STATE_EXPANDED) {
            lastState = value
            hasExpanded = true
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true consumes moves without dispatching them to children, so collapsed content
        // cannot be dragged.
        if (state == STATE_COLLAPSED && ev?.action == MotionEvent.ACTION_MOVE) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    fun getImagePreviewParams(): Bundle? {
        if (state == STATE_COLLAPSED) {
            return Bundle().apply { putBoolean("key_preview_ban_image_edit", true) }
        }
        return null
    }

    override fun offsetTopAndBottom(offset: Int) {
        super.offsetTopAndBottom(offset)
    }
}
