/*
 * Shows one rule string as a tag: a 14sp TextView inside a FrameLayout with a rounded, filled
 * background and inner padding.
 */
package app.ui.source.rule

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.widget.FrameLayout
import android.widget.TextView
import app.anim.config.Dimens

class RuleTagView(context: Context, rule: String) : FrameLayout(context) {
    /**
     * This property initializer runs before the init block, so ruleTextView already exists when it
     * is added below.
     */
    val ruleTextView = TextView(context).also { textView ->
        textView.text = rule
        textView.textSize = 14F
        textView.setTextColor(Dimens.ruleTextColor)
    }

    init {
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Dimens.tagBackgroundColor)
            setCornerRadius(Dimens.cornerRadius.toFloat())
        }
        val padding = Dimens.padding
        val verticalPadding = Dimens.tagVerticalPadding
        setPadding(padding, verticalPadding, padding, verticalPadding)
        addView(ruleTextView)
    }
}
