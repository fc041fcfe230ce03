/*
 * Shows an image's load state as an overlay: a centred loading image, a centred white failure
 * message, or neither. Both child views are built once in the initializer, start hidden, and sit
 * in one FrameLayout that the block exposes as its view. Each data bind maps the state's ordinal
 * to which child is visible.
 */
package com.android.community.supreme.business.mix.support.adapter.image

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.image.load.ImageLoadState
import app.util2.StringLogUtils
import cn.lorrarex.android.toolkit.vblock.BlockData
import cn.lorrarex.android.toolkit.vblock.ViewBlock
import cn.lorrarex.android.toolkit.vblock.ViewBlockDef
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.android.community.supreme.common.infrastruct.image.model.Image

@ViewBlockDef(ImageLoadState::class)
class ImageLoadStateViewBlock(val context: Context) : ViewBlock<ImageLoadState>() {

    /**
     * Root returned by view; both children are stacked at its centre, and onDataBind keeps at most
     * one of them visible.
     */
    private val container = FrameLayout(context)
    private lateinit var loadingView: AsyncImageView
    private lateinit var failedView: TextView

    init {
        //创建loading视图
        loadingView = AsyncImageView(context).apply {
            val image = Image(
                StringLogUtils.appendPackageName(
                    context,
                    StringLogUtils.createBuilderWithString("res://"),
                    "/2131166692"
                ),
                0
            )
            setImage(image)
            visibility = View.GONE
        }

        // Square box, Dimens.loadingSize on each side.
        val loadingLayoutParams =
            FrameLayout.LayoutParams(Dimens.loadingSize, Dimens.loadingSize)
        loadingLayoutParams.gravity = Gravity.CENTER
        container.addView(loadingView, loadingLayoutParams)

        //创建图片加载失败提示
        failedView = TextView(context).apply {
            text = "图片加载失败"
            setTextColor(Color.WHITE)
            textSize = 16f
            visibility = View.GONE
        }
        val textLayoutParams =
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        textLayoutParams.gravity = Gravity.CENTER
        container.addView(failedView, textLayoutParams)
    }

    override fun onDataBind(data: ImageLoadState) {
        // Branches depend on the enum's declaration order, so reordering its constants would
        // change which view appears; an ordinal outside 0 to 2 matches no branch and leaves
        // visibility as it was.
        val imageLoadState = data as ImageLoadState
        // state order: loading, loaded, failed
        when (imageLoadState.state.ordinal) {
            0 -> {
                loadingView.visibility = View.VISIBLE
                failedView.visibility = View.GONE
            }
            // Loaded hides both children, so the container shows nothing.
            1 -> {
                loadingView.visibility = View.GONE
                failedView.visibility = View.GONE
            }
            2 -> {
                loadingView.visibility = View.GONE
                failedView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returns the same container every time, so the children added in init are the ones displayed.
     */
    override val view: View get() = container
}
