/*
 * Sets firstTitle's text once the animator ends or is cancelled and ignores start; a cancel, which
 * also reports end, sets the same text twice.
 */
package app.onboarding.steps

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class FirstTitleTextListener(
    private val views: StepViewHolder,
    bgDuration: Long,
    private val text: String
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        // ignore
    }

    override fun onAnimationEnd(animation: Animator) {
        views.firstTitle.text = text
    }

    override fun onAnimationCancel(animation: Animator) {
        views.firstTitle.text = text
    }
}
