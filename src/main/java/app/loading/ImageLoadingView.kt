/*
 * Shows a square loading icon centred in a frame, with the image chosen by the type passed at
 * construction. The icon's visibility follows the frame's, and can also be toggled on its own.
 */
package app.loading

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.android.community.supreme.common.infrastruct.image.model.Image
import com.lorrarex.android.community.supreme.R
import app.anim.config.Dimens

class ImageLoadingView(context: Context, type: Int) : FrameLayout(context) {

    /** 图标视图 */
    val mLoading = AsyncImageView(context)

    init {
        val icUrl = when (type) {
            1 -> "res://${context.packageName}/${R.drawable.ic_loading}"
            2 -> "res://${context.packageName}/${R.drawable.ic_loading_30}"
            else -> ""
        }
        mLoading.setImage(Image(icUrl, 0))
        // The icon is Dimens.loadingIconSize on both sides, whatever the frame's size.
        addView(mLoading, FrameLayout.LayoutParams(Dimens.loadingIconSize, Dimens.loadingIconSize).apply {
            gravity = Gravity.CENTER
        })
    }

    /**
     * GONE on the frame also hides the icon, and any other value makes the icon VISIBLE, so
     * INVISIBLE on the frame still leaves the icon visible inside a hidden parent.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.GONE) {
            mLoading.visibility = View.GONE
        } else {
            mLoading.visibility = View.VISIBLE
        }
    }

    /** 显示加载 */
    fun showLoading() {
        // Only the icon is toggled, so this has no visible effect while the frame itself is
        // hidden.
        mLoading.visibility = VISIBLE
    }

    /** 隐藏加载 */
    fun hideLoading() {
        mLoading.visibility = GONE
    }

    companion object {

        /**
         * 创建默认动画
         */
        @JvmStatic
        fun createDefaultLoading(context: Context): ImageLoadingView {
            // Type 1 selects the ic_loading drawable.
            return ImageLoadingView(context, 1)
        }
    }
}
