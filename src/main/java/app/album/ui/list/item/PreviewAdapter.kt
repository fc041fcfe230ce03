/*
 * Binds every media item in MediaRepository to a full-width preview page. The item count and each
 * per-position lookup both read MediaRepository at bind time. For each page the image's pixel size
 * is found, the view is sized to the screen width with a height that keeps the aspect ratio, and
 * Fresco is asked to decode at that size. If building the request throws, a plain URI load is used
 * instead.
 */
package app.album.ui.list.item

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.component.PlaceHolderViewHolder
import app.media.config.MediaRepository
import ui.image.CenteredImageView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import java.io.File

/**
 * 预览页面的适配器
 */
class PreviewAdapter : RecyclerView.Adapter<PlaceHolderViewHolder>() {

    override fun getItemCount() = MediaRepository.mediaState.medias.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceHolderViewHolder {
        return PlaceHolderViewHolder(
            CenteredImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        )
    }

    override fun onBindViewHolder(holder: PlaceHolderViewHolder, position: Int) {
        val view = holder.itemView as CenteredImageView
        val media = MediaRepository.getMediaInfo(position)
        val uri = Uri.fromFile(File(media.path))

        // 计算图片尺寸
        val (width, height) = if (media.width == 0 || media.height == 0) {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            // 只解码边界时不返回 Bitmap，尺寸写入 options
            BitmapFactory.decodeFile(media.path, options)
            if (options.outWidth > 0 && options.outHeight > 0) options.outWidth to options.outHeight else (0 to 0)
        } else {
            media.width to media.height
        }

        // 计算屏幕尺寸和目标图片尺寸
        val wm = view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val screenWidth = wm.defaultDisplay.width
        // The height scales with the screen width: a 4000x3000 image on a 1080-pixel-wide screen
        // gives 3000 / 4000 * 1080 = 810.
        val targetHeight = (height.toFloat() / width * screenWidth).toInt()

        // 设置 ImageView 尺寸
        view.asyncImage.layoutParams = view.asyncImage.layoutParams.apply {
            this.width = screenWidth
            this.height = targetHeight
        }

        // 加载图片
        view.asyncImage.run {
            try {
                val request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(ResizeOptions(screenWidth, targetHeight))
                    .build()

                controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(controller)
                    .setAutoPlayAnimations(true)
                    .build()
            } catch (e: Exception) {
                // 备用方案
                layoutParams = layoutParams.apply {
                    this.width = ViewGroup.LayoutParams.MATCH_PARENT
                    this.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                setImageURI(uri)
            }
        }
    }
}
