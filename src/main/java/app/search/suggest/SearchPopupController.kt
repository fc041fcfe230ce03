/*
 * Dismisses a search bar overlay by fading it out, with flags that shared listener classes read
 * and reset. dismiss hides the keyboard, cancels any running animator, then starts a new fade
 * whose listeners update alpha and clean up at the end.
 */
package app.search.suggest

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.widget.PopupWindow
import androidx.core.view.animation.PathInterpolatorCompat
import app.detail.guide2.SlideProgressListener2
import com.ss.android.account.utils.KeyboardController

class SearchPopupController(val activity: Activity) {
    @JvmField var searchBarView: SearchBarView? = null
    var isDismissing: Boolean = false
    var isShowing: Boolean = false
    var animator: Animator? = null

    @JvmField var stateListener: PopupStateListener? = null
    var searchDoneListener: SearchBarView.SearchDoneListener? = null
    var dismissListener: PopupWindow.OnDismissListener? = null
    val interpolator =
            PathInterpolatorCompat.create(0.22f, 1f, 0.36f, 1f)

    fun dismiss() {
        // A second call during an ongoing dismissal returns here; PopupDismissAnimatorListener
        // clears the flag when the animation ends.
        if (isDismissing) {
            return
        }

        isDismissing = true

        searchBarView?.apply {
            KeyboardController.hideKeyboard(context);
        }

        // Cancels any running animation first, so two animators don't drive alpha at once.
        animator?.apply {
            cancel()
        }
        (stateListener as SlideProgressListener2?)?.applySlide(false, 1.0f)

        //动画隐藏
        animator = ValueAnimator.ofFloat(1.0f, 0.0f).apply {
            interpolator = this@SearchPopupController.interpolator
            // Alpha goes from 1 to 0 over 300 ms along the cubic curve stored in interpolator.
            duration = 300
            addUpdateListener(FadeOutUpdateListener(this@SearchPopupController))
            addListener(PopupDismissAnimatorListener(this@SearchPopupController))
            start()
        }
    }

}

interface PopupStateListener
