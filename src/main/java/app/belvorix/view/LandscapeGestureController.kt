package app.belvorix.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.animation.PathInterpolatorCompat
import app.belvorix.state.LandScapeViewHolder
import app.detail.control.PagePopup
import app.detail.control.VolumePopup
import app.detail.video.PlayStateNotifier
import app.helper.AppHelper
import app.preload.TimeFormatter
import app.util2.StringLogUtils
import com.bytedance.android.standard.tools.device.DeviceUtils
import com.bytedance.android.standard.tools.ui.UIUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.depend.landscape.ILandScapeDepend
import com.ss.android.landscape.tiktok.TikTokGestureView
import com.ss.android.ugc.detail.R
import org.json.JSONObject
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Turns touches and hardware keys on the landscape player into actions: horizontal scrolls seek,
 * vertical scrolls adjust volume on the right half and brightness on the left, single taps toggle
 * the toolbar and double taps toggle playback. It is also the Handler.Callback for its own
 * main-looper handler, which runs the delayed volume-dialog dismissal.
 */
internal class LandscapeGestureController(rootView: View, adapter: LandScapeAdapter) : LandScapeViewHolder<LandScapeAdapter>(rootView, adapter), Handler.Callback {
    private val gestureView: TikTokGestureView = rootView.findViewById(R.id.gesture_view)

    /**
     * Zero means no mode has been chosen yet. The first scroll of a gesture sets a positive mode,
     * which then sticks until onTap resets it to 0.
     */
    private var gestureMode = 0
    /**
     * Set to the playback position in onDown, then moved by each progress scroll and clamped to
     * 0..duration. onTap seeks to it.
     */
    private var seekPosition = 0L
    /**
     * The position when the finger went down. It is used for from_percent and to decide between
     * go_ahead and back.
     */
    private var startPosition = 0L
    /**
     * Non-null while the progress overlay is showing. showProgressAdjust creates the fade-in only
     * when this is null, and hideProgressAdjust does nothing unless it is non-null.
     */
    private var progressFadeAnimator: Animator? = null
    private val handler: Handler = Handler(Looper.getMainLooper(), this)


    /**
     * Both dialogs are built lazily on first use. Dismissing does not null them, so later gestures
     * update the same instance with setPageIndex or setVolume.
     */
    private var brightnessDialog: PagePopup? = null
    private var volumeDialog: VolumePopup? = null

    /**
     * Used through safe calls. While it is null, neither dialog is built and brightness cannot be
     * read when the window has no explicit value.
     */
    private val landScapeDepend = ServiceManager.getService(ILandScapeDepend::class.java)
    private var audioManager: AudioManager? = null

    /**
     * Read once when the holder is created. marginPx is doubled into marginT, an edge band used by
     * scroll filtering and by the width and height scaling.
     */
    private val screenWidth = DeviceUtils.getScreenWidth(rootView.context)
    private val screenHeight = DeviceUtils.getScreenHeight(rootView.context)
    private val marginPx = UIUtils.dip2Px(rootView.context, 20f)

    //progress adjust
    private val progressAdjustLayout: ViewGroup = rootView.findViewById(R.id.progress_adjust_layout)
    private val progressDirectionView: ImageView = rootView.findViewById(R.id.progress_adjust_direction)
    private val progressTimeView: TextView = rootView.findViewById(R.id.progress_time)
    private val totalTimeView: TextView = rootView.findViewById(R.id.total_time)
    /**
     * Cubic Bézier shared by the 250 ms fade-in and fade-out of the progress overlay.
     */
    private val fadeInterpolator = PathInterpolatorCompat.create(0.32f, 0.94f, 0.6f, 1f)

    /**
     * Handed back to the adapter when a long-press gesture ends in onTap.
     */
    private var speed: Float = 1.0f

    override fun createLayoutParams(): RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)

    /**
     * Listener registration happens at attach, so no gestures are handled before that.
     */
    override fun onAttach() {
        gestureView.setGestureSimpleListener(gestureListener)
    }

    /**
     * Drops any pending volume-dismiss message so it cannot fire after the holder is detached.
     */
    override fun onDetach() {
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResult(params: JSONObject) {
        params.put("is_fullscreen", 1)
    }

    /**
     * Cancels the fade-in and nulls the animator so the overlay counts as hidden, then fades from
     * 1 to 0. If the toolbar is visible it only clears the drag state that showProgressAdjust set;
     * otherwise the toolbar is hidden. In both cases seek-bar touch is enabled again, undoing the
     * disable in showProgressAdjust.
     */
    fun hideProgressAdjust() {
        if (progressFadeAnimator != null) {
            progressFadeAnimator?.cancel()
            progressFadeAnimator = null
            val fadeOut = ObjectAnimator.ofFloat(progressAdjustLayout, View.ALPHA, 1f, 0f).apply {
                duration = 250
                interpolator = fadeInterpolator
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // Set to GONE only after the fade finishes, so the layout stays visible
                        // while its alpha drops.
                        progressAdjustLayout.visibility = View.GONE
                    }
                })
            }
            fadeOut.start()
            adapter.findViewHolderByClass(LandscapeToolbarHolder::class.java)?.run {
                if (visible) {
                    seekBar.dragging = false
                    seeking = false
                }else {
                   hideToolbar(true)
                }
                seekBar.setTouchEnable(true)
            }
            adapter.findViewHolderByClass(FastPlayGuidePresenter::class.java)?.run {
                guideLayout.hideGuide()
            }
        }
    }

    /**
     * Returns true for every message, so none go further. Only the volume-dismiss message does any
     * work.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == MSG_DISMISS_VOLUME_DIALOG) {
            volumeDialog?.dismiss()
            val jsonObject = StringLogUtils.createJsonWithString("section", "system_sensing")
            sendEvent("adjust_volume", jsonObject)
        }
        return true
    }

    private val gestureListener = object : GestureKeyListener() {

        private var velocityTracker: VelocityTracker? = null

        // Volume keys are consumed and every other key is passed on. If no AudioManager can be
        // obtained, false is returned so the system handles the key.
        override fun onKeyAction(keyCode: Int, event: KeyEvent?): Boolean {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                if (audioManager == null) {
                    audioManager = (adapter.getContext().getSystemService(Context.AUDIO_SERVICE) as? AudioManager) ?: return false
                }
                val direction = if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) AudioManager.ADJUST_RAISE else AudioManager.ADJUST_LOWER
                // Moves STREAM_MUSIC by one step. Flags 0 means the system volume panel is not
                // shown, so the app's own dialog is used instead.
                audioManager?.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, 0)
                val buffer = adapter.getBufferProgress()
                val loaded = adapter.getLoadedRatio()
                // Example: loaded 3 and buffer 15 give 20%. A buffer of 0 or less shows 0 and
                // avoids dividing by zero.
                val percent = if (buffer <= 0) 0f else loaded * 100f / buffer
                updateVolumeDialog(percent)
                handler.removeMessages(MSG_DISMISS_VOLUME_DIALOG)
                // Each press removes the pending dismissal and schedules a new one, so holding the
                // key keeps the dialog open until 200 ms after the last press.
                handler.sendEmptyMessageDelayed(MSG_DISMISS_VOLUME_DIALOG, 200)
                return true
            }
            return false
        }

        // Ends whichever mode the gesture chose, logs it, then resets gestureMode to 0 so the next
        // scroll picks a fresh mode.
        override fun onTap() {
            when (gestureMode) {
                GESTURE_MODE_PROGRESS -> {
                    hideProgressAdjust()
                    val seekPosition = this@LandscapeGestureController.seekPosition
                    adapter.seekWithMsec(seekPosition.toInt())
                    val jsonObject = JSONObject()
                    val duration = adapter.getDuration()
                    if (duration > 0) {
                        // Integer percentages. Example: start 30000, seek 60000 and duration
                        // 120000 give from 25, to 50 and go_ahead. Equal positions are logged as
                        // back because the comparison is strict.
                        jsonObject.put("from_percent", (startPosition * 100 / duration))
                        jsonObject.put("to_percent", (this@LandscapeGestureController.seekPosition * 100 / duration))
                    }
                    jsonObject.put("section", "player_screen_slide")
                    if (this@LandscapeGestureController.seekPosition > startPosition) {
                        jsonObject.put("action_type", "go_ahead")
                    } else {
                        jsonObject.put("action_type", "back")
                    }
                    sendEvent("adjust_progress", jsonObject)
                }

                GESTURE_MODE_VOLUME -> {
                    volumeDialog?.dismiss()
                    sendEvent("adjust_volume", StringLogUtils.createJsonWithString("section", "fullscreen_right"))
                }

                GESTURE_MODE_BRIGHTNESS -> {
                    brightnessDialog?.dismiss()
                    sendEvent("adjust_brightness", StringLogUtils.createJsonWithString("section", "fullscreen_left"))
                }

                // Long press restores the saved speed. Unlike a seek, to_percent comes from the
                // live playback position, and action_type is always go_ahead.
                GESTURE_MODE_LONG_PRESS -> {
                    adapter.setPlaybackSpeed(speed)
                    adapter.findViewHolderByClass(FastPlayTipsPresenter::class.java)?.run {
                        tipsLayout.hideTips()
                    }
                    val jsonObject = JSONObject()
                    val duration = adapter.getDuration()
                    if (duration > 0) {
                        jsonObject.put("from_percent", (startPosition * 100 / duration))
                        jsonObject.put("to_percent", (adapter.getPosition() * 100 / duration))
                    }
                    jsonObject.put("section", "player_long_press")
                    jsonObject.put("action_type", "go_ahead")
                    sendEvent("adjust_progress", jsonObject)
                }

                else -> {}
            }
            gestureMode = 0
        }

        // If the toolbar is visible it is hidden. Otherwise the view fades in over 200 ms, visible
        // is set at once rather than when the animation ends, and auto-hide is scheduled. The base
        // result is returned either way.
        override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
            AppHelper.callNodeEventDefault(this@LandscapeGestureController, "click_screen")
            val toolbarHolder = adapter.findViewHolderByClass(LandscapeToolbarHolder::class.java)
            toolbarHolder?.run {
                if (visible) {
                    hideToolbar(true)
                } else {
                    rootView.clearAnimation()
                    val ofFloat = ObjectAnimator.ofFloat(rootView, "alpha", 0f, 1f)
                    ofFloat.interpolator = AccelerateDecelerateInterpolator()
                    ofFloat.duration = 200
                    ofFloat.addListener(PanelAnimatorListener(this))
                    ofFloat.start()
                    visible = true
                    scheduleAutoHide()
                }
            }
            return super.onSingleTapConfirmed(e)
        }

        // Ignored while the adapter is locked. The icon set is the one for the opposite action:
        // the play icon after pausing and the pause icon after starting. The base result is
        // returned whether or not anything was toggled.
        override fun onDoubleTap(e: MotionEvent?): Boolean {
            val doubleTap = super.onDoubleTap(e)
            if (!adapter.isLocked) {
                if (adapter.isPlaying()) {
                    adapter.pause()
                    val toolbarHolder = adapter.findViewHolderByClass(LandscapeToolbarHolder::class.java)
                    toolbarHolder?.run {
                        playIcon.setImageResource(R.drawable.landscape_play_icon)
                    }
                    PlayStateNotifier.pause()
                } else {
                    adapter.start()
                    val toolbarHolder = adapter.findViewHolderByClass(LandscapeToolbarHolder::class.java)
                    toolbarHolder?.run {
                        playIcon.setImageResource(R.drawable.landscape_pause_icon)
                    }
                    PlayStateNotifier.start()
                }
            }
            return doubleTap
        }

        override fun onDown(e: MotionEvent?): Boolean {
            // Each gesture starts from the current position, so scrolls add up from there and not
            // from an earlier seek.
            seekPosition = adapter.getPosition()
            startPosition = seekPosition
            return super.onDown(e)
        }

        override fun onLongPress(e: MotionEvent?) {
            super.onLongPress(e)
        }

        // Per GestureDetector, distanceX and distanceY are the previous point minus the current
        // one, so positive distanceY means the finger moved up. deltaX and deltaY are totals from
        // the down point. Missing events or a locked player fall through to the base class.
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
            if (e1 != null && e2 != null && !adapter.isLocked) {
                val startX = e1.x
                val startY = e1.y
                val x = e2.x
                val y = e2.y
                val absDx = abs(distanceX)
                val absDy = abs(distanceY)
                val deltaX = abs(x - startX)
                val deltaY = abs(y - startY)

                // 初始化速度跟踪器
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain()
                }
                velocityTracker?.computeCurrentVelocity(1000)
                velocityTracker?.addMovement(e2)

                // 确定手势模式
                if (gestureMode <= 0) {
                    gestureMode = when {
                        deltaX > deltaY -> GESTURE_MODE_PROGRESS
                        x > screenWidth / 2 -> GESTURE_MODE_VOLUME // 右侧音量调节
                        else -> GESTURE_MODE_BRIGHTNESS // 左侧亮度调节
                    }
                }

                // 区域过滤
                val marginT = marginPx * 2
                // Scrolls starting within marginT of the top or bottom edge are consumed and do
                // nothing. Example: marginPx 60 makes a 120 px band.
                if (startY < marginT || screenHeight - startY < marginT) {
                    return true
                }

                when (gestureMode) {
                    GESTURE_MODE_BRIGHTNESS -> {
                        val availableHeight = (screenHeight - marginT) * 0.8f
                        // Example: screenHeight 1080 and marginT 120 give availableHeight 768.
                        // distanceY 76.8 makes distance -0.1, so brightness 0.5 becomes 0.6.
                        if (distanceY != 0f && availableHeight > 0) {
                            // Swiping up (negative distanceY) raises the brightness
                            val distance = -distanceY / availableHeight
                            var brightness = -1f
                            val hostActivity = adapter.getContext() as? Activity
                            val window = hostActivity?.window
                            val params = window?.attributes
                            if (hostActivity != null && window != null && params != null) {
                                // A value outside 0..1 means the window sets no brightness of its
                                // own, so the current value is read through landScapeDepend. If
                                // that is null, brightness stays -1 and the window is left
                                // unchanged. In both branches the result is clamped to [0, 1].
                                if (params.screenBrightness < 0f || params.screenBrightness > 1f) {
                                    val depend = landScapeDepend
                                    if (depend != null) {
                                        brightness = depend.getScreenBrightness(hostActivity)
                                        brightness = max(brightness - distance, 0f)
                                        brightness = min(1f, brightness)
                                        params.screenBrightness = brightness
                                        window.attributes =  params
                                    }
                                } else {
                                    brightness = max(params.screenBrightness - distance, 0f)
                                    brightness = min(1f, brightness)
                                    params.screenBrightness = brightness
                                    window.attributes =  params
                                }
                            }
                            // With brightness -1, percent clamps to 0, so the dialog shows 0.
                            val percent = max((brightness * 100).toInt(), 0)
                            val safePercent = min(100, percent)

                            val activity = adapter.getContext() as? Activity
                            if (safePercent >= 0 && activity != null) {
                                if (brightnessDialog == null) {
                                    brightnessDialog = landScapeDepend?.buildBrightnessDialog(activity, safePercent, 100)
                                    brightnessDialog?.show()
                                } else {
                                    brightnessDialog?.setPageIndex(safePercent)
                                }
                            }
                        }
                    }
                    GESTURE_MODE_VOLUME -> {
                        // Moving up, which gives positive distanceY, raises the volume. The size
                        // of each step comes from absDy alone.
                        if (distanceY > 0) {
                            adjustVolume(this@LandscapeGestureController, true, absDy)
                        } else if (distanceY < 0) {
                            adjustVolume(this@LandscapeGestureController, false, absDy)
                        }
                    }
                    GESTURE_MODE_PROGRESS -> {
                        // Example: screenWidth 2000 and marginT 120 give availableWidth 1692. With
                        // duration 600000, absDx 16.92 moves 6000 ms. Negative distanceX means the
                        // finger moved right, which seeks forward.
                        val availableWidth = ((screenWidth - marginT) * 0.9f).toInt()
                        val isForward = distanceX < 0
                        val duration = adapter.getDuration()
                        // A zero duration skips the update entirely, leaving seekPosition and the
                        // overlay as they were.
                        if (duration != 0L) {
                            val deltaMs = ((absDx / (if (availableWidth <= 0) 1 else availableWidth) * duration).toInt())
                            if (isForward) {
                                seekPosition += deltaMs.toLong()
                            } else {
                                seekPosition -= deltaMs.toLong()
                            }
                            if (seekPosition > duration) seekPosition = duration
                            if (seekPosition < 0) seekPosition = 0
                            showProgressAdjust(this@LandscapeGestureController, isForward, seekPosition, duration)
                        }
                    }
                }
                return true
            }
            return super.onScroll(e1, e2, distanceX, distanceY)
        }
    }

    /**
     * Builds and shows the dialog the first time, then only sets its value. If the context is not
     * an Activity, or landScapeDepend is null, no dialog appears.
     */
    private fun updateVolumeDialog(percent: Float) {
        val activity = adapter.getContext() as? Activity
        if (activity != null) {
            if (volumeDialog == null) {
                volumeDialog = landScapeDepend?.buildVolumeDialog(activity, percent, 100)
                volumeDialog?.show()
            } else {
                volumeDialog?.setVolume(percent)
            }
        }
    }

    companion object {
        /**
         * Message id checked in handleMessage.
         */
        private const val MSG_DISMISS_VOLUME_DIALOG = 100

        private const val GESTURE_MODE_PROGRESS = 1
        private const val GESTURE_MODE_VOLUME = 2
        private const val GESTURE_MODE_BRIGHTNESS = 3
        private const val GESTURE_MODE_LONG_PRESS = 4

        // Keeps scrolls from picking a new gesture mode until the gesture ends
        private const val GESTURE_MODE_HOLD = 5

        /**
         * Moves the percent in proportion to the scroll distance over 90% of the usable height.
         * Example: screenHeight 1080 and marginT 120 give 864, so 8.64 px upward adds 1 point. The
         * result is not clamped. It is shown in the dialog, then scaled by getBufferProgress / 100
         * and passed twice to the engine's D1.
         */
        private fun adjustVolume(controller: LandscapeGestureController, increase: Boolean, distance: Float) {
            val marginT = controller.marginPx * 2
            val totalDistance = (controller.screenHeight - marginT) * 0.9f
            val step = if (increase) 100 else -100
            var percent: Float
            percent = currentVolumePercent(controller)
            var progress = percent + step * distance / totalDistance
            controller.updateVolumeDialog(progress)
            var progressLong = progress * controller.adapter.getBufferProgress() / 100
            controller.adapter.getVideoEngine()?.D1(progressLong, progressLong)
        }

        /**
         * Prefers the dialog's value. It falls back to loaded * 100 / buffer when there is no
         * dialog (-1), when the value is 0 or less, or when it differs by 50 or more from the
         * truncated adapter-derived value. Example: dialog 80, loaded 2 and buffer 10 give 20, a
         * gap of 60, so 20 is used. A buffer of 0 or less gives 0.
         */
        private fun currentVolumePercent(controller: LandscapeGestureController): Float {
            var percent = controller.volumeDialog?.getVolume() ?: -1f
            val buffer = controller.adapter.getBufferProgress()
            val loaded = controller.adapter.getLoadedRatio()
            val loadedPercent: Float = if (buffer != 0f) (100 * loaded / buffer).toInt().toFloat() else -1f
            if (buffer <= 0f) {
                percent = 0f
            } else if (percent <= 0f || (loadedPercent >= 0 && abs(loadedPercent - percent) >= 50)) {
                percent = loaded * 100f / buffer
            }
            return percent
        }

        /**
         * With reset true, gestureMode becomes HOLD; because it is positive, onScroll will not
         * choose a new mode until onTap clears it. The direction icon shows the latest scroll
         * step, not the net movement.
         */
        fun showProgressAdjust(controller: LandscapeGestureController, isForward: Boolean, position: Long, duration: Long, reset: Boolean = false) {
            if (reset) controller.gestureMode = GESTURE_MODE_HOLD
            if (isForward) {
                controller.progressDirectionView.setImageResource(R.drawable.landscape_gesture_forward)
            } else {
                controller.progressDirectionView.setImageResource(R.drawable.landscape_gesture_backward)
            }
            var totalTime: String
            // Durations of one hour (3,600,000 ms) or more use formatGmtTime for both the position
            // and the total time.
            if (duration >= 3600000) {
                controller.progressTimeView.text = TimeFormatter.formatGmtTime(position)
                totalTime = "/" + TimeFormatter.formatGmtTime(duration)
            } else {
                controller.progressTimeView.text = TimeFormatter.formatDuration(position)
                totalTime = "/" + TimeFormatter.formatDuration(duration)
            }
            controller.totalTimeView.text = totalTime
            // The fade-in starts only on the first call while the overlay is hidden. Later calls
            // during the same seek just update the text and progress.
            if (controller.progressFadeAnimator == null) {
                controller.progressFadeAnimator = ObjectAnimator.ofFloat(controller.progressAdjustLayout, View.ALPHA, 0f, 1f).apply {
                    setDuration(250)
                    setInterpolator(controller.fadeInterpolator)
                    start()
                }
            }
            controller.progressAdjustLayout.visibility = View.VISIBLE
            val toolbarHolder = controller.adapter.findViewHolderByClass(LandscapeToolbarHolder::class.java)
            toolbarHolder?.run {
                // The first call of a seek puts the toolbar into dragging mode and disables
                // seek-bar touch. hideProgressAdjust reverses both.
                if (!seeking) {
                    seeking = true
                    seekBar.dragging = true
                    seekBar.setTouchEnable(false)
                    if (!visible) {
                        bottomContentLayout.alpha = 0f
                        animateAlpha(bottomContentLayout, 1f)
                    }
                }
                if (duration > 0) {
                    seekBar.setProgress(position.toFloat() / duration * 100)
                }
                cancelAutoHide()
                playIcon.visibility = View.GONE
                lockIcon.visibility = View.GONE
                // When the toolbar was hidden, only its bottom section is shown, so the top bar,
                // status area and mask stay hidden while seeking.
                if (!visible) {
                    rootView.alpha = 1f
                    rootView.visibility = View.VISIBLE
                    bottomContentLayout.visibility = View.VISIBLE
                    topContentLayout.visibility = View.GONE
                    topStatusLayout.visibility = View.GONE
                    topMask.visibility = View.GONE
                }
            }
        }
    }
}
