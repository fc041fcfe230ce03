/*
 * Reacts to gestures on the floating button and drives its mock-state indicator. Click and long
 * click pass the top activity from FloatingButtonManager on to other screens. toggleMockMode flips
 * the shared paused flag and posts a MockState to the manager's LiveData. startPulse builds two
 * looping ring animations once and stores them in the manager's fields, so stopPulse can cancel
 * them and a later startPulse replays the same instances.
 */
package app.anywhere.floating

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.view.View
import android.widget.ImageView
import belvorix.ui.dialog.BelvoRixHelper
import app.anywhere.floating.FloatingButtonManager.MockState
import app.anywhere.floating.FloatingButtonManager.deletePulseAnimator
import app.anywhere.floating.FloatingButtonManager.getActivity
import app.anywhere.floating.FloatingButtonManager.mockStateLiveData
import app.anywhere.floating.FloatingButtonManager.paused
import app.anywhere.floating.FloatingButtonManager.pulseAnimator
import com.ss.android.anywheredoor.R
import com.ss.android.anywheredoor.core.BelvoRixServiceImpl
import app.anywhere.listener.FloatingButtonListener

internal class FloatingButtonListenerImpl : FloatingButtonListener {
    override fun onClick(view: View) {
        // getActivity() returns the current top activity, which may be null, and it is passed on
        // unchecked.
        BelvoRixServiceImpl.openAnyWhereDoorPage(getActivity())
    }

    override fun onLongClick(view: View) {
        BelvoRixHelper.showMenuDialog(getActivity())
    }

    override fun disableAnywhere(view: View) {
        // 关闭任意门悬浮窗功能
        getActivity()?.let {
            BelvoRixServiceImpl.switchEnable(it, false)
        }
    }

    override fun toggleMockMode(view: View) {
        if (paused) {
            // 恢复拦截
            paused = false
            // On resume the state comes from the "anywhere_door_mock" preferences: any stored
            // entry means ON_MOCKING, and an empty file means NOT_ON_MOCKING. postValue may be
            // called off the main thread, and observers get only the latest value.
            mockStateLiveData.postValue(
                if (BelvoRixHelper.getAppContext()
                        .getSharedPreferences("anywhere_door_mock", Context.MODE_PRIVATE).all.isNotEmpty()
                ) {
                    MockState.ON_MOCKING
                } else {
                    MockState.NOT_ON_MOCKING
                }
            )
        } else {
            // 暂停拦截
            paused = true
            // The toast text is null when no activity is on top.
            BelvoRixHelper.showToast(getActivity()?.getString(R.string.belvorix_double_click))
            mockStateLiveData.postValue(MockState.ON_PAUSE_INTERCEPTOR)
        }
    }

    /**
     * mock状态的动画
     */
    override fun startPulse(view: View) {
        // The animators are built only while both fields are null. stopPulse cancels them without
        // clearing them, so later calls reuse the same instances.
        if (pulseAnimator == null && deletePulseAnimator == null) {
            val ivFloating1 = view.findViewById<ImageView>(R.id.iv_widget_floating_1)
            val ivFloating2 = view.findViewById<ImageView>(R.id.iv_widget_floating_2)
            // Each ring grows from 1 to 1.818 times its size while fading from opaque to invisible
            // over 2000 ms, then restarts, which gives an expanding ripple.
            val scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.818f)
            val scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.818f)
            val alpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
            pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(ivFloating1, alpha, scaleX, scaleY)
                .setDuration(2000)
                .apply {
                    setRepeatMode(ObjectAnimator.RESTART)
                }
            pulseAnimator?.setRepeatCount(ObjectAnimator.INFINITE)

            val deleteScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.818f)
            val deleteScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.818f)
            val deleteAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
            deletePulseAnimator =
                ObjectAnimator.ofPropertyValuesHolder(ivFloating2, deleteAlpha, deleteScaleX, deleteScaleY)
                    .setDuration(2000)
                    .apply {
                        setRepeatMode(ObjectAnimator.RESTART)
                    }
            deletePulseAnimator?.setRepeatCount(ObjectAnimator.INFINITE)
        }
        val animator2 = AnimatorSet().apply {
            this.playTogether(pulseAnimator)
        }
        val animator3 = AnimatorSet().apply {
            this.play(deletePulseAnimator).with(animator2)
        }
        // after(1000) puts a 1000 ms delay before pulseAnimator inside animator2. Ring 2 starts at
        // 0 ms and ring 1 at 1000 ms, half of the 2000 ms cycle, so the two ripples stay evenly
        // staggered.
        animator2.play(pulseAnimator).after(1000)
        animator3.start()
    }

    override fun stopPulse(view: View) {
        // Cancelling leaves each ring at the scale and alpha it had reached. The safe calls cover
        // the case where startPulse never ran.
        pulseAnimator?.cancel()
        deletePulseAnimator?.cancel()
    }

}
