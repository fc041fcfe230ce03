package guide.launch

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndListener(val callback: () -> Unit) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        callback()
    }

    /**
     * Animator also calls onAnimationEnd after a cancel, so the callback may run twice.
     */
    override fun onAnimationCancel(animation: Animator) {
        callback()
    }

}
