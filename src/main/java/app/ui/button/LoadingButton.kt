/*
 * Abstract FrameLayout button that keeps one of five integer states in mState and hands each
 * change to a subclass hook. toDefault, toActive, toDisable, startLoading and cancelLoading all go
 * through changeState, which stores the state and then calls the matching abstract callback
 * through onStatusChange. Touch handling gives a pressed look by moving DEFAULT to ACTIVE on down
 * and back on up or cancel. A touch that ends on a disabled button is reported through
 * onUnClickListener.
 */
package app.ui.button

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import app.community.util.isEventInViewArea

/**
 * These are the values stored in mState. mState starts at 0, so a new button is in STATE_DEFAULT
 * without any hook having run.
 */
private const val STATE_DEFAULT = 0
private const val STATE_ACTIVE = 1
private const val STATE_DISABLED = 2
private const val STATE_LOADING_START = 3
private const val STATE_LOADING_CANCEL = 4

abstract class LoadingButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var mState = 0
    var isLoading = false

    /**
     * Called on up or cancel while the state is STATE_DISABLED and isEventInViewArea reports the
     * event inside this view. The default does nothing.
     */
    var onUnClickListener: () -> Unit = {

    }

    private fun onStatusChange(state: Int) {
        when(state) {
            STATE_DEFAULT -> {
                onDefault()
            }
            STATE_ACTIVE -> {
                onActive()
            }
            STATE_DISABLED -> {
                onDisabled()
            }
            STATE_LOADING_START -> {
                onLoadingStart()
            }
            STATE_LOADING_CANCEL -> {
                onLoadingCancel()
            }
        }
    }

    /**
     * isLoading is set before the state change so that onLoadingStart can already read it as true.
     */
    open fun startLoading() {
        isLoading = true
        changeState(STATE_LOADING_START)
    }

    open fun cancelLoading() {
        isLoading = false
        changeState(STATE_LOADING_CANCEL)
    }

    fun isDefault(): Boolean {
        return mState == STATE_DEFAULT
    }

    fun isActive(): Boolean {
        return mState == STATE_ACTIVE
    }

    fun isDisable(): Boolean {
        return mState == STATE_DISABLED
    }

    fun isLoadingStart(): Boolean {
        return mState == STATE_LOADING_START
    }

    fun isLoadingFinish(): Boolean {
        return mState == STATE_LOADING_CANCEL
    }

    fun toDefault() {
        changeState(STATE_DEFAULT)
    }

    fun toActive() {
        changeState(STATE_ACTIVE)
    }

    fun toDisable() {
        changeState(STATE_DISABLED)
    }

    /**
     * The state is stored before dispatch so a hook calling isActive() or a similar check sees the
     * new value. An int outside 0..4 is still stored but triggers no hook.
     */
    open fun changeState(state: Int) {
        mState = state
        onStatusChange(state)
    }

    abstract fun onDefault()

    abstract fun onActive()

    abstract fun onDisabled()

    abstract fun onLoadingStart()

    abstract fun onLoadingCancel()

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A down on a button that is neither clickable nor loading is consumed here with no state
        // change and no click handling.
        if (!isClickable && !isLoading && event.action == MotionEvent.ACTION_DOWN) {
            return true
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (mState == STATE_DEFAULT) {
                    changeState(STATE_ACTIVE)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (mState == STATE_ACTIVE) {
                    changeState(STATE_DEFAULT)
                }
                if (mState == STATE_DISABLED && isEventInViewArea(this, event)) {
                    onUnClickListener()
                }
            }
        }
        return super.onTouchEvent(event)
    }
}
