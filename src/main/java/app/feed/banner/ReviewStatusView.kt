/*
 * Builds, in code, a circular image with a placeholder that fills the whole frame, plus a rounded
 * status label pinned to the bottom centre. The label has fixed in-review text and starts GONE, so
 * it shows only once a caller makes it visible through the public statusText field.
 */
package app.feed.banner

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.anim.config.Dimens
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.facebook.drawee.generic.RoundingParams
import com.lorrarex.android.community.supreme.R

class ReviewStatusView (context : Context): FrameLayout(context){

    var statusText : TextView
    var imageView : AsyncImageView

    init {
        imageView = AsyncImageView(getContext()).apply {
            val roundingParams = RoundingParams()
            roundingParams.setRoundAsCircle(true)
            hierarchy.setRoundingParams(roundingParams)
            hierarchy = hierarchy
            setPlaceHolderImage(R.drawable.ic_placeholder)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        // The image is added first, so the label added after it is drawn on top of it inside the
        // FrameLayout.
        addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        val linearLayoutParams : LayoutParams =
            LayoutParams(LayoutParams.MATCH_PARENT, Dimens.statusHeight)
        linearLayoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        statusText = TextView(getContext()).apply {
            text = "审核中"
            // The size is given in raw pixels, so Dimens.statusTextSize must already be a px
            // value.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.statusTextSize.toFloat())
            setTextColor(Dimens.statusTextColor)
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Dimens.statusBgColor)
                cornerRadius = Dimens.statusCornerRadius.toFloat()
            }
            gravity = Gravity.CENTER
            visibility = View.GONE
        }
        addView(statusText, linearLayoutParams)
    }

}
