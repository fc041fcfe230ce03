/*
 * Builds a white rounded, padded card holding one bold black line of text across its width. Clicks
 * go to an ItemButtonClickListener that is given this view.
 */
package app.ui.component.button

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens

/**
 * 内部就是一行文字
 */
class TitleItemView(context: Context) : LinearLayout(context) {
    lateinit var des: TextView

    var data: TitleWithTypeData? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.setColor(Color.WHITE)
        drawable.cornerRadius = Dimens.itemSpacing.toFloat()
        background = drawable
        setPadding(Dimens.itemPadding, Dimens.itemPadding, Dimens.itemPadding, Dimens.itemPadding)

        des = TextView(context)
        des.textSize = 14f
        des.paint.isFakeBoldText = true
        des.setTextColor(Color.BLACK)
        // Full width, so the text spans the card inside the padding.
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        addView(des, layoutParams)

        setOnClickListener(ItemButtonClickListener(this))
    }
}

/**
 * Just a second name for the same class, so changes to TitleItemView apply under both names.
 */
typealias TitleWithTypeItemView = TitleItemView
