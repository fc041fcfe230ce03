/*
 * Draws every floating view into a fresh bitmap and stores it in the window's snapShots. It then
 * posts to the main thread to run the callback and to have the manager show those bitmaps on the
 * previous window's placeholders.
 */
package app.floating.window

import android.graphics.Bitmap
import android.graphics.Canvas
import app.cache.image.MainThreadPoster

/**
 * take snapshot from floating view's canvas
 */
class SnapshotTask(val window: FloatingWindow, private val callback: ((window: FloatingWindow?) -> Unit)?) : Runnable {
    override fun run() {
        for (floatingView in FloatingManager.getFloatingViews()) {
            // A view with zero width or height gets null, which showPreviousSnapshots skips.
            val targetBitmap = if (floatingView.width > 0 && floatingView.height > 0) {
                val targetBitmap =
                    Bitmap.createBitmap(floatingView.width, floatingView.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(targetBitmap)
                floatingView.draw(canvas)
                targetBitmap
            } else null
            window.snapShots[floatingView] = targetBitmap
        }
        MainThreadPoster.post {
            // run callback
            callback?.invoke(window)
            // show snapshot
            FloatingManager.showPreviousSnapshots(window)
        }
    }
}
