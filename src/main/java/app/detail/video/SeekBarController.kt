/*
 * Inflates the seek bar into the parent and, while shown, polls PlayerManager every 20 ms on the
 * main thread to move the bar. A drag stops polling and seeks to the last progress on release. The
 * bar shows only when it is disabled and pendingShow is set. pendingShow becomes true on the first
 * time update from the PlayStateNotifier subscription, which onRelease adds and onComplete
 * removes. Hiding disables the bar, clears pendingShow and stops polling.
 */
package app.detail.video

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.detail.TouchSeekView
import com.ss.android.ugc.detail.R
import com.ss.android.ugc.detail.detail.ui.VideoSeekBar
import com.ss.android.ugc.detail.detail.widget.DraggingAnimatorSeekBar
import com.ss.android.ugc.detail.video.PlayerManager

class SeekBarController(parent: View, private val context: Context, private var duration: Long) :
    PlayerStateListener {
    /**
     * Inflating with a root attaches the layout to it and returns the parent itself, so lookups
     * search the whole parent.
     */
    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.new_detail_fragment_seekbar, parent as ViewGroup)
    private val seekBar: VideoSeekBar
    private var seekProgress = 0

    private val handler = Handler(Looper.getMainLooper())
    private val updateIntervalMs = 20L
    /**
     * Each run draws the position against the duration, e.g. 3000 of 12500 ms. Removing callbacks
     * first keeps a single pending run.
     */
    private val progressUpdater: Runnable = object : Runnable {
        override fun run() {
            val currentPositionMills =
                PlayerManager.inst()!!.currentPosition
            seekBar.setProgress(currentPositionMills.toInt(), duration.toInt())
            handler.removeCallbacks(this)
            handler.postDelayed(this, updateIntervalMs)
        }
    }

    private var pendingShow = false

    init {
        seekBar = rootView.findViewById(R.id.video_seek_bar)
        val seekBarHelper =
            rootView.findViewById<TouchSeekView>(R.id.video_seek_bar_touch_event_helper)
        seekBar.setOnSeekBarChangeListener(object : VideoSeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: DraggingAnimatorSeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Progress is only stored here and is applied when the drag ends.
                seekProgress = progress
            }

            override fun onStartTrackingTouch(seekBar: DraggingAnimatorSeekBar?) {
                PlayStateNotifier.notifySeekLock(true)
                // Polling stops during the drag so it cannot overwrite the thumb.
                handler.removeCallbacks(progressUpdater)
            }

            override fun onStopTrackingTouch(seekBar: DraggingAnimatorSeekBar?) {
                PlayStateNotifier.notifySeekLock(false)
                handler.postDelayed(progressUpdater, updateIntervalMs)
                // Polling resumes and the player seeks to the last tracked progress.
                PlayerManager.inst()!!.seekWithMsec(seekProgress)
            }
        })
    }

    override fun onStart() {

    }

    override fun onPause() {
        hideSeekBar()
    }

    override fun onPlayStateChanged(isPlaying: Boolean, code: Int, isByUser: Boolean) {
        // Every code is handled the same: playing shows the bar (if a time update arrived) and not
        // playing hides it.
        if (isPlaying) {
            showSeekBar()
        } else {
            hideSeekBar()
        }
    }

    override fun onRelease() {
        PlayStateNotifier.addListener(playStateListener)
    }

    override fun onComplete() {
        hideSeekBar()
        PlayStateNotifier.removeListener(playStateListener)
    }

    private val playStateListener: PlayerListenerAdapter =
        object : PlayerListenerAdapter() {
            override fun onTimeUpdate(position: Long, duration: Long) {
                // The callback's own position and duration are unused; the poller reads
                // PlayerManager instead.
                pendingShow = true
                showSeekBar()
            }
        }

    fun showSeekBar() {
        // isEnabled doubles as the shown flag. A repeat call while shown does nothing, and a show
        // before any time update is deferred.
        if (!seekBar.isEnabled && pendingShow) {
            seekBar.isEnabled = true
            handler.removeCallbacks(progressUpdater)
            // Running now draws the current position at once and schedules the next poll.
            progressUpdater.run()
        }
    }

    fun hideSeekBar() {
        seekBar.isEnabled = false
        pendingShow = false
        handler.removeCallbacks(progressUpdater)
    }
}
