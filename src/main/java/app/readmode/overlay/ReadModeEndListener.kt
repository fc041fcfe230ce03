/*
 * Final step of a ReadModeLayer transition: hides the colour layer, then shows or hides the
 * read-mode views and the original page to match the target state. It then runs the pending
 * callback.
 */
package app.readmode.overlay

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.core.view.isVisible

internal class ReadModeEndListener(
    private val owner: ReadModeLayer
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        owner.layer.visibility = View.GONE
        owner.contentAnimationView.isVisible = owner.readModeEnabled
        owner.readModeView.isVisible = owner.readModeEnabled
        owner.originalView.alpha = if (owner.readModeEnabled) 0f else 1f
        owner.onAnimationEnd()
        // Clearing the callback keeps it from running again on a later end.
        owner.onAnimationEnd = {}
    }
}
