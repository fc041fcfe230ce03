/*
 * Calls the action on each animator start and ignores end, cancel and repeat events.
 */
package app.onboarding.steps

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class StartCallbackListener(
    private val action: () -> Unit
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        action()
    }
}
