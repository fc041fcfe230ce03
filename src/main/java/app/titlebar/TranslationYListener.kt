/*
 * Copies each animated value onto the view's translationY, so the animator must yield Float
 * values.
 */
package app.titlebar

import android.animation.ValueAnimator
import android.view.View

class TranslationYListener(private val animatedView: View) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        animatedView.translationY = animation.animatedValue as Float
    }

}
