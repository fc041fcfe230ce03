/*
 * Keeps a small draggable button and a larger drop target in the top activity's window, and turns
 * raw touches on the button into click, double-click, long-press, drag, delete and edge-snap
 * events. The init block sizes both views, fills their WindowManager.LayoutParams and installs the
 * touch listener. showFloatingView and hideFloatingView then add or remove both views together,
 * guarded by the hidden flag. The touch listener and the two delayed TouchDelayTask runnables
 * share the press coordinates, timestamps, clickCount and delete-area flags, all on one
 * main-thread Handler. Listeners are set through addButtonListener and addStateListener and may be
 * null.
 */
package app.anywhere.floating

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import app.belvorix.ui.ActivityTracker
import app.anywhere.control.FloatingControl
import app.anywhere.listener.DeleteZoneListener
import app.anywhere.listener.FloatingButtonListener
import unnamed.FloatingWindowMoveListener

/**
 * floatingView receives the touch listener and every FloatingButtonListener callback;
 * floatingDeleteView is only shown, hidden and handed to DeleteZoneListener callbacks.
 */
class FloatingViewController(
    val floatingView: View,
    val floatingDeleteView: View
) : FloatingControl {

    // 屏幕宽度
    val screenWidth: Int

    // 屏幕高度
    val screenHeight: Int

    // 距离边框的间隙
    val edgeMargin = 20
    /**
     * Layout of the button; with START|TOP gravity, x and y are pixel offsets from the top-left
     * corner, rewritten on every drag move, on delete and by the snap animation.
     */
    val floatingParams: WindowManager.LayoutParams = WindowManager.LayoutParams()
    /**
     * Button size in px from 40dp; the button is square, so viewHeight copies this value.
     */
    var viewWidth: Int

    // 控件高度
    var viewHeight: Int
    /**
     * Anchored END|BOTTOM with zero offsets, so the drop target sits in the bottom-right corner.
     */
    val deleteParams: WindowManager.LayoutParams = WindowManager.LayoutParams()
    /**
     * Square 175dp drop target; the width is also the catch radius tested during ACTION_MOVE.
     */
    var deleteWidth: Int
    var deleteHeight: Int
    /**
     * Main-looper handler that runs both TouchDelayTask modes, so they never race the touch
     * listener.
     */
    val handler: Handler

    // 悬浮控件是否可以移动
    var movable: Boolean

    // 删除区域是否启用
    var deleteEnabled: Boolean

    // 悬浮窗的显示状态
    var hidden: Boolean
    /**
     * Reassigned by showFloatingView from the current top activity; hideFloatingView removes both
     * views through whichever manager last added them.
     */
    var windowManager: WindowManager

    // 控件被按下时间
    var downTime: Long
    var upTime: Long
    /**
     * Screen coordinates at ACTION_DOWN, compared with later positions against a 10px slop on each
     * axis.
     */
    var downRawX: Float
    var downRawY: Float
    var rawX: Float
    var rawY: Float
    /**
     * Quick taps counted since the last mode-1 task ran; that task reads it and resets it to 0.
     */
    var clickCount: Int

    // 是否触发点击事件
    var canTriggerClick: Boolean
    /**
     * True from DOWN until the finger moves more than 10px or lifts; the 500ms task fires
     * onLongClick only if it is still true.
     */
    var longPressPending: Boolean
    /**
     * True while the drop target is visible for the current drag.
     */
    var deleteShown: Boolean
    var inDeleteArea: Boolean
    /**
     * Last reported catch state, so onCatch and onRelease fire only when inDeleteArea changes.
     */
    var deleteAreaEntered: Boolean
    var clickListener: FloatingButtonListener? = null
    var deleteListener: DeleteZoneListener? = null
    /**
     * Kept so that a new DOWN cancels the previous press's pending long-press check.
     */
    private var longPressTask: Runnable? = null

    companion object {

        /**
         * Mode 0 is the long-press check posted 500ms after each DOWN; mode 1 is the click check
         * posted 300ms after the first DOWN of a burst.
         */
        private class TouchDelayTask(private val mode: Int, private val owner: FloatingViewController) : Runnable {

            override fun run() {
                when (mode) {
                    0 -> {
                        if (owner.longPressPending) {
                            owner.clickListener?.onLongClick(owner.floatingView)
                        }
                    }
                    // Taps counted in the 300ms window pick the event. For example, DOWN at 0ms
                    // and UP at 100ms, then DOWN at 180ms and UP at 260ms, give a count of 2 and
                    // onDoubleClick. A single quick tap gives onClick, and a held or moved press
                    // gives nothing.
                    1 -> {
                        if (owner.clickCount > 1) {
                            owner.clickListener?.onDoubleClick(owner.floatingView)
                        } else if (owner.clickCount > 0) {
                            owner.clickListener?.onClick(owner.floatingView)
                        }
                        // Resetting canTriggerClick lets the next DOWN post a fresh mode-1 task.
                        owner.clickCount = 0
                        owner.canTriggerClick = true
                    }
                    else -> {
                        throw NullPointerException()
                    }
                }
            }
        }

    }

    /**
     * dp转换为px
     *
     * @param dp 待转换值
     */
    fun dpToPx(dp: Int): Int {
        // Rounds to nearest by adding 0.5 before truncating: 175dp at density 1.5 is 262.5, plus
        // 0.5 is 263.0, giving 263. Returns 0 when no top activity is tracked.
        if (getActivity() != null) {
            val activity = getActivity()!!
            val metrics: DisplayMetrics = activity.getResources().getDisplayMetrics()
            return (dp.toDouble() * metrics.density.toDouble() + 0.5).toInt()
        }
        return 0
    }

    /**
     * Asks ActivityTracker on every call, so the result follows whichever activity is on top;
     * dpToPx, init and showFloatingView all depend on it.
     */
    fun getActivity(): Activity? {
        return ActivityTracker.getTopActivity()
    }

    /**
     * 显示
     */
    override fun showFloatingView() {
        if (!hidden) return
        // Fetched again from the current top activity so both views attach to the window manager
        // of the activity on top now.
        windowManager = getActivity()?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        floatingParams.token = null
        deleteParams.token = null
        // Both views are added together; the delete view stays GONE until a drag starts.
        windowManager.addView(floatingView, floatingParams)
        windowManager.addView(floatingDeleteView, deleteParams)
        clickListener?.onShow(floatingView)
        floatingView.visibility = View.VISIBLE
        hidden = false
    }

    /**
     * 隐藏
     */
    override fun hideFloatingView() {
        if (hidden) return
        // The hidden guard keeps add and remove calls paired, so a view is never removed twice.
        windowManager.removeView(floatingView)
        windowManager.removeView(floatingDeleteView)
        clickListener?.onHide(floatingView)
        floatingView.visibility = View.GONE
        hidden = true
    }

    /**
     * 设置删除区域监听器
     */
    override fun addStateListener(listener: DeleteZoneListener) {
        deleteListener = listener
    }

    /**
     * 设置控件点击事件监听器
     */
    override fun addButtonListener(listener: FloatingButtonListener) {
        clickListener = listener
    }

    /**
     * 设置删除区域是否处于启用状态
     */
    override fun setInterceptEnabled(enabled: Boolean) {
        deleteEnabled = enabled
    }

    init {
        // Screen size is read once here; the catch test and the snap targets keep using these
        // values afterwards.
        windowManager = getActivity()?.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // 获取屏幕宽度
        screenWidth = windowManager.getDefaultDisplay().getWidth()

        // 获取屏幕高度
        screenHeight = windowManager.getDefaultDisplay().getHeight()

        // Both views are square, so each height copies its width.
        viewWidth = dpToPx(40)
        viewHeight = viewWidth
        deleteWidth = dpToPx(175)
        deleteHeight = deleteWidth
        handler = Handler(Looper.getMainLooper())
        movable = true
        deleteEnabled = true
        hidden = true

        // 代表没有点击过
        downTime = 0
        upTime = downTime
        downRawX = 0.0f
        downRawY = 0.0f
        rawX = 0.0f
        rawY = 0.0f
        clickCount = 0
        canTriggerClick = true
        longPressPending = false
        deleteShown = false
        inDeleteArea = false
        deleteAreaEntered = false

        // NOT_FOCUSABLE keeps key input with the activity, NOT_TOUCH_MODAL passes touches outside
        // the button to windows behind, and LAYOUT_NO_LIMITS lets the view extend past the screen
        // edges.
        floatingParams.type = WindowManager.LayoutParams.TYPE_APPLICATION
        floatingParams.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        floatingParams.format = PixelFormat.RGBA_8888
        floatingParams.gravity = Gravity.START or Gravity.TOP

        // 位于左边中间位置 - 偏移量
        floatingParams.x = edgeMargin
        // Starts edgeMargin px from the left edge, with its top at half the screen height.
        floatingParams.y = screenHeight / 2

        floatingParams.width = viewWidth
        floatingParams.height = viewHeight

        // 刪除区域
        deleteParams.type = WindowManager.LayoutParams.TYPE_APPLICATION
        deleteParams.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        deleteParams.format = PixelFormat.RGBA_8888
        deleteParams.gravity = Gravity.END or Gravity.BOTTOM

        // 位于右下角 - 偏移量（默认）
        deleteParams.x = 0
        deleteParams.y = 0
        deleteParams.width = deleteWidth
        deleteParams.height = deleteHeight
        floatingDeleteView.visibility = View.GONE

        // 悬浮按钮
        floatingView.visibility = View.GONE
        if (floatingView != null) {
            floatingView.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    when (event.getAction()) {
                        MotionEvent.ACTION_DOWN -> {
                            longPressPending = true
                            downRawX = event.getRawX()
                            downRawY = event.getRawY()
                            downTime = System.currentTimeMillis()
                            // Cancels the previous press's long-press check before posting a new
                            // one 500ms out.
                            longPressTask?.let { handler.removeCallbacks(it) }
                            val task = TouchDelayTask(0, this@FloatingViewController)
                            longPressTask = task
                            handler.postDelayed(task, 500)
                            // Only the first DOWN of a burst posts the 300ms click task.
                            // canTriggerClick stays false until that task runs, so later taps in
                            // the window only add to clickCount.
                            if (canTriggerClick) {
                                canTriggerClick = false
                                handler.postDelayed(TouchDelayTask(1, this@FloatingViewController), 300)
                            }
                        }
                        MotionEvent.ACTION_MOVE -> {
                            rawX = event.getRawX()
                            rawY = event.getRawY()
                            // Moving more than 10px on either axis cancels the pending long press
                            // for the rest of this press.
                            if (Math.abs(downRawX - rawX) > 10 || Math.abs(downRawY - rawY) > 10) {
                                longPressPending = false
                            }
                            // When movable is false the button stays put and the delete flags keep
                            // their previous values.
                            if (movable) {
                                // The first move of a drag shows the drop target and calls onEnter
                                // once.
                                if (!deleteShown && deleteEnabled) {
                                    deleteShown = true
                                    floatingDeleteView.visibility = View.VISIBLE
                                    if (deleteListener != null) deleteListener!!.onEnter(floatingDeleteView)
                                }

                                // Centres the button horizontally on the finger and places its top
                                // one view-height above it. A finger at (500, 900) with a 120px
                                // view gives x=440, y=780.
                                floatingParams.x = (rawX - viewWidth / 2).toInt()
                                floatingParams.y = (rawY - viewHeight).toInt()
                                windowManager.updateViewLayout(floatingView, floatingParams)

                                // 判断是否进入删除区域
                                if (deleteShown) {
                                    // 根据手指距离判断是否被吸附
                                    inDeleteArea = Math.sqrt(Math.pow((screenWidth - rawX).toDouble(),
                                        2.0) + Math.pow((screenHeight - rawY).toDouble(), 2.0)) < deleteWidth
                                } else {
                                    inDeleteArea = false
                                }
                                // The finger is caught when it lies within deleteWidth px of the
                                // bottom-right screen corner. On a 1080x2340 screen with
                                // deleteWidth 525, a finger at (700, 2000) is sqrt(380²+340²) ≈
                                // 510 away and is caught.
                                if (inDeleteArea && !deleteAreaEntered) {
                                    deleteAreaEntered = true
                                    if (deleteListener != null) deleteListener!!.onCatch(floatingDeleteView)
                                } else if (!inDeleteArea && deleteAreaEntered) {
                                    deleteAreaEntered = false
                                    if (deleteListener != null) deleteListener!!.onRelease(floatingDeleteView)
                                }
                            }
                        }
                        MotionEvent.ACTION_UP -> {
                            longPressPending = false
                            // Dropping inside the catch radius reports onDeleted and moves the
                            // button back to its start position; the view itself stays in the
                            // window.
                            if (inDeleteArea) {
                                inDeleteArea = false
                                clickListener?.onDeleted(floatingView)

                                // 恢复初始位置
                                floatingParams.x = edgeMargin
                                floatingParams.y = screenHeight / 2
                                windowManager.updateViewLayout(floatingView, floatingParams)
                            }
                            // Hides the drop target at the end of any drag and reports onReset.
                            if (deleteShown) {
                                deleteShown = false
                                floatingDeleteView.visibility = View.GONE
                                if (deleteListener != null) deleteListener!!.onReset(floatingDeleteView)
                            }
                            rawX = event.getRawX()
                            rawY = event.getRawY()
                            upTime = System.currentTimeMillis()
                            // A tap counts only if the finger ended within 10px on both axes and
                            // was down under 200ms; the pending mode-1 task reads the count.
                            if (Math.abs(downRawX - rawX) < 10 && Math.abs(downRawY - rawY) < 10) {
                                if (upTime - downTime < 200) {
                                    clickCount++
                                }
                            }
                            if (!hidden) {
                                // Snaps to the side where the finger lifted. The right target is
                                // screenWidth - floatingView.width - edgeMargin, e.g. 1080-120-20
                                // = 940. FloatingWindowMoveListener gets each 300ms update with
                                // mode 0 for right and 1 for left.
                                if (rawX > screenWidth / 2) {
                                    val animator: ValueAnimator = ValueAnimator.ofInt(floatingParams.x,
                                        screenWidth - floatingView.width - edgeMargin)
                                    animator.setDuration(300)
                                    animator.addUpdateListener(FloatingWindowMoveListener(0, this@FloatingViewController))
                                    animator.interpolator = AccelerateDecelerateInterpolator()
                                    animator.start()
                                } else {
                                    val animator: ValueAnimator = ValueAnimator.ofInt(floatingParams.x, edgeMargin)
                                    animator.setDuration(300)
                                    animator.addUpdateListener(FloatingWindowMoveListener(1, this@FloatingViewController))
                                    animator.interpolator = AccelerateDecelerateInterpolator()
                                    animator.start()
                                }
                            }
                        }
                    }
                    // Returning false lets the view's own onTouchEvent handle each event too;
                    // later MOVE and UP events arrive only if that handling claims the DOWN.
                    return false
                }
            })
        }
    }

}
