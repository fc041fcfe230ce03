package app.util

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

/**
 * Posted on parent once view is laid out: widens view's touch area by the paddings through a
 * TouchDelegate on parent.
 */
class LayoutUpdater(
    private val view: View,
    private val leftPadding: Int,
    private val topPadding: Int,
    private val rightPadding: Int,
    private val bottomPadding: Int,
    private val parent: View
) : Runnable {
    override fun run() {
        val rect = Rect()
        view.getHitRect(rect)
        rect.left -= leftPadding
        rect.top -= topPadding
        rect.right += rightPadding
        rect.bottom += bottomPadding
        parent.touchDelegate = TouchDelegate(rect, view)
    }
}
