/*
 * Bridges image load results for a VallaBexImageViewBlock back to the page's script. On failure it
 * sends imageLoadFailed with the error message. On success it shows the drawable, starts it if it
 * is animated, and sends imageLoadFinish with the drawable's intrinsic size. Both events call
 * window.onVallaBexEvent with the block's viewId and ignore any result.
 */
package app.vallabex.imageload

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import app.graphics.util.requestWithNullCallback
import app.toolkit.log.Logger2
import app.viewer.data.ImageLoader
import cn.lorrarex.android.mpass.broswer.vallabex.image.VallaBexImageViewBlock
import org.json.JSONObject

private const val TAG = "VallaBexImageViewBlock"

internal class VallaBexImageListener(private val block: VallaBexImageViewBlock) : ImageLoader.ImageLoadCallback {
    override fun onLoadFail(url: String, message: String) {
        Logger2.info(TAG, "onLoadFail url =$url, error: $message")
        val param = JSONObject().apply {
            put("message", message)
        }
        val js = "window.onVallaBexEvent('${block.viewId}', 'imageLoadFailed', $param)"
        block.jsExecutor.requestWithNullCallback(js)
    }

    override fun onLoadSuccess(url: String, resource: Drawable, isCached: Boolean) {
        block.imageView.setImageDrawable(resource)
        (resource as? Animatable)?.start()
        val param = JSONObject().apply {
            // Intrinsic sizes are -1 for drawables with no fixed size, such as a plain colour, and
            // are sent as they are.
            put("width", resource.intrinsicWidth)
            put("height", resource.intrinsicHeight)
        }
        val js = "window.onVallaBexEvent('${block.viewId}', 'imageLoadFinish', $param)"
        block.jsExecutor.requestWithNullCallback(js)
    }
}
