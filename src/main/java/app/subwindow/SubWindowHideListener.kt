/*
 * When the close animation starts, the holder is marked pending removal. When it ends, the holder
 * is hidden and then the stack's callback detaches it.
 */
package app.subwindow

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class SubWindowHideListener(
    private val holder: SubWindowHolder,
    private val callback: () -> Unit
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        holder.state = SubWindowHolder.PENDING_REMOVE
    }

    override fun onAnimationEnd(animation: Animator) {
        holder.hide()
        callback()
    }
}
