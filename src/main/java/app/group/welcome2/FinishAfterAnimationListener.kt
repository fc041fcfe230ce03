/*
 * Animator listener that, when an animation ends, posts a call to finish the controller's activity
 * after 500 ms via MainThreadPoster.
 */
package app.group.welcome2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.cache.image.MainThreadPoster

class FinishAfterAnimationListener(
    private val controller: WelcomeController,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        MainThreadPoster.postFunctionDelayedAlt(action = { controller.activity.finish() }, delayMillis = 500)
    }
}
