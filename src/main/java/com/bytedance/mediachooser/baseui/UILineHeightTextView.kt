/*
 * Text view that gives each line a fixed pixel height from the uiLineHeight attribute, falling
 * back to the font's own height from ascent to bottom. The gap between the two becomes extra line
 * spacing and is split as top and bottom padding. Font padding is turned off, so only this gap
 * adds space.
 */
package com.bytedance.mediachooser.baseui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.bytedance.mediachooser.R

class UILineHeightTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs, android.R.attr.textViewStyle) {

    var customLineHeight = 0

    init {
        val fontHeight = (paint.fontMetrics.bottom - paint.fontMetrics.ascent).toInt()
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.UILineHeightTextView)
        customLineHeight = typedArray.getDimensionPixelSize(
            R.styleable.UILineHeightTextView_uiLineHeight,
            fontHeight
        )
        typedArray.recycle()

        // Example: a 40 px line over a 33 px font gives paddingHeight 7 and paddingHalf 3. The top
        // gets 4 and the bottom 3, so the odd pixel goes on top.
        val paddingHeight = customLineHeight - fontHeight
        val paddingHalf = paddingHeight / 2
        val extraVerticalPadding = paddingHeight - paddingHalf
        setPadding(
            paddingLeft,
            paddingTop + extraVerticalPadding,
            paddingRight,
            paddingBottom + paddingHalf
        )
        setLineSpacing((paddingHeight).toFloat(), 1.0f)
        setIncludeFontPadding(false)
    }
}
