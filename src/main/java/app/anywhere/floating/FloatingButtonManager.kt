/*
 * Holds the process-wide floating-button state and builds the floating window lazily from the
 * current top activity. showFloatingView inflates the button and delete-zone layouts once and
 * wraps them in a FloatingViewController. It then subscribes an observer to mockStateLiveData,
 * posts the initial mock state and attaches the click and delete-zone listeners. Show and hide
 * then run on the top activity's UI thread through the two runnables. The paused flag and the
 * pulse animators are shared with FloatingButtonListenerImpl, and the delegating overrides do
 * nothing until the controller exists.
 */
package app.anywhere.floating

import android.annotation.SuppressLint
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import androidx.lifecycle.MutableLiveData
import belvorix.ui.dialog.BelvoRixHelper
import app.belvorix.ui.ActivityTracker
import com.ss.android.anywheredoor.R
import com.ss.android.anywheredoor.core.BelvoRixServiceImpl
import app.anywhere.listener.DeleteZoneListener
import app.anywhere.listener.FloatingButtonListener
import app.anywhere.control.FloatingControl

/**
 * The singleton keeps the controller built from inflated views, and the animators that hold view
 * references, for the life of the process.
 */
@SuppressLint("StaticFieldLeak")
object FloatingButtonManager : FloatingControl {
    /**
     * Null until the first showFloatingView call that passes the enabled and switch checks, and
     * never reset in this object.
     */
    private var floatingControl: FloatingControl? = null
    /**
     * Written by FloatingButtonListenerImpl.toggleMockMode and true while interception is paused.
     */
    @JvmField internal var paused = false

    enum class MockState {
        ON_MOCKING,         //正在mock
        NOT_ON_MOCKING,     //未在mock
        ON_PAUSE_INTERCEPTOR    //暂停了拦截
    }

    internal val mockStateLiveData = MutableLiveData<MockState>()
    internal var pulseAnimator: ObjectAnimator? = null
    internal var deletePulseAnimator: ObjectAnimator? = null
    /**
     * 是否显示悬浮窗，为false时隐藏
     */
    internal var floatingEnabled = true

    override fun hideFloatingView() {
        // Nothing happens when no activity is on top. Otherwise the hide runs later on that
        // activity's main thread.
        getActivity()?.runOnUiThread(HideFloatingRunnable)

    }

    /**
     * Each of these is a singleton object, so every post reuses one Runnable instance.
     */
    object HideFloatingRunnable : Runnable {
        override fun run() {
            floatingControl?.hideFloatingView()
        }
    }

    object ShowFloatingRunnable : Runnable {
        override fun run() {
            floatingControl?.showFloatingView()
        }
    }

    override fun showFloatingView() {
        if (getActivity() == null) {
            return
        }

        // When floatingEnabled is false the window is hidden even if the anywhere switch is on.
        // When the switch is off, nothing changes.
        if (floatingEnabled == false) {
            hideFloatingView()
        } else if (BelvoRixServiceImpl.getAnywhereSwitch(getActivity()!!)) {

            // The null check makes creation one-time, so the observer and listeners are registered
            // once per process.
            if (floatingControl == null && getActivity() != null) {
                // 创建悬浮窗
                val button = LayoutInflater.from(getActivity())
                    .inflate(R.layout.widget_floating_button, null)
                val deleteView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.widget_floating_delete, null)
                floatingControl = FloatingViewController(button, deleteView)

                // 观察mock状态
                val observer = PullLifecycleObserver(button)
                // observeForever has no lifecycle owner, so this observer receives every change
                // until it is removed.
                mockStateLiveData.observeForever(observer)
                // The initial state follows the same rule as toggleMockMode's resume: a non-empty
                // "anywhere_door_mock" preferences file means ON_MOCKING.
                mockStateLiveData.postValue(
                    if (BelvoRixHelper.getAppContext()
                            .getSharedPreferences("anywhere_door_mock", Context.MODE_PRIVATE).all.isNotEmpty()
                    ) {
                        MockState.ON_MOCKING
                    } else {
                        MockState.NOT_ON_MOCKING
                    }
                )

                // 设置悬浮窗点击事件
                val listener = FloatingButtonListenerImpl()
                floatingControl?.addButtonListener(listener)
                // 设置悬浮窗删除区域事件
                val deleteStateListener = FloatingStateAnimator()
                floatingControl?.addStateListener(deleteStateListener)
            }
            // This runs after creation, so a freshly built controller is also shown on the main
            // thread.
            getActivity()?.runOnUiThread(ShowFloatingRunnable)

        }
    }

    override fun addStateListener(listener: DeleteZoneListener) {
        floatingControl?.addStateListener(listener)
    }

    override fun addButtonListener(listener: FloatingButtonListener) {
        floatingControl?.addButtonListener(listener)
    }

    override fun setInterceptEnabled(enabled: Boolean) {
        floatingControl?.setInterceptEnabled(enabled)
    }

    /**
     * Returns ActivityTracker's top activity, which may be null. Several callers skip their work
     * on null, while onClick and onLongClick pass it on unchecked.
     */
    internal fun getActivity(): Activity? {
        return ActivityTracker.getTopActivity()
    }

}
