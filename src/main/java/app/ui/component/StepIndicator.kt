/*
 * Draws three equal squares with rounded corners. Each is filled with its own step colour from
 * Dimens and outlined with the stroke colour passed in. All three sit in one FrameLayout, so only
 * their left margins place the second and third squares, and later squares draw over earlier ones
 * where they overlap.
 */
package app.ui.component

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import app.anim.config.Dimens

/**
 * The lint warning is suppressed because the only constructor takes a stroke colour, so the view
 * can be built in code but not inflated from XML.
 */
@SuppressLint("ViewConstructor")
class StepIndicator(context: Context, strokeColor: Int) : FrameLayout(context) {

    init {

        val indicatorRadius: Float = Dimens.radius.toFloat()

        val firstStepColor: Int = Dimens.stepColor1
        // stepWidth serves as both width and height of all three squares.
        val firstLayoutWidth: Int = Dimens.stepWidth

        val firstBackground = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(firstStepColor)
            cornerRadius = indicatorRadius
            val strokeSize = Dimens.strokeWidth
            setStroke(strokeSize, strokeColor)
        }
        val indicatorFirst = View(context).apply {
            background = firstBackground
        }
        addView(
            indicatorFirst,
            firstLayoutWidth,
            firstLayoutWidth
        )

        val secondStepColor: Int = Dimens.stepColor2
        val secondBackground = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(secondStepColor)
            cornerRadius = indicatorRadius
            setStroke(Dimens.strokeWidth, strokeColor)
        }
        val indicatorSecond = View(context).apply {
            background = secondBackground
        }
        val secondLayoutParams = LayoutParams(
            firstLayoutWidth,
            firstLayoutWidth
        )
        // Margins count from the container's left edge, not from the previous square. With
        // stepMargin1 = 20 and stepMargin2 = 40, the squares start at 0, 20 and 40 px.
        secondLayoutParams.leftMargin = Dimens.stepMargin1
        addView(indicatorSecond, secondLayoutParams)

        val thirdStepColor: Int = Dimens.stepColor3
        val thirdBackground = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(thirdStepColor)
            cornerRadius = indicatorRadius
            setStroke(Dimens.strokeWidth, strokeColor)
        }
        val indicatorThird = View(context).apply {
            background = thirdBackground
        }
        val thirdLayoutParams = LayoutParams(
            firstLayoutWidth,
            firstLayoutWidth
        )
        thirdLayoutParams.leftMargin = Dimens.stepMargin2
        addView(indicatorThird, thirdLayoutParams)
    }

}
