/*
 * Shows a user's avatar as a fixed-size circular, centre-cropped async image centred in a frame,
 * with a red notice dot placed at the top-end corner; setUserAvatar passes a URL to the image
 * view.
 */
package app.feed.impression

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import app.anim.config.Dimens
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.facebook.drawee.generic.RoundingParams
import com.lorrarex.android.community.supreme.R

class UserAvatarView2(context: Context) : FrameLayout(context) {

    lateinit var userAvatar: AsyncImageView
    lateinit var noticeRedPoint: ImageView

    init {
        userAvatar = AsyncImageView(context).also {
            // Rounding is set on the drawee hierarchy, so the image is clipped to a circle while
            // CENTER_CROP fills it without distortion.
            it.hierarchy.roundingParams = RoundingParams().setRoundAsCircle(true)
            it.scaleType = ImageView.ScaleType.CENTER_CROP
        }
        addView(userAvatar, LayoutParams(Dimens.userAvatarSize, Dimens.userAvatarSize).apply {
            gravity = Gravity.CENTER
        })

        noticeRedPoint = ImageView(context).also {
            // No visibility is set here, so the dot shows by default until a caller hides it.
            it.setImageResource(R.drawable.red_point)
        }
        addView(noticeRedPoint, LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            gravity = Gravity.END or Gravity.TOP
            leftMargin = Dimens.noticeLeftMargin
            topMargin = Dimens.spacingSmall
        })
    }

    fun setUserAvatar(url: String) {
        userAvatar.setUrl(url)
    }
}
