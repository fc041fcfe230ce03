package app.draggable.zoom

import android.animation.ValueAnimator

/**
 * Moves a released drag back to rest: each value is its start plus its delta times the animated
 * fraction.
 */
internal class CancelAnimatorUpdateListener(
    private val state: GestureState,
    private val translateY: Float, private val dTranslateY: Float,
    private val translateX: Float, private val dTranslateX: Float,
    private val heightScale: Float, private val dHeightScale: Float,
    private val widthScale: Float, private val dWidthScale: Float,
    private val alpha: Float, private val dAlpha: Float
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val f = animation.animatedValue as Float
        state.translateY = translateY + dTranslateY * f
        state.translateX = translateX + dTranslateX * f
        state.heightScale = heightScale + dHeightScale * f
        state.widthScale = widthScale + dWidthScale * f
        state.dragAlpha = alpha + dAlpha * f
        state.updateTransform()
    }
}
