/*
 * Builds a video cover: a SubCardImageView that fills the frame, with a rounded duration badge
 * pinned to its bottom-right corner. The badge is a white text view with a play icon on its left
 * and padding taken from Dimens. setUrl forwards a URL to the cover. The badge text is left for
 * callers to set through duration.
 */
package app.feed.card.view2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R

class VideoCoverView(context: Context) : FrameLayout(context) {

    lateinit var cover: SubCardImageView
    lateinit var duration: TextView

    init {
        cover = SubCardImageView(context)
        addView(cover, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        duration = TextView(context)
        duration.apply {
            textSize = 14f
            gravity = Gravity.CENTER_VERTICAL
            // The gap between the icon and the text reuses the vertical padding value.
            compoundDrawablePadding = Dimens.durationPaddingVertical
            background = GradientDrawable().apply {
                setShape(GradientDrawable.RECTANGLE)
                setColor(Dimens.durationBackgroundColor)
                setCornerRadius(Dimens.durationCornerRadius.toFloat())
            }
            setTextColor(Color.WHITE)
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_video_play, 0, 0, 0)
            setPadding(Dimens.durationPaddingHorizontal, Dimens.durationPaddingVertical, Dimens.durationPaddingHorizontal, Dimens.durationPaddingVertical)
        }
        val aspectRatioFrameLayout = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        aspectRatioFrameLayout.gravity = Gravity.BOTTOM or Gravity.RIGHT
        aspectRatioFrameLayout.rightMargin = Dimens.durationMargin
        // The bottom margin copies the right margin, so both edges keep the same durationMargin
        // inset.
        aspectRatioFrameLayout.bottomMargin = aspectRatioFrameLayout.rightMargin
        addView(duration, aspectRatioFrameLayout)
    }

    fun setUrl(url: String) {
        cover.setUrl(url)
    }
}
