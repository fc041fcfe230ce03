/*
 * Draws one indicator dot as a rounded rectangle in the configured color that fills its frame. It
 * also animates the frame's scale toward a target value.
 */
package app.feed.animation.progress.scroll

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import app.anim.AnimationCurves
import app.anim.config.Dimens

class Dot(context: Context) : FrameLayout(context) {
    lateinit var image: ImageView

    init {
        image = ImageView(getContext())
        val color: Int = Dimens.dotColor
        val radius: Float = Dimens.dotCornerRadius.toFloat()
        val drawable = GradientDrawable()
        drawable.setShape(GradientDrawable.RECTANGLE)
        drawable.setColor(color)
        drawable.setCornerRadius(radius)
        image.setImageDrawable(drawable)
        // The image fills the whole frame, so the dot's size comes from the layout params its
        // parent gives this frame.
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        layoutParams.gravity = Gravity.CENTER
        addView(image, layoutParams)
    }

    fun animateScale(value: Float) {
        // Starts from the current scaleX, so a new call picks up from the present size rather than
        // jumping back to a fixed start.
        val scaleAnimator = ValueAnimator.ofFloat(scaleX, value)
        scaleAnimator.duration = 200L
        scaleAnimator.interpolator = AnimationCurves.standardCurve
        scaleAnimator.addUpdateListener {
            val scale = it.animatedValue as Float
            // Both axes get the same value, so the dot keeps its shape while it grows or shrinks.
            scaleX = scale
            scaleY = scale
        }
        scaleAnimator.start()
    }
}
