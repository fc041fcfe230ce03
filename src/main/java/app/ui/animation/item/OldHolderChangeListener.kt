/*
 * Mirrors the new-holder listener for the outgoing view, passing true as oldItem. When its
 * fade-out ends, it puts the view back to alpha 1 and zero offset, reports the finish and removes
 * the holder from changeAnimations. It calls dispatchAnimationsFinished only when isRunning is
 * false.
 */
package app.ui.animation.item

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator

class OldHolderChangeListener( private val owner:ItemAnimator,
                                        private val changeInfo : ChangeInfo,
                                        private val animator : ViewPropertyAnimator,
                                        private val view : View) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animator: Animator) {
        owner.dispatchChangeStarting(changeInfo.oldHolder, true)
    }

    override fun onAnimationEnd(animator: Animator) {
        // Removes itself so a later animation on this view does not call it again.
        this.animator.setListener(null)
        view.alpha = 1f
        view.translationX = 0f
        view.translationY = 0f
        owner.dispatchChangeFinished(changeInfo.oldHolder, true)
        owner.changeAnimations.remove(changeInfo.oldHolder)
        if (!owner.isRunning()) {
            owner.dispatchAnimationsFinished()
        }
    }
}
