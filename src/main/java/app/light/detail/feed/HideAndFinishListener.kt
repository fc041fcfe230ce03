/*
 * Hides one view as soon as its animation starts, and finishes the pager's hosting activity once
 * the animation ends.
 */
package app.light.detail.feed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View

class HideAndFinishListener(
    val hiddenView: View,
    val pager: View
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        hiddenView.visibility = View.GONE
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        var context = pager.context
        // unwrap a plain ContextWrapper to reach the hosting activity
        if (context is ContextWrapper && context !is ContextThemeWrapper) {
            context = context.baseContext
        }
        // Only one wrapper layer is removed, and an Activity is itself a ContextThemeWrapper, so
        // it passes through unchanged; any other context reaches the non-null assertion as null
        // and throws.
        val activity = context as? Activity
        activity!!.finish()
    }
}
