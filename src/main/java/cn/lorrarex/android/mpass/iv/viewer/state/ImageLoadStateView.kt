/*
 * Frame layout that shows an image's load state. It fills itself with the view of a view block
 * created for ImageLoadState, or falls back to a spinner when no block is available.
 */
package cn.lorrarex.android.mpass.iv.viewer.state

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.image.load.ImageLoadState
import cn.lorrarex.android.toolkit.vblock.IViewBlock
import cn.lorrarex.android.toolkit.vblock.ViewBlockProvider

class ImageLoadStateView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * This initializer runs before the init block below, so blockView is already set when init
     * reads it.
     */
    val blockView: IViewBlock? =
        ViewBlockProvider.createViewBlock(ImageLoadState::class.java, getContext())

    init {
        blockView?.view?.apply {
            addView(this, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
        } ?: let {
            // No view block registered: show a centered 50dp spinner instead
            val dimenWidth =
                (50 * getContext().resources.displayMetrics.density + 0.5f).toInt()
            // Converts dp to pixels with rounding; at density 3.0 the result is 50*3+0.5 = 150.5,
            // which becomes 150 px.
            val dimenHeight =
                (50 * getContext().resources.displayMetrics.density + 0.5f).toInt()
            addView(ProgressBar(getContext()),
                LayoutParams(dimenWidth, dimenHeight).apply {
                    this.gravity = Gravity.CENTER
                })
        }
    }

    /**
     * If there is no block, only visibility changes and the fallback spinner keeps showing.
     */
    fun setOnLoadFailed(message: String) {
        visibility = VISIBLE
        blockView?.bindData(ImageLoadState(ImageLoadState.LoadStatus.LOAD_FAILED, message))
    }
}
