/*
 * Stacks an avatar image centered at a given pixel size with a camera icon above it, placed by
 * margins from the frame's top-left corner. The constructor sets up the image hierarchy: circle
 * rounding or rounding by cornerRadius, plus center crop and a placeholder. setAvatar with a URI
 * reapplies circle rounding first when circle is set, then loads the URI. setAvatar with a Bitmap
 * sets the bitmap directly and leaves the rounding as it is.
 */
package d.b.a.a.c.a.avatar

import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import app.anim.config.Dimens
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.lorrarex.android.community.supreme.R

/**
 * cornerRadius is read only when circle is false; the image size and camera margins are in pixels.
 */
class AvatarView(context: Context,
                 val cornerRadius: Int,
                 val circle: Boolean,
                 val placeholderRes: Int,
                 val imageWidth: Int,
                 val imageHeight: Int,
                 val cameraLeftMargin: Int,
                 val cameraTopMargin: Int) : FrameLayout(context) {
    lateinit var mAvatar: AsyncImageView

    init {
        mAvatar = AsyncImageView(getContext())
        // Both branches set center crop and the placeholder; they differ only in the rounding
        // params.
        if (circle) {
            val hierarchy = mAvatar.hierarchy
            hierarchy.roundingParams = RoundingParams.asCircle()
            hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
            hierarchy.setPlaceholderImage(placeholderRes)
        } else {
            val hierarchy = mAvatar.hierarchy
            hierarchy.roundingParams = RoundingParams.fromCornersRadius(cornerRadius.toFloat())
            hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
            hierarchy.setPlaceholderImage(placeholderRes)
        }

        val avatarLayoutParams = LayoutParams(imageWidth, imageHeight)
        avatarLayoutParams.gravity = Gravity.CENTER
        addView(mAvatar, avatarLayoutParams)

        val camera = ImageView(getContext())
        camera.setImageResource(R.drawable.camera)
        val cameraLayoutParams = LayoutParams(
            Dimens.cameraIconSize,
            Dimens.cameraIconSize)

        // With no gravity set, the camera is offset by these margins from the top-left corner.
        // Being added after the avatar, it draws on top of it.
        cameraLayoutParams.leftMargin = cameraLeftMargin
        cameraLayoutParams.topMargin = cameraTopMargin
        addView(camera, cameraLayoutParams)
    }

    fun setAvatar(uri: String) {
        // Replaces the rounding params with a new circle-only RoundingParams. Non-circle views
        // keep the corner rounding from init.
        if (circle) {
            val hierarchy = mAvatar.hierarchy
            val params = RoundingParams()
            params.setRoundAsCircle(true)
            hierarchy.setRoundingParams(params)
        }
        mAvatar.setImageURI(uri)
    }

    /**
     * Skips the URI path entirely and does not change the hierarchy's rounding.
     */
    fun setAvatar(bitmap: Bitmap) {
        mAvatar.setImageBitmap(bitmap)
    }
}
