package app.subwindow.half.indicator

import android.view.View

/**
 * Runs once before the sub-window's first draw: the shadow layout takes the laid-out content and
 * redraws, so its shadow strip sits beside the content's measured place.
 */
class PreDrawAction(
    private val view: View,
    private val layout: ShadowDraggableLayout,
    private val content: View
) : Runnable {
    override fun run() {
        layout.contentView = content
        if (view.height > 0) layout.invalidate()
    }
}
