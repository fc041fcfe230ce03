/*
 * Wraps a TTVideoEngine that is handed in from outside behind the NullPlayer player API,
 * forwarding most calls to it and passing engine callbacks to one registered VideoPlayerListener.
 * prepare does nothing, so setVideoEngine and setSurface must come before start, which passes any
 * stored surface to the engine, sets engineListener and calls play. Progress is polled on the main
 * looper: entering playback state 1, or finishing a seek while playing, schedules
 * MSG_UPDATE_PROGRESS. Each tick reports the position and reschedules itself every 500 ms while
 * playing. release passes null to x1, calls j1 and drops the engine and surface.
 */
package app.smallvideo.controller

import android.os.Looper
import android.os.Message
import android.view.Surface
import app.player.api.NullPlayer
import app.player.api.VideoPlayerListener
import app.player.config.PlayerConfig
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.api.ITLogService
import com.ss.android.common.app.AbsApplication
import com.ss.ttvideoengine.SeekCompletionListener
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineListener
import com.ss.ttvideoengine.utils.Error

class ReusePlayer : NullPlayer(), WeakHandler.IHandler {

    /**
     * Every call on the engine is null-safe, so with no engine the methods do nothing or return 0
     * or false.
     */
    var engine: TTVideoEngine? = null

    private var surface: Surface? = null

    /**
     * Holds a single listener: registering replaces the previous one, and unregistering clears it
     * whatever the argument.
     */
    private var listener: VideoPlayerListener? = null

    /**
     * Bound to the main looper, so progress ticks and onPositionChanged calls run on the main
     * thread.
     */
    private val handler = WeakHandler(Looper.getMainLooper(), this)

    /**
     * Chooses which engine getter getCurrentPosition reads.
     */
    private var asyncGetPosition = false

    /**
     * After a seek completes while playing, polling restarts 250 ms later; removing pending
     * messages first keeps at most one tick queued.
     */
    private val seekListener = object : SeekCompletionListener {
        override fun onCompletion(success: Boolean) {
            if (isPlaying()) {
                handler.removeMessages(MSG_UPDATE_PROGRESS)
                val message = handler.obtainMessage(MSG_UPDATE_PROGRESS)
                handler.sendMessageDelayed(message, 250)
            }
        }
    }

    private val engineListener = object : VideoEngineListener {
        override fun onLoadStateChanged(engine: TTVideoEngine?, loadState: Int) {
            logDebug("onLoadStateChanged() called with: engine = [${engine}], loadState = [${loadState}]")
            // Forwards the raw load-state number through the listener's onTimeUpdate.
            listener?.onTimeUpdate(loadState)
        }

        override fun onPlaybackStateChanged(engine: TTVideoEngine?, state: Int) {
            logDebug("onPlaybackStateChanged() called with: engine = [${engine}], playbackState = [${state}]")
            // 1 is the playing state, see isPlaying()
            if (state == 1) {
                // Entering state 1 starts polling after 200 ms; any other state removes the
                // pending tick, which also ends the self-rescheduling loop.
                handler.removeMessages(MSG_UPDATE_PROGRESS)
                handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 200)
            } else {
                handler.removeMessages(MSG_UPDATE_PROGRESS)
            }
        }

        override fun onCompletion(engine: TTVideoEngine?) {
            logDebug("onCompletion() called with: engine = [${engine}]")
            listener?.onCompletion(engine)
        }

        override fun onError(error: Error?) {
            logDebug("onError() called with: error = [ ${error?.toString()} ]")
            listener?.onError(error)
        }

        override fun onPrepare(engine: TTVideoEngine?) {
            logDebug("onPrepare() called with: engine = [${engine}]")
        }

        override fun onPrepared(engine: TTVideoEngine?) {
            logDebug("onPrepared() called with: engine = [${engine}]")
            listener?.onPrepared(engine)
        }

        override fun onRenderStart(engine: TTVideoEngine?) {
            logDebug("onRenderStart() called with: engine = [${engine}]")
            listener?.onPlayerStart()
        }

        override fun onStreamChanged(engine: TTVideoEngine?, type: Int) {
            logDebug("onStreamChanged() called with: engine = [${engine}], type = $type")
        }

        override fun onVideoSizeChanged(engine: TTVideoEngine?, width: Int, height: Int) {
            logDebug("onVideoSizeChanged() called with: engine = [${engine}], width = [${width}], height = [${height}]")
        }

        override fun onBufferingUpdate(engine: TTVideoEngine?, percent: Int) {
            // The buffering percent is reported to the listener as prepare progress.
            listener?.onPrepareProgress(percent)
        }

        override fun onVideoStatusException(status: Int) {
            listener?.onVideoStatusException(status)
        }
    }

    /**
     * Does nothing here: playback depends only on the engine given to setVideoEngine.
     */
    override fun prepare(playerConfig: PlayerConfig?) {
    }

    override fun setAsyncGetPosition(enable: Boolean) {
        asyncGetPosition = enable
    }

    override fun setMute(isMute: Boolean) {
        engine?.p1(isMute)
    }

    override fun isSystemPlayer(): Boolean {
        return engine?.n() ?: false
    }

    override fun setSurface(surface: Surface?) {
        this.surface = surface
    }

    override fun setLooping(isLooping: Boolean) {
        engine?.r1(true)
    }

    override fun setVideoEngine(engine: TTVideoEngine?) {
        this.engine = engine
    }

    override fun registerPlayerListener(listener: VideoPlayerListener?) {
        this.listener = listener
    }

    override fun unregisterPlayerListener(playerListener: VideoPlayerListener?) {
        this.listener = null
    }

    override fun start() {
        // The surface and engineListener are set before play, so callbacks caused by play reach
        // engineListener.
        if (surface != null) {
            engine?.x1(surface)
        }
        engine?.r1(true)
        engine?.setListener(engineListener)
        engine?.play()
        // An engine that is already playing or paused will not call back again, so replay the callbacks
        val invokeCallback = (engine?.B0 ?: 0).let { it > 0 && it < 3 }

        // Example: B0 of 1 or 2 replays onPrepared, onRenderStart and the state callback; 0, or 3
        // and above, replays nothing. Replaying state 1 also starts the progress loop.
        if (invokeCallback) {
            ServiceManager.getService(ITLogService::class.java).i(TAG, "invokeCallbackIfNeeded")
            engineListener.onPrepared(engine)
            engineListener.onRenderStart(engine)
            engineListener.onPlaybackStateChanged(engine, engine?.B0 ?: 0)
        }
    }

    override fun pause() {
        engine?.pause()
    }

    override fun resume() {
        engine?.play()
    }

    override fun seekTo(time: Int) {
        engine?.seekTo(time, seekListener)
    }

    override fun getWatchedDuration(): Int {
        return engine?.U0() ?: 0
    }

    override fun getCurrentPosition(): Int {
        // asyncGetPosition picks M0 over currentPlaybackTime; a missing engine gives 0. Every call
        // is logged, including those made on each progress tick.
        val position = if (asyncGetPosition) engine?.M0() ?: 0 else engine?.currentPlaybackTime ?: 0

        ServiceManager.getService(ITLogService::class.java)
            .i(TAG, "getCurrentPosition call, [asyncEnable : $asyncGetPosition, $position]")

        return position
    }

    override fun getDuration(): Int {
        return engine?.duration ?: 0
    }

    override fun isPlaying(): Boolean {
        // Only B0 equal to 1 counts as playing, the same value onPlaybackStateChanged uses to
        // start polling.
        return engine != null && engine!!.B0 == 1
    }

    override fun stop() {
        engine?.stop()
    }

    override fun release() {
        // After this, engine and surface are null, so later calls do nothing until setVideoEngine
        // supplies a new engine.
        engine?.x1(null)
        engine?.j1()
        surface = null
        engine = null
    }

    override fun handleMsg(message: Message?) {
        // While playing, a tick reports the position and reschedules itself 500 ms later; once not
        // playing, no new tick is sent, which stops the loop.
        val what = message?.what
        when (what) {
            MSG_UPDATE_PROGRESS -> {
                if (isPlaying()) {
                    // A Boolean obj marks a short video, whose position is reported only while
                    // below 500; the ticks sent in this class carry no obj, so the flag is false
                    // for them.
                    val isShortVideo = message?.obj?.let { it as Boolean } ?: false
                    val position = getCurrentPosition().toLong()
                    val duration = getDuration().toLong()
                    // Example: a duration of 0 skips the report, but the next tick is still
                    // scheduled.
                    if (duration > 0 && (!isShortVideo || position < 500)) {
                        listener?.onPositionChanged(position, duration)
                    }
                    handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 500)
                }
            }
        }
    }

    companion object {

        private const val TAG = "EngineReusePlayer"

        private const val MSG_UPDATE_PROGRESS = 101

        // Logs only in debug builds or on the debug channel
        private fun logDebug(message: String) {
            // Either check is enough; the log service is looked up again for each check and for
            // the log call.
            if (ServiceManager.getService(ITLogService::class.java).debug()
                || ServiceManager.getService(ITLogService::class.java).isDebugChannel(AbsApplication.getInst())
            ) {
                ServiceManager.getService(ITLogService::class.java).d(TAG, message)
            }
        }
    }
}
