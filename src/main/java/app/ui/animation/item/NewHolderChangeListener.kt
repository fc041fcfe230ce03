/*
 * Listens to the incoming view's change animation and reports it with oldItem false. When the
 * animation ends, the listener resets the view to alpha 1 and zero offset, reports the finish and
 * drops the holder from changeAnimations. Unlike the add, remove and move ends, it calls
 * dispatchAnimationsFinished directly instead of dispatchIfIdle.
 */
package app.ui.animation.item

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator

 class NewHolderChangeListener(private val owner:ItemAnimator,
                                    private val changeInfo : ChangeInfo,
                                 private val animator: ViewPropertyAnimator,
                                    private val view: View) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animator: Animator) {
        owner.dispatchChangeStarting(changeInfo.newHolder, false)
    }

    override fun onAnimationEnd(animator: Animator) {
        // Clearing the listener stops later animations on this view's ViewPropertyAnimator from
        // calling this one.
        this.animator.setListener(null)
        view.alpha = 1f
        view.translationX = 0f
        view.translationY = 0f
        owner.dispatchChangeFinished(changeInfo.newHolder, false)
        owner.changeAnimations.remove(changeInfo.newHolder)
        if (!owner.isRunning()) {
            owner.dispatchAnimationsFinished()
        }
    }
}
