/*
 * Binds ImageInfo2 data to a plain ImageView by loading its thumbnail URL through the
 * ImageLoaderService looked up from ServiceManager. The view starts with a placeholder drawable
 * and is reloaded on each bind.
 */
package cn.lorrarex.android.mpass.broswer.vallabex.image

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.webview.bridge2.JsExecutor
import app.vallabex.imageload.VallaBexImageListener
import app.viewer.data.ImageInfo2
import cn.lorrarex.android.mpass.broswer.R
import cn.lorrarex.android.mpass.broswer.vallabex.VallaBexViewBlock
import cn.lorrarex.android.mpass.iv.loader.ImageLoaderService
import cn.lorrarex.android.toolkit.vblock.ViewBlockDef
import com.bytedance.news.common.service.manager.ServiceManager

/**
 * The argument types are listed in the same order as the constructor parameters: Context, Long,
 * JsExecutor.
 */
@ViewBlockDef(
    value = ImageInfo2::class,
    argumentsType = [Context::class, Long::class, JsExecutor::class]
)
class VallaBexImageViewBlock(
    val context: Context,
    val viewId: Long,
    jsExecutor: JsExecutor
) : VallaBexViewBlock<ImageInfo2>(jsExecutor) {

    val imageView = ImageView(context).apply {
        setImageResource(R.drawable.ic_launcher_background)
    }

    override val view: View
        get() = imageView

    override fun onDataBind(data: ImageInfo2) {
        // If no service is registered the lookup gives null and the bind does nothing, so the view
        // keeps whatever it showed before.
        val imageLoaderService =
            ServiceManager.getService(ImageLoaderService::class.java)
        imageLoaderService?.let {
            val url = data.thumbnailUrl
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            // Clearing first keeps an image from an earlier binding from showing while the new
            // load is pending.
            imageView.setImageDrawable(null)
            // The listener wraps this block, and false is passed as cancelTarget.
            imageLoaderService.loadImage(
                context,
                url,
                VallaBexImageListener(this), false
            )
        }
    }

}
