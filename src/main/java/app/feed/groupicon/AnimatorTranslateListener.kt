/*
 * Moves a view vertically on each animation frame, reading the animator's current value as a Float
 * and setting it as translationY.
 */
package app.feed.groupicon

import android.animation.ValueAnimator
import android.view.View

class AnimatorTranslateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.translationY = animation.animatedValue as Float
    }
}
