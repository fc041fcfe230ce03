/*
 * Animator listener that puts back the background drawable saved before a highlight pulse, on both
 * normal end and cancel, so the row never keeps the pulse color.
 */
package app.comment.detail.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.Drawable
import android.view.View

class DrawableRestoreListener(
    private val itemView: View,
    private val background: Drawable?
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        itemView.setBackgroundDrawable(background)
    }

    override fun onAnimationCancel(animation: Animator) {
        itemView.setBackgroundDrawable(background)
    }
}
