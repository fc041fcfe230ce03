/*
 * Wraps a no-argument callback as an animator listener that runs it when an animation ends or is
 * cancelled.
 */
package app.link.input

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class EndCallbackListener(private val callback: () -> Unit) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        callback()
    }

    override fun onAnimationCancel(animation: Animator) {
        callback()
    }
}
