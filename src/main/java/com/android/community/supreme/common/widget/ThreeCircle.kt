/*
 * Draws three rounded, stroked squares side by side in a FrameLayout. Their size, fill colours,
 * corner radius, stroke width and left margins come from ButtonStyle. Only the stroke colour can
 * be chosen: XML inflation uses white, and the code constructor takes it as a parameter.
 */
package com.android.community.supreme.common.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import shared.supreme.app.core.common.theme.style.ButtonStyle

class ThreeCircle : FrameLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addCircles(Color.WHITE)
    }

    constructor(context: Context, strokeColor: Int = Color.WHITE) : super(context) {
        addCircles(strokeColor)
    }

    /**
     * Each call adds three more children and keeps any existing ones. Later children are drawn
     * above earlier ones where they overlap.
     */
    fun addCircles(strokeColor: Int) {
        addView(View(context).apply {
            with(ButtonStyle) {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(firstCircleColor)
                    // The shape is a RECTANGLE, so it only looks circular when circleCornerRadius
                    // is at least half of circleSize.
                    cornerRadius = circleCornerRadius.toFloat()
                    setStroke(circleStrokeWidth, strokeColor)
                }
            }
        }, ButtonStyle.circleSize, ButtonStyle.circleSize)

        addView(View(context).apply {//第二个
            with(ButtonStyle) {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(secondCircleColor)
                    cornerRadius = circleCornerRadius.toFloat()
                    setStroke(circleStrokeWidth, strokeColor)
                }
            }
        }, LayoutParams(ButtonStyle.circleSize, ButtonStyle.circleSize).apply {
            // The second and third views are placed by their left margins alone. All three share
            // the top-left gravity of the frame.
            leftMargin = ButtonStyle.secondCircleMargin
        })

        addView(View(context).apply {//第三个
            with(ButtonStyle) {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(thirdCircleColor)
                    cornerRadius = circleCornerRadius.toFloat()
                    setStroke(circleStrokeWidth, strokeColor)
                }
            }
        }, LayoutParams(ButtonStyle.circleSize, ButtonStyle.circleSize).apply {
            leftMargin = ButtonStyle.thirdCircleMargin
        })
    }

}
