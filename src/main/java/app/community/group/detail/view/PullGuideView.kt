/*
 * A vertical LinearLayout that shows a small hint text above a guide icon. Both views are built in
 * init, with margins and the icon size taken from Dimens. The hint starts fully transparent, and
 * isGuideHintVisible reads that alpha. guideHintAnimator starts null and is not assigned in this
 * class.
 */
package app.community.group.detail.view

import android.animation.ObjectAnimator
import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R

class PullGuideView(context: Context) : LinearLayout(context) {

    lateinit var guideHint: TextView
    lateinit var guideIcon: ImageView
    var guideHintAnimator: ObjectAnimator? = null

    init {
        orientation = VERTICAL
        guideHint = TextView(context).apply {

            text = "下拉头部查看更多"
            textSize = 12f
            gravity = Gravity.CENTER
            // Starts hidden, so isGuideHintVisible is false until something raises this alpha.
            alpha = 0f
            // As an ARGB int, -0x1 is 0xFFFFFFFF, opaque white.
            setTextColor(-0x1)
        }
        addView(guideHint, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = Dimens.GUIDE_HINT_TOP_MARGIN
        })

        guideIcon = ImageView(context).apply {
            setImageResource(R.drawable.ic_profile_guide)
        }
        addView(guideIcon, LayoutParams(Dimens.GUIDE_ICON_SIZE, Dimens.GUIDE_ICON_SIZE).apply {
            topMargin = Dimens.GUIDE_ICON_TOP_MARGIN
            gravity = Gravity.CENTER_HORIZONTAL
        })
    }

    /**
     * hint 是否可见
     */
    val isGuideHintVisible: Boolean get() = guideHint.alpha != 0f
}
