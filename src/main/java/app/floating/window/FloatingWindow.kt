/*
 * A frame layout that holds the shared floating views and one invisible image placeholder for each
 * of them. When drawing, it paints only those views and placeholders. It registers in
 * FloatingManager.windows while attached. The manager puts snapshot bitmaps on its placeholders.
 */
package app.floating.window

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import app.toolkit.Logger2

/**
 * a window, which can receive floating views and draw its children on it's canvas
 */
class FloatingWindow(context: Context) : FrameLayout(context) {
    companion object {
        const val defaultFlag = 0
    }

    // take snapshot of floating view
    var snapShots: HashMap<View, Bitmap?> = HashMap()

    // placeholder image of each floating view
    var placeholders: HashMap<View, ImageView> = HashMap()

    fun addPlaceholders() {
        // Placeholders are made only once, so floating views added to the manager later get no
        // placeholder in this window.
        if (placeholders.isEmpty()) {
            Logger2.error("SupremeWindow", "pre init window place holder")
            for (floatingView in FloatingManager.getFloatingViews()) {
                val view = ImageView(context).apply { this.visibility = View.INVISIBLE }
                // The placeholder copies the floating view's params, which must be FrameLayout
                // params for this cast.
                addView(view, floatingView.layoutParams as LayoutParams)
                placeholders[floatingView] = view
            }
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // draw only the visible floating views and placeholders
        for (floatingView in FloatingManager.getFloatingViews()) {
            // Other children are skipped. defaultFlag passes 0 as the drawing time.
            if (floatingView.isVisible) drawChild(canvas, floatingView, defaultFlag.toLong())
        }
        if (placeholders.isNotEmpty()) {
            placeholders.entries.forEach { (_, value) ->
                if (value?.isVisible == true)  drawChild(canvas, value, defaultFlag.toLong())
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        FloatingManager.windows.add(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        FloatingManager.windows.remove(this)
    }
}
