/*
 * Puts secondTitle into its final state once an animator stops: it gets the new text plus fresh
 * wrap-content layout params pinned to the bottom with Dimens.secondTitleBottomMargin. End and
 * cancel do the same work, and since a cancelled animator also reports end, the second call only
 * rewrites the same values.
 */
package app.onboarding.steps

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import app.anim.config.Dimens

class SecondTitleResetListener(
    private val views: StepViewHolder,
    bgDuration: Long,
    private val text: String
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        // ignore
    }

    override fun onAnimationEnd(animation: Animator) {
        views.secondTitle.text = text

        // A new params object replaces any gravity or margins set on secondTitle earlier.
        val params = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        params.gravity = Gravity.BOTTOM
        params.bottomMargin = Dimens.secondTitleBottomMargin
        views.secondTitle.layoutParams = params
    }

    override fun onAnimationCancel(animation: Animator) {
        views.secondTitle.text = text

        val params = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        params.gravity = Gravity.BOTTOM
        params.bottomMargin = Dimens.secondTitleBottomMargin
        views.secondTitle.layoutParams = params
    }
}
