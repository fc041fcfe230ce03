/*
 * Builds a rounded card bar holding a single-line title pinned to the start and a rounded async
 * image icon pinned to the end, both children of one FrameLayout. Every child is created and
 * styled in the constructor. The two views stay public so callers can change the title and load an
 * icon afterwards.
 */
package app.feed.light.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import app.anim.config.Dimens
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.facebook.drawee.generic.RoundingParams
import com.lorrarex.android.community.supreme.R

class LightBottomBar(context: Context) : FrameLayout(context) {
    lateinit var postIcon: AsyncImageView
    lateinit var postTitle: TextView

    init {
        val color = Dimens.cardBackgroundColor

        // The card look comes from a GradientDrawable built in code, which combines the shared
        // background colour with a corner radius.
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.setColor(color)
        drawable.cornerRadius = Dimens.smallSpacing.toFloat()
        background = drawable
        val padding = Dimens.innerPadding
        setPadding(padding, padding, padding, padding)
        postTitle = TextView(context)
        postTitle.textSize = 14f
        postTitle.setTextColor(Dimens.tagTextColor)
        postTitle.setSingleLine()
        postTitle.ellipsize = TextUtils.TruncateAt.END
        postTitle.text = "新能源汽车行业报告"
        val titleParams = LayoutParams(-2, -2)
        titleParams.gravity = Gravity.START or Gravity.CENTER
        // Title and icon share the FrameLayout's area, so this margin narrows the width the
        // wrap-content title may take before its end is ellipsized.
        titleParams.rightMargin = Dimens.titleRightMargin
        addView(postTitle, titleParams)

        postIcon = AsyncImageView(context)
        val hierarchy = postIcon.hierarchy
        hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(Dimens.roundingRadius))
        // The placeholder stays visible until an image is loaded into the view.
        postIcon.setPlaceHolderImage(R.drawable.ic_url_placeholder)
        val params = LayoutParams(Dimens.iconSize, Dimens.iconSize)
        params.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        addView(postIcon, params)
    }
}
