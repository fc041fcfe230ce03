/*
 * Animator listener for ReplyListAdapter's highlight pulse: on end or cancel it restores the saved
 * row background, and once the adapter has no pending highlight ids left it resets the adapter's
 * highlightTimestamp to 0.
 */
package app.comment.detail.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.Drawable
import android.view.View

class HighlightFadeListener(
    private val adapter: ReplyListAdapter,
    private val itemView: View,
    private val background: Drawable?
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        itemView.setBackgroundDrawable(background)
        if (adapter.pendingHighlightIds.isEmpty()) {
            adapter.highlightTimestamp = 0
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        itemView.setBackgroundDrawable(background)
        if (adapter.pendingHighlightIds.isEmpty()) {
            adapter.highlightTimestamp = 0
        }
    }
}
