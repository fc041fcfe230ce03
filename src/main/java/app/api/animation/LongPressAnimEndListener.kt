package app.api.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** Runs onEnd when the long-press animation (the named Lottie file) has played once. */
class LongPressAnimEndListener(
    private val name: String,
    private val onEnd: () -> Unit
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        onEnd()
    }
}
