/*
 * A horizontal layout wraps a draggable seek bar and turns its percent progress into a time within
 * the known duration. It forwards that time to an outside listener and, while dragging, shows a
 * fading current/total time label and an icon that faces the drag direction. Playback pushes
 * positions in through setProgress, which also stores the duration that the drag callbacks scale
 * against. The enabled flag controls visibility: a disabled bar stays GONE, takes no touches and
 * ignores dragging-state changes. The inner bar only receives gestures that were accepted at
 * ACTION_DOWN.
 */
package com.ss.android.ugc.detail.detail.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bytedance.common.utility.UIUtils
import com.ss.android.ugc.detail.R
import com.ss.android.ugc.detail.detail.widget.DraggingAnimatorSeekBar

import app.detail.util.TimeFormatUtils
import app.detail.util.LorveTraUtils
import app.detail.swipe.SwipeMarker

class VideoSeekBar(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    companion object {
        const val ZERO = 0
    }

    var seekBar: DraggingAnimatorSeekBar? = null
    private var seekBarIcon: ImageView? = null
    private var updateTimeView: TextView? = null
    private var allTimeView: TextView? = null
    private var timeLayout: LinearLayout? = null
    var mOnSeekBarChangeListener: OnSeekBarChangeListener? = null
    var mRootView: View? = null
    /**
     * True from onDragStart until onDragStop; while it is true, setProgress drops playback updates
     * so the thumb is not pulled away from the finger.
     */
    var mIsScroll = false
    var mIsOpen = false
    /**
     * Zero means no duration is known yet, and drag progress is then not reported; the label code
     * divides it by 1000 before formatting.
     */
    var mAllProgressTime = 0

    /**
     * Reused buffer for getLocationOnScreen, so touch events allocate nothing.
     */
    private val location = IntArray(2)
    private var isTouching = false

    init {
        try {
            initView(context)
            // Starts disabled, which through the setEnabled override keeps the view GONE until a
            // caller enables it.
            isEnabled = false
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView(context: Context?) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.smallvideo_seek_bar, this, true)

        bringToFront()

        seekBar = findViewById(R.id.seek_bar)
        seekBarIcon = findViewById(R.id.seek_bar_icon)
        timeLayout = findViewById(R.id.ll_video_seekbar_time)
        updateTimeView = findViewById(R.id.seek_bar_update_time)
        updateTimeView?.paint?.apply {
            isFakeBoldText = true
        }
        allTimeView = findViewById(R.id.seek_bar_all_time)

        seekBar?.setOnDraggingAnimatorSeekBarChangeListener(object :
            DraggingAnimatorSeekBar.OnDraggingAnimatorSeekBarChangeListener {
            // The last two drag values; the icon flips only when a new value passes both. With
            // previous 40, last 42 and now 41, neither branch matches, so a small jitter keeps the
            // icon's facing.
            private var lastProgress = 0f
            private var previousProgress = 0f

            override fun onDragStart(seekBar: DraggingAnimatorSeekBar) {
                mOnSeekBarChangeListener?.onStartTrackingTouch(seekBar)
                mIsScroll = true
            }

            override fun onDragStop(seekBar: DraggingAnimatorSeekBar) {
                mOnSeekBarChangeListener?.onStopTrackingTouch(seekBar)
                timeLayout?.run {
                    if (visibility == VISIBLE) {
                        // Hides the time label with a 300 ms fade once the finger lifts.
                        LorveTraUtils.fadeViewWithListener(false, this, 300)
                    }
                }
                mIsScroll = false
            }

            override fun onProgressChanged(bar: DraggingAnimatorSeekBar, progress: Float) {
                if (mAllProgressTime == 0) {
                    return
                }
                // Percent to time: progress 25f with mAllProgressTime 60000 gives 15000; fromUser
                // is always passed as false here.
                val progressTime = (progress / 100 * mAllProgressTime).toInt()
                mOnSeekBarChangeListener?.onProgressChanged(bar, progressTime, false)
                if (mIsScroll) {
                    if (progress >= lastProgress && progress >= previousProgress) {
                        seekBarIcon?.scaleX = 1f
                    } else if (progress <= lastProgress && progress <= previousProgress) {
                        seekBarIcon?.scaleX = -1f
                    }
                    previousProgress = lastProgress
                    lastProgress = progress
                    // Negative times are clamped to 0 before formatting.
                    val currentTime = TimeFormatUtils.formatTime(if (progressTime > 0) progressTime / 1000 else 0)
                    val allTime = TimeFormatUtils.formatTime(if (mAllProgressTime > 0) mAllProgressTime / 1000 else 0)
                    updateTimeView?.text = currentTime
                    allTimeView?.text = allTime
                    timeLayout?.run {
                        if (visibility == GONE) {
                            // The label appears only on the first change of a drag, when it is
                            // still GONE.
                            LorveTraUtils.fadeViewWithListener(true, timeLayout!!, 300)
                        }
                    }
                }
            }
        })
    }

    /**
     * isUp true restores full opacity, normal track height and a 6 dp dragging thumb; false only
     * animates the thumb.
     */
    fun setDraggingState(isUp: Boolean) {
        if (!isEnabled) return
        if (isUp) {
            seekBar?.alpha = 1f
            seekBar?.enlarged = null
            seekBar?.animateThumbRadius(true)
            seekBar?.progressHeightScale = 1.0f
            seekBar?.thumbRadiusOnDragging = UIUtils.dip2Px(context, 6.0f)
        } else {
            seekBar?.animateThumbRadius(false)
        }
    }

    fun setProgress(progress: Int, duration: Int) {
        if (mIsScroll || !isEnabled) {
            return
        }
        // Position as a percent of duration, e.g. 30000 of 120000 gives 25.
        seekBar?.setProgress(progress.toFloat() / duration * 100)
        mAllProgressTime = duration
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!isEnabled) return false
        // Refreshed on each event, because the bar may move between gestures.
        getLocationOnScreen(location)
        // A gesture is only followed if it starts while the bar sits at the screen's left edge
        if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
            isTouching = false
        } else if (ev.action == MotionEvent.ACTION_DOWN && location[0] == 0) {
            isTouching = true
        } else if (!isTouching) {
            return false
        }
        // When the inner bar takes the event, the thumb grows to 8 dp for the touch.
        val touch = seekBar?.dispatchTouchEvent(ev)
        if (touch == true) {
            seekBar?.progressHeightScale = 1.0f
            seekBar?.thumbRadiusOnDragging = UIUtils.dip2Px(context, 8.0f)
        }
        // Falls back to the normal dispatch only when there is no inner bar.
        return touch ?: super.dispatchTouchEvent(ev)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        visibility = if (!enabled) GONE else VISIBLE
    }

    override fun setVisibility(visibility: Int) {
        // A disabled bar always stays GONE, whatever visibility is requested; an enabled one takes
        // the value as given.
        super.setVisibility(if (!isEnabled) GONE else visibility)
    }

    /**
     * Children's pressed state is delayed, as in scrolling containers, so a drag is not shown as a
     * press first.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return true
    }

    fun setOnSeekBarChangeListener(listener: OnSeekBarChangeListener) {
        this.mOnSeekBarChangeListener = listener
    }

    /**
     * progress here is a time on the same scale as mAllProgressTime, not a percent.
     */
    interface OnSeekBarChangeListener {
        fun onStopTrackingTouch(seekBar: DraggingAnimatorSeekBar?)
        fun onStartTrackingTouch(seekBar: DraggingAnimatorSeekBar?)
        fun onProgressChanged(seekBar: DraggingAnimatorSeekBar?, progress: Int, fromUser: Boolean)
    }

    fun setSeekBarAlpha(alpha: Float) {
        seekBar?.alpha = alpha
    }

    fun setSeekBarEventCallback(callback: SwipeMarker) {
        seekBar?.setSeekBarCallback(callback)
    }
}
