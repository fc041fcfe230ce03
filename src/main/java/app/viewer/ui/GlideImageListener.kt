/*
 * Turns an image load result into a callback of (loaded, width-to-height ratio, served from
 * cache). Failures, and drawables without a positive intrinsic width and height, report false, 1
 * and false. A usable drawable also logs a debug line with the tag.
 */
package app.viewer.ui

import android.graphics.drawable.Drawable
import android.util.Log
import app.util2.StringLogUtils
import app.viewer.data.ImageLoader

class GlideImageListener(private val tag: String, private val callback: (Boolean, Float, Boolean) -> Unit) : ImageLoader.ImageLoadCallback {
    override fun onLoadFail(url: String, message: String) {
        callback(false, 1f, false)
    }

    override fun onLoadSuccess(url: String, resource: Drawable, isCached:Boolean) {
        //        图片加载完成之后再去获取图的宽和高
        if (resource.intrinsicWidth > 0 && resource.intrinsicHeight > 0) {
            Log.d("GlideHelper", StringLogUtils.createBuilderWithString("从内存中检索到图片！！！！").append(tag).toString())
            // 图片真实的宽高
            val mWidth = resource.intrinsicWidth
            val mHeight = resource.intrinsicHeight
            // 1f * forces float division, so 300x600 gives 0.5 instead of 0.
            val realRadio = 1f * mWidth / mHeight
            callback(true, realRadio, isCached)
        } else {
            callback(false, 1f, false)
        }
    }
}
