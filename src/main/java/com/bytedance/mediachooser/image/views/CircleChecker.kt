/*
 * Draws a round check mark: checked shows a filled oval in the theme color plus the check icon,
 * unchecked shows a transparent oval with a 1dp stroke and hides the icon. Setting check rebuilds
 * the background through createBackground.
 */
package com.bytedance.mediachooser.image.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

import com.bytedance.common.utility.UIUtils
import com.bytedance.mediachooser.R

class CircleChecker @JvmOverloads constructor(
    context: Context? = null,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Passed to resources.getColor, so it holds a color resource id; 0 or below falls back to the
     * default theme color. Changing it redraws nothing until check is set again.
     */
    var themeColor = 0
    var check: Boolean = false
        set(value) {
            field = value
            background = createBackground(field, themeColor)
            checkIcon?.visibility = if (field) VISIBLE else INVISIBLE
        }

    private var checkIcon: ImageView? = null

    init {
        inflate(context, R.layout.meidachooser_circle_check, this)
        checkIcon = findViewById(R.id.iv_check_icon)
        background = createBackground(check, themeColor)
    }

    fun createBackground(isCheck: Boolean, bgColor: Int): GradientDrawable {
        val background = GradientDrawable()
        background.shape = GradientDrawable.OVAL

        if (isCheck) {
            background.setColor(resources.getColor(if (bgColor <= 0) R.color.mediachooser_default_theme else bgColor))
        } else {
            background.setColor(resources.getColor(R.color.transparent))
            background.setStroke(
                UIUtils.dip2Px(context, 1F).toInt(),
                resources.getColor(R.color.mediachooser_check_stroke)
            )
        }

        return background
    }
}
