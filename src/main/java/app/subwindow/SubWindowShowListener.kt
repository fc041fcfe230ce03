/*
 * Marks a holder as opening when its open animation starts and, when it ends, as shown before
 * calling the handler's onShow.
 */
package app.subwindow

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class SubWindowShowListener(private val holder: SubWindowHolder) :
    AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        holder.state = SubWindowHolder.PENDING_OPEN
    }

    override fun onAnimationEnd(animation: Animator) {
        holder.state = SubWindowHolder.SHOWN
        holder.subwindow.onShow()
    }
}
