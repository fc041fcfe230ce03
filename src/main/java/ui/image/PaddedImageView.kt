/*
 * Holds one AsyncImageView in a FrameLayout at a fixed square size from Dimens, with equal padding
 * on every side and the image center-cropped into the space that remains.
 */
package ui.image

import android.content.Context
import android.widget.FrameLayout

import app.anim.config.Dimens
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.facebook.drawee.drawable.ScalingUtils

class PaddedImageView(context: Context) : FrameLayout(context) {
    val size = Dimens.imageSize
    /**
     * The padding lies inside the square, so the image area on each side is size minus twice
     * Dimens.padding, and CENTER_CROP fills that area.
     */
    var asyncImage = AsyncImageView(context).apply {
        setPadding(Dimens.padding, Dimens.padding, Dimens.padding, Dimens.padding)
        hierarchy.apply {
            setAdjustViewBounds(true)
            actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
        }
    }

    init {
        // Both width and height are taken from size, so the child is a square whatever this
        // layout's own size is.
        addView(asyncImage, LayoutParams(size, size))
    }
}
