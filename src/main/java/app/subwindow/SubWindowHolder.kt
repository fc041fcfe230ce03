/*
 * A full-size frame that hosts one sub-window's content in an inner container and tracks its show
 * and hide state with the constants below. The stack must set subwindow and group before use.
 * lifecycleManager reads the handler's presenter, and lifecycleObserver forwards the transitions
 * of a followed page to it.
 */
package app.subwindow

import android.animation.Animator
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.OneShotPreDrawListener
import app.async.AsyncResult
import app.lifecycle3.LifecycleState
import app.lifecycle3.TransitionHost
import app.lifecycle3.TransitionListener

class SubWindowHolder(context: Context) : FrameLayout(context) {

    companion object {
        const val DEFAULT_STATE = 0

        /**
         * 打开动画执行完成，已执行[SubWindowHandler.onShow]。
         */
        const val SHOWN = 1

        /**
         * 已隐藏，已执行[SubWindowHandler.onHide]并移除contentView。
         */
        const val HIDDEN = 2

        /**
         * 开始移除，等待[SubWindowHandler.closeAnimator]动画执行。
         */
        const val PENDING_REMOVE = 3

        /**
         * [SubWindowHandler.openAnimator]动画执行中。
         */
        const val PENDING_OPEN = 4
    }

    val contentContainer: FrameLayout = FrameLayout(context)
    private var contentLayoutParams: ViewGroup.LayoutParams = LayoutParams(-1, -1)
    var contentCallback: ((AsyncResult<Any>) -> Unit)? = null
    var contentView: View? = null

    var state = DEFAULT_STATE
    /**
     * Set once a close starts; dismissWithCallback returns early when it is set.
     */
    var removing = false

    var floatingLayerLevel = -1

    /**
     * Reading this before subwindow is set throws.
     */
    val lifecycleManager: TransitionHost
        get() = subwindow.presenter.transitionHost

    lateinit var subwindow: SubWindowHandler
    lateinit var group: SubWindowStack

    val lifecycleObserver = object : TransitionListener {
        override fun onTransition(
            fromState: LifecycleState,
            toState: LifecycleState,
            extra: Bundle,
            animated: Boolean
        ) {
            lifecycleManager.transitionTo(toState, extra, animated)
        }
    }

    init {
        contentContainer.id = generateViewId()
        addView(contentContainer, LayoutParams(-1, -1))
        // Hidden until the stack shows it; clickable so touches do not reach the views beneath.
        visibility = View.GONE
        isClickable = true
    }

    /**
     * Leaves the stack (so the window below becomes the top) and is removed, handing [result], if
     * any, to the content callback.
     */
    fun dismissWithCallback(result: AsyncResult<Any>?, animated: Boolean) {
        if (removing) return
        group.stack.remove(this)
        group.removeSubWindow(this, animated)
        // The callback runs only for a non-null result, and back-press dismissal passes null.
        result?.let { contentCallback?.invoke(it) }
    }

    fun setContentLayoutParams(lp: FrameLayout.LayoutParams) {
        contentLayoutParams = lp
    }

    fun startAnimator(animator: Animator) {
        visibility = View.VISIBLE
        // Before the first layout the size is zero, so the start waits for the next pre-draw, when
        // the view has been measured.
        if (width > 0 && height > 0) {
            animator.start()
        } else {
            OneShotPreDrawListener.add(this) { animator.start() }
        }
    }

    fun hide() {
        // Ends in HIDDEN, calls onHide, then detaches the content view. The holder itself is
        // detached by the stack's callback.
        state = PENDING_REMOVE
        visibility = View.GONE
        state = HIDDEN
        subwindow.onHide()
        contentView?.let {
            contentContainer.removeView(it)
        }
    }
}
