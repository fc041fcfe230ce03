package app.onboarding.steps

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class EndActionListener(
    private val action: () -> Unit
) : AnimatorListenerAdapter() {
    private var done = false

    override fun onAnimationStart(animation: Animator) {
        done = false
    }

    /**
     * A cancelled animator also reports end, so the action is guarded to run once per run.
     */
    override fun onAnimationEnd(animation: Animator) {
        if (done) return
        done = true
        action.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {
        if (done) return
        done = true
        action.invoke()
    }
}
