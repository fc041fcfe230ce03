/*
 * Picks light or dark status-bar icons by sampling the top strip of a view's rendering once, after
 * layout. As a layout-change listener, it unregisters itself on the first callback, reads the
 * system status_bar_height dimension, and draws the constructor's view into a bitmap. It then
 * averages a weighted brightness over the rows under the status bar. The mean is stored in
 * BitmapUtils.avgDepth and compared with 192 to set the window's system UI flags, and the status
 * bar is made transparent in both cases.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.Window

class StatusBarTint(val context: Context, val view: View, val window: Window) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Unregistering first means later layouts do not repeat the bitmap work, so the check runs
        // once per registration.
        v.removeOnLayoutChangeListener(this)
        var statusBarHeight = 0
        try {
            // getIdentifier returns 0 when the framework has no such dimension.
            val statusBarResId = context.resources.getIdentifier(
                /* name = */    "status_bar_height",
                /* defType = */ "dimen",
                /* defPackage = */ "android"
            )
            statusBarHeight = if (statusBarResId > 0) {
                context.resources.getDimensionPixelSize(statusBarResId)
            } else {
                0
            }
        } catch (e: Exception) {
            e.printStackTrace()
            statusBarHeight = 0
        }
        if (statusBarHeight <= 0) {
            // A 50-pixel fallback is used when the lookup fails or yields zero.
            statusBarHeight = 50
        }

        // The constructor's view is drawn, not v. A zero-sized view leaves the window unchanged.
        val bitmap = if (view.width > 0 && view.height > 0) {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            view.draw(canvas)
            bitmap
        } else {
            null
        }
        if (bitmap != null) {
            // The height is clamped so getPixels stays inside the bitmap. For example, a
            // 40-pixel-high view with a 63-pixel bar samples 40 rows.
            statusBarHeight = minOf(statusBarHeight, bitmap.height)
            // The array fits the whole bitmap, but only the first statusBarHeight rows are filled,
            // using width as the row stride.
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, statusBarHeight)
            var pixelNum = 0
            var avgDepth = 0.0
            for (x in 0 until bitmap.width) {
                for (y in 0 until statusBarHeight) {
                    val pixel = pixels[y * bitmap.width + x]
                    // Channels come from the ARGB int, and alpha is ignored.
                    val R = (pixel shr 16) and 0xff
                    val G = (pixel shr 8) and 0xff
                    val B = pixel and 0xff
                    val Y = (0.299 * R + 0.578 * G + 0.114 * B).toDouble()
                    avgDepth += Y
                    // counts against the running sum, not the single pixel
                    if (avgDepth > 0) {
                        pixelNum++
                    }
                }
            }
            // Dividing by the number of sampled pixels gives the mean brightness.
            avgDepth /= bitmap.width * statusBarHeight
            BitmapUtils.avgDepth = avgDepth
            Log.d("BitmapUtils", "pixelNum : $pixelNum, avgDepth : $avgDepth")
            // All-white pixels give Y = 0.991 × 255 ≈ 252.7, which is above 192 and takes the else
            // branch. All-black pixels give 0 and take this branch.
            if (BitmapUtils.avgDepth <= 192) {
                // 将系统状态栏文字颜色改成白色
                window.decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                window.statusBarColor = Color.TRANSPARENT
            } else {
                // 将系统状态栏文字颜色改成黑色
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                window.statusBarColor = Color.TRANSPARENT
            }
        }
    }
}
