/*
 * Tears the search popup down once its dismiss animation ends. It notifies the dismiss listener,
 * clears the input, detaches the bar from the activity's decor view and resets the controller's
 * showing and dismissing flags, so a later dismiss call is accepted again.
 */
package app.search.suggest

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.ViewGroup
import app.detail.guide2.SlideProgressListener2

/**
 * 关闭popup的删除view
 */
internal class PopupDismissAnimatorListener(private val controller: SearchPopupController) :
        AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator?) {
        controller.dismissListener?.onDismiss()
        controller.searchBarView?.apply {
            handler.removeCallbacks(showKeyboardAction?.let {
                object : Runnable {
                    override fun run() {
                        it.invoke()
                    }
                }
            });
        }
        controller.searchBarView?.clearInput()
        (controller.activity.window.decorView as ViewGroup).apply {
            removeView(controller.searchBarView)
        }
        controller.isShowing = false
        controller.isDismissing = false

        // The final zero slide progress is reported only when the finished animator is a
        // ValueAnimator, as the one built in dismiss is.
        if (animation is ValueAnimator) {
            (controller.stateListener as SlideProgressListener2?)?.applySlide(false, 0.0f)
        }
    }
}
