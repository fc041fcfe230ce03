package app.onboarding.steps

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class EndActionListener(
    private val action: () -> Unit
) : AnimatorListenerAdapter() {
    /**
     * A cancelled animator also reports end, so the action may run twice.
     */
    override fun onAnimationEnd(animation: Animator) {
        action.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {
        action.invoke()
    }
}
