/*
 * Applies each animated integer value as the input view's bottom padding and keeps its left, top
 * and right padding unchanged.
 */
package app.link.input

import android.animation.ValueAnimator

class PaddingAnimationListener(private val inputView: LinkInputView, private val onEnd: () -> Unit) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(it: ValueAnimator) {
        val inputView = inputView
        inputView.setPadding(
            inputView.paddingLeft,
            inputView.paddingTop,
            inputView.paddingRight,
            it.animatedValue as Int
        )
    }
}
