/*
 * Overlay for the preview screen that places a close icon at the bottom left and a select icon at
 * the bottom right over a background colour from Dimens. Both icons are built and added once in
 * the constructor, and the select handler receives the whole overlay. The overlay stores no
 * position, so callers keep the select icon in step by calling setPreviewSelected whenever the
 * previewed item changes.
 */
package app.album.ui.list

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.anim.config.Dimens
import app.media.config.MediaRepository
import app.util.LayoutUpdater
import com.lorrarex.android.community.supreme.R

/**
 * 预览页遮罩视图
 * 包含关闭按钮和选择按钮
 */
class PreviewOverlayView(context: Context) : FrameLayout(context) {

    private lateinit var closeIcon: TextView
    private lateinit var selectIcon: ImageView
    var onSelectClickListener: (() -> Unit)? = null

    init {
        setBackgroundColor(Dimens.backgroundColor)

        // 关闭按钮
        closeIcon = TextView(context).apply {
            background = context.getDrawable(R.drawable.supreme_media_chooser_preview_close)
            setOnClickListener(CancelClickListener(this))
        }
        addView(
            closeIcon,
            LayoutParams(Dimens.iconSize, Dimens.iconSize).apply {
                leftMargin = Dimens.iconMargin
                gravity = Gravity.BOTTOM
            }
        )

        // 选择按钮
        selectIcon = ImageView(context).apply {
            // The un-select drawable is the background, so setPreviewSelected only layers the
            // select image over it or clears it.
            background = context.getDrawable(R.drawable.supreme_media_chooser_un_select)
            setOnClickListener(SelectButtonClickHandler(this@PreviewOverlayView))
            // 在遮罩视图（即其父视图）上延后更新布局
            val iconPadding = Dimens.iconPadding
            val parentView = this@PreviewOverlayView
            if (parentView is View) {
                // post queues the LayoutUpdater on this overlay's message queue, so it runs after
                // the constructor has finished and the icon has been added below.
                parentView.post(LayoutUpdater(this, iconPadding, iconPadding, iconPadding, iconPadding, parentView))
            }
        }
        addView(
            selectIcon,
            LayoutParams(Dimens.selectIconSize, Dimens.selectIconSize).apply {
                rightMargin = Dimens.iconMargin
                bottomMargin = Dimens.bottomMargin
                gravity = Gravity.BOTTOM or Gravity.RIGHT
            }
        )
    }

    fun setPreviewSelected(position: Int) {
        // The flag is read fresh from MediaRepository on each call; resource 0 clears the image
        // and leaves only the un-select background showing.
        if (MediaRepository.getMediaInfo(position).isSelected) {
            selectIcon.setImageResource(R.drawable.supreme_media_chooser_select)
        } else {
            selectIcon.setImageResource(0)
        }
    }
}
