/*
 * A plain View that holds one bitmap, built by merging the images of several views, and draws it
 * at its top-left corner. mergeViews takes each view's stored bitmap if that view is another
 * SnapshotView and otherwise renders the view's drawing cache. It stacks the results as layers and
 * flattens them into one bitmap, which onDraw then paints.
 */
package com.ss.android.common.ui.slideback

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.View
import app.community.util.application
import com.bytedance.article.common.monitor.TLog
import com.bytedance.common.utility.DeviceUtils

class SnapshotView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var bitmap: Bitmap? = null

    companion object {
        /**
         * Fallback size for the merged bitmap when the layers report no positive intrinsic size.
         */
        private val screenWidth by lazy {
            DeviceUtils.getScreenWidth(application)
        }
        private val screenHeight by lazy {
            DeviceUtils.getScreenHeight(application)
        }
    }

    /**
     * Null views and views that yield no image are dropped, and if none remain the stored bitmap
     * becomes null. Earlier arguments are drawn beneath later ones.
     */
    fun mergeViews(vararg views: View?) {
        bitmap = views.mapNotNull {
            if (it is SnapshotView) {
                it.bitmap?.let { bm -> BitmapDrawable(it.resources, Bitmap.createBitmap(bm)) }
            } else if (it != null) {
                runCatching {
                    val enabled = it.isDrawingCacheEnabled
                    // The previous drawing-cache setting is put back once the cache has been read;
                    // any exception is logged and that view is left out of the merge.
                    it.isDrawingCacheEnabled = true
                    it.buildDrawingCache()
                    val drawable = it.drawingCache?.let { bm ->
                        BitmapDrawable(it.resources, Bitmap.createBitmap(bm))
                    }
                    it.isDrawingCacheEnabled = enabled
                    drawable
                }.getOrElse {
                    TLog.w("ViewExt", "[toDrawable]", it)
                    null
                }
            } else {
                null
            }
        }.takeIf { it.isNotEmpty() }?.let {
            val drawable = LayerDrawable(it.toTypedArray())
            val width = drawable.intrinsicWidth.takeIf { it > 0 } ?: screenWidth
            val height = drawable.intrinsicHeight.takeIf { it > 0 } ?: screenHeight
            // A fully opaque stack uses RGB_565, which stores no alpha; any transparency needs
            // ARGB_8888.
            val config = if (drawable.opacity != PixelFormat.OPAQUE) {
                Bitmap.Config.ARGB_8888
            } else {
                Bitmap.Config.RGB_565
            }
            val bitmap = Bitmap.createBitmap(width, height, config)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, width, height)
            drawable.draw(canvas)
            bitmap
        }

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (bitmap != null && canvas != null) {
            canvas.drawBitmap(bitmap!!, 0f, 0f, null)
        }
    }


}
