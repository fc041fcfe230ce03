package app.draggable.zoom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Marks the state busy while a released drag moves back, and leaves it exactly at rest (start plus
 * delta) with the touch anchor cleared.
 */
internal class CancelAnimatorListener(
    private val state: GestureState,
    private val translateY: Float, private val dTranslateY: Float,
    private val translateX: Float, private val dTranslateX: Float,
    private val heightScale: Float, private val dHeightScale: Float,
    private val widthScale: Float, private val dWidthScale: Float,
    private val alpha: Float, private val dAlpha: Float
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        state.animating = true
    }

    override fun onAnimationEnd(animation: Animator) {
        state.animating = false
        state.translateY = translateY + dTranslateY
        state.translateX = translateX + dTranslateX
        state.heightScale = heightScale + dHeightScale
        state.widthScale = widthScale + dWidthScale
        state.dragAlpha = alpha + dAlpha
        state.touchDownX = 0f
        state.touchDownY = 0f
        state.updateTransform()
    }
}
