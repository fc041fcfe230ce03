package guide.launch

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndListener(val callback: () -> Unit) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {

    }

    private var cancelled = false

    override fun onAnimationEnd(animation: Animator) {
        if (cancelled) {
            cancelled = false
        } else {
            callback()
        }
    }

    /**
     * Animator also calls onAnimationEnd after a cancel, so that end call skips the callback.
     */
    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
        callback()
    }

}
