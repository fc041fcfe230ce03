/*
 * Lets a parent view pass sideways drags near the seek bar to the bar itself. The parent calls
 * onInterceptTouchEvent and onTouchEvent. The hit area is the bar's rectangle in rootView
 * coordinates, widened 60 dp above and below. A down inside it arms the helper, a mostly
 * horizontal move past the touch slop starts interception, and onTouchEvent then forwards
 * translated events to the bar. Up or cancel resets all flags.
 */
package app.detail.video

import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import com.bytedance.android.standard.tools.ui.UIUtils
import com.ss.android.ugc.detail.R

class SeekBarTouchHelper(context: Context, private val rootView: ViewGroup) {

    private val touchSlop: Int
    private val extraTouchPadding: Int

    private var intercepting = false
    private var downX = 0f
    private var downY = 0f
    /**
     * Whether the synthetic down has already been sent for the current gesture.
     */
    private var touchActive = false

    private var seekBarPressed = false
    private var seekBarView: View? = null

    init {
        val config = ViewConfiguration.get(context)
        touchSlop = config.scaledTouchSlop
        extraTouchPadding = UIUtils.dip2Px(context, 60f).toInt()
    }

    /**
     * Worked example: a bar 300×40 at offset (20, 600) with 60 dp = 180 px gives Rect(20, 420,
     * 320, 820). The result is null if the bar is absent or disabled.
     */
    fun getSeekBarBounds(): Rect? {
        val seekBar = findSeekBar() ?: return null

        //offset relative to the root view
        var left = 0
        var top = 0
        var cur: View? = seekBar
        while (cur !== rootView) {
            left += cur!!.left
            top += cur.top
            // Returns null if the parent chain leaves the View tree before reaching rootView.
            cur = cur.parent as? View ?: return null
        }

        val expended = extraTouchPadding
        val offsetX = seekBar.width + left
        val offsetY = seekBar.height + top
        // Only top and bottom are widened; left and right stay at the bar's edges.
        top -= expended
        return Rect(left, top, offsetX, offsetY + expended)
    }

    /**
     * A drag that starts near the seek bar and goes sideways past the touch slop is taken over,
     * so the bar can be dragged from anywhere in its widened area.
     */
    fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                intercepting = false
                // A press counts only when the bar is found, enabled and under the down point.
                seekBarPressed = getSeekBarBounds()?.contains(ev.x.toInt(), ev.y.toInt()) == true
            }
            MotionEvent.ACTION_MOVE -> if (seekBarPressed && !intercepting &&
                Math.abs(ev.x - downX) > touchSlop && Math.abs(ev.x - downX) > Math.abs(ev.y - downY)) {
                intercepting = true
                // Asks rootView's parent not to intercept for the rest of the gesture.
                requestDisallowIntercept(true)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> seekBarPressed = false
        }
        return intercepting
    }

    /** Hands the taken-over drag to the seek bar, moved into its frame at its vertical centre. */
    fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!intercepting) return false
        val seekBar = findSeekBar()
        val bounds = getSeekBarBounds()
        if (seekBar != null && bounds != null) {
            val event = MotionEvent.obtain(ev)
            event.setLocation(ev.x - bounds.left, seekBar.height / 2f)
            // The bar never saw the original down because interception began on a move, so one
            // down is synthesised at the first forwarded point.
            if (!touchActive) {
                touchActive = true
                val down = MotionEvent.obtain(event)
                down.action = MotionEvent.ACTION_DOWN
                seekBar.dispatchTouchEvent(down)
                down.recycle()
            }
            seekBar.dispatchTouchEvent(event)
            // Copies from obtain are recycled after dispatch.
            event.recycle()
        }
        // Flags reset even when the bar has vanished, so the next gesture starts clean.
        if (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) {
            intercepting = false
            touchActive = false
            seekBarPressed = false
            requestDisallowIntercept(false)
        }
        // While intercepting, the event is consumed even if nothing could be forwarded.
        return true
    }

    fun requestDisallowIntercept(intercept: Boolean) {
        this.rootView.parent.requestDisallowInterceptTouchEvent(intercept)
    }

    fun findSeekBar(): View? {
        var localSeek = seekBarView
        if (localSeek == null) {
            localSeek = rootView.findViewById(R.id.seek_bar)
            // The first lookup is cached, but a disabled bar is reported as null on every call.
            seekBarView = localSeek
        }

        return if (localSeek == null || !localSeek.isEnabled) null else localSeek
    }
}
