/*
 * Shows a source icon with a small badge beneath it that can be shown or hidden. The init block
 * builds the icon, then the badge container and its centred fixed label. setIconUrl loads the
 * image and changes only the badge's visibility.
 */
package app.subscribe.classify.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import app.anim.config.Dimens
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.lorrarex.android.community.supreme.R

class UnderReviewIconView(context: Context) : FrameLayout(context) {
    private lateinit var sourceIcon: AsyncImageView
    private lateinit var underReviewContainer: FrameLayout
    private lateinit var underReview: TextView

    init {
        sourceIcon =
            AsyncImageView(context).also {
                it.setImageRadius(Dimens.innerIconRadius.toFloat())
                it.setPlaceHolderImage(R.drawable.ic_placeholder)
                addView(
                    it,
                    LayoutParams(Dimens.iconSize, Dimens.iconSize).apply {
                        // Integer division halves the margin and drops any remainder, so 9 becomes
                        // 4.
                        leftMargin = Dimens.iconLeftMargin / 2
                    })
            }

        underReviewContainer =
            FrameLayout(context).also {
                val spacing = Dimens.spacing
                it.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(Dimens.underReviewBackgroundColor)
                    // The badge is spacing pixels tall and uses the same value as its corner
                    // radius. GradientDrawable clamps that to half the height, which gives fully
                    // rounded ends.
                    cornerRadius = spacing.toFloat()
                }
                // INVISIBLE rather than GONE keeps the badge's space reserved, so showing it later
                // does not change this view's measured size.
                it.visibility = INVISIBLE
                addView(
                    it,
                    LayoutParams(Dimens.badgeWidth, spacing).apply {
                        topMargin = Dimens.loadingButtonSize
                    })
            }

        underReview = TextView(context).also {
            it.text = "审核中"
            it.textSize = 9f
            it.setTextColor(Dimens.underReviewTextColor)
            it.layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
            underReviewContainer.addView(it)
        }
    }

    /**
     * Passing false for isUnderReview hides the badge again, so a reused view does not keep a
     * badge from an earlier call.
     */
    fun setIconUrl(url: String, isUnderReview: Boolean) {
        sourceIcon.setImageURI(url)
        if (isUnderReview) {
            underReviewContainer.visibility = VISIBLE
        } else {
            underReviewContainer.visibility = INVISIBLE
        }
    }
}
