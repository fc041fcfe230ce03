/*
 * Drives a fade-out: each frame's float value becomes the search bar's alpha and is reported as
 * backward slide progress to the controller's state listener.
 */
package app.search.suggest

import android.animation.ValueAnimator
import app.detail.guide2.SlideProgressListener2

internal class FadeOutUpdateListener(private val controller: SearchPopupController) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        (controller.stateListener as SlideProgressListener2?)?.applySlide(false, value)
        controller.searchBarView?.apply {
            alpha = value
        }
    }
}
