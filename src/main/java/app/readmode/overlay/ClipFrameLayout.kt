/*
 * Clipping is applied only around child drawing, and the canvas state is restored afterwards.
 */
package app.readmode.overlay

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.widget.FrameLayout

/**
 * Draws only the top [clipHeight] pixels of its children.
 * */
class ClipFrameLayout(context: Context) : FrameLayout(context) {

    /**
     * Example: width 1080 and clipHeight 300 draw rows 0 to 299; clipHeight 0 draws nothing.
     */
    private val clipRect: Rect
        get() = Rect(0, 0, width, clipHeight)

    var clipHeight: Int = 0

    override fun dispatchDraw(canvas: Canvas) {
        canvas.run {
            save()
            clipRect(clipRect)
            super.dispatchDraw(this)
            restore()
        }
    }
}
