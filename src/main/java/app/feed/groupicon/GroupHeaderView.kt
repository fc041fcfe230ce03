/*
 * Extends the address bar with a group icon placed after the center content, drawn with rounded
 * corners and center-cropped. The icon starts fully transparent, and setContentAlpha applies the
 * same alpha to it as to the rest of the bar. The bar also records whether it is expanded, which
 * GroupIconPresenter reads before fading the icon in.
 */
package app.feed.groupicon

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.titlebar.AddressBar
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams

@SuppressLint("ViewConstructor")
open class GroupHeaderView(context: Context) : AddressBar(context) {
    /**
     * Assigned only in addCenterView, so reading it before that method runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var groupIcon: AsyncImageView
    var isExpand = true
        private set

    override fun addCenterView() {
        super.addCenterView()
        groupIcon = GroupIconImage(this, context).apply {
            hierarchy.apply {
                roundingParams = RoundingParams.fromCornersRadius(Dimens.iconCornerRadius)
                actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
            }
            // Kept hidden at first; GroupIconPresenter.setFlags fades it in once the bar is
            // expanded and scrolled past the threshold.
            alpha = 0F
        }
        val params = LinearLayout.LayoutParams(Dimens.iconWidth, Dimens.iconHeight).apply {
            gravity = Gravity.CENTER_VERTICAL
            leftMargin = Dimens.iconLeftMargin
        }
        addView(groupIcon, params)
    }

    override fun setContentAlpha(alpha: Float) {
        super.setContentAlpha(alpha)
        groupIcon.alpha = alpha
    }

    fun setExpandState(isExpand: Boolean) {
        this.isExpand = isExpand
    }
}
