/*
 * Draws a narrow gradient shadow along the left edge of contentView, on top of the already drawn
 * children. The shadow's position is recomputed on every dispatchDraw from both views' window
 * locations. contentView must be set before the first draw.
 */
package app.subwindow.half.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import app.theme.colors.DimenConstants
import app.theme.colors.ThemeColors
import cn.lorrarex.android.toolkit.subwindow.half.DraggableLayout

class ShadowDraggableLayout(context: Context) : DraggableLayout(context) {

    /**
     * These arrays are reused across draws, so no arrays are allocated per frame.
     */
    private val contentLocation = IntArray(2)
    private val layoutLocation = IntArray(2)
    lateinit var contentView: View
    /**
     * Goes from transparent through overlayLight to overlayMedium from left to right, so the
     * darkest edge touches the content.
     */
    private val shadowDrawable: Drawable = GradientDrawable(
        GradientDrawable.Orientation.LEFT_RIGHT,
        intArrayOf(0, ThemeColors.overlayLight, ThemeColors.overlayMedium)
    ).apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = 0f
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        this.getLocationInWindow(layoutLocation)
        contentView.getLocationInWindow(contentLocation)
        // A layout at window (0, 100) and content at (40, 160) give (40, 60). The strip then spans
        // x from 40 minus 6 dp to 40, and y from 60 to 60 plus the content height.
        contentLocation[0] -= layoutLocation[0]
        contentLocation[1] -= layoutLocation[1]
        shadowDrawable.setBounds(
            contentLocation[0] - DimenConstants.dp6,
            contentLocation[1],
            contentLocation[0],
            contentLocation[1] + contentView.height
        )
        shadowDrawable.draw(canvas)
    }
}
