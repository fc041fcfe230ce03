/*
 * Shows the selected media as a row of square thumbnails and borders the one being previewed. The
 * item count comes from SelectionManager.getSelectedCount(), while binding indexes
 * SelectionManager.selectedItems, so the two must agree. The border is chosen only in
 * onBindViewHolder, so after the owner changes selectedPosition, the affected items must be
 * rebound before it moves. A click hands the bound MediaInfo to onItemClickListener.
 */
package app.album.ui.list.item

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.anim.config.Dimens
import app.ui.component.PlaceHolderViewHolder
import app.media.config.MediaRepository
import app.media.config.SelectionManager
import app.media.MediaInfo
import ui.image.PaddedImageView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import java.io.File

/**
 * 已选择图片列表的适配器
 */
class SelectAdapter : RecyclerView.Adapter<PlaceHolderViewHolder>() {

    /** 当前预览的图片位置 */
    var selectedPosition = 0

    /** 选中项变化回调 */
    var onItemClickListener: ((MediaInfo) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceHolderViewHolder {
        return PlaceHolderViewHolder(
            PaddedImageView(parent.context)
        )
    }

    override fun getItemCount() = SelectionManager.getSelectedCount()

    override fun onBindViewHolder(holder: PlaceHolderViewHolder, position: Int) {
        val media = SelectionManager.selectedItems[position]
        // The match is by id, not by index, because selectedPosition points into MediaRepository.
        // For example, with selectedPosition 5, whichever selected item has the same id as
        // repository item 5 gets the border.
        val isSelected = media.id == MediaRepository.getMediaInfo(selectedPosition).id
        val view = holder.itemView as PaddedImageView
        val uri = Uri.fromFile(File(media.path))
        // Thumbnails are square, so view.size is used for both resize dimensions below.
        val size = view.size

        // 加载图片
        view.asyncImage.run {
            try {
                controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(
                        ImageRequestBuilder.newBuilderWithSource(uri)
                            .setAutoRotateEnabled(true)
                            .setImageDecodeOptions(
                                ImageDecodeOptions.newBuilder()
                                    .setForceStaticImage(true)
                                    .setDecodeAllFrames(false)
                                    .build()
                            )
                            .setResizeOptions(
                                ResizeOptions(size, size)
                            )
                            .build()
                    )
                    .setOldController(controller)
                    .build()
            } catch (e: Exception) {
                // 备用方案
                layoutParams = layoutParams.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                setImageURI(uri)
            }
        }

        // 设置选中边框
        view.background = if (isSelected) {
            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.TRANSPARENT)
                cornerRadius = Dimens.borderWidth.toFloat()
                setStroke(Dimens.borderWidth, Dimens.borderColor)
            }
        } else {
            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.TRANSPARENT)
                cornerRadius = Dimens.borderWidth.toFloat()
                setStroke(Dimens.borderWidth, Color.TRANSPARENT)
            }
        }

        // 点击事件
        holder.itemView.setOnClickListener { onItemClickListener?.invoke(media) }
    }
}
