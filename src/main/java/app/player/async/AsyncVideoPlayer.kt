/*
 * Wraps a VideoPlayerImpl built from engineFactory and moves playback control onto a dedicated
 * background thread. Calls that change playback (prepare, start, seek, surface, resolution,
 * volume, looping, mute, release and quit) become numbered messages handled by VideoPlayerHandler
 * on that thread. Getters and option or key setters run directly on the caller's thread. Listener
 * events go the other way: a proxy registered with the inner player reposts each one to the main
 * looper and the current registered listener. Because the two paths differ, a direct call can
 * reach the player before messages queued ahead of it.
 */
package app.player.async

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.Surface

import app.player.api.VideoEngineProvider
import app.player.api.VideoPlayer
import app.player.api.VideoPlayerListener
import app.player.config.PlayerConfig

import com.ss.android.ttvideoplayer.impl.VideoPlayerImpl
import com.ss.ttm.player.PlaybackParams
import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineInfos
import com.ss.ttvideoengine.model.VideoModel
import com.ss.ttvideoengine.model.VideoRef
import com.ss.ttvideoengine.net.TTVNetClient
import com.ss.ttvideoengine.utils.Error

/**
 * 将实际的播放器操作切换到另一个线程运行，避免阻塞主线程。
 * 目前封装了一些常用方法，如果要调用更多方法，在这里加handler事件就行了。
 */
class AsyncVideoPlayer(val engineFactory: VideoEngineProvider) : VideoPlayer {

    /**
     * Created unstarted; the init block below starts it before handler needs its looper.
     */
    private val handlerThread = HandlerThread("async_video_player")

    /**
     * Every listener callback is reposted here, so the registered listener always runs on the main
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Must stay between handlerThread and handler. Initializers run in source order, and looper is
     * null on a thread that has not started, so moving this below handler would give
     * VideoPlayerHandler a null looper.
     */
    init {
        handlerThread.start()
    }

    /**
     * Built on the constructing thread; direct calls below touch it from the caller's thread,
     * while messages touch it from handlerThread.
     */
    private val player: VideoPlayer = VideoPlayerImpl(engineFactory)

    /**
     * Reads messages by their what code. This class sends 0 prepare, 1 start, 2 resume, 3 pause, 4
     * stop, 5 release, 6 seek, 7 surface, 8 looping, 9 start time, 10 volume, 11 resolution, 12
     * mute, 13 after release in quit, and 14 direct surface.
     */
    private val handler: VideoPlayerHandler = VideoPlayerHandler(player, handlerThread.looper)

    private var playerListener: VideoPlayerListener? = null

    override fun preInitEngine(entity: PlayerConfig) { player.preInitEngine(entity) }

    /**
     * Applied at once on the caller's thread; if prepare() was just queued and not yet handled,
     * this option reaches the player first.
     */
    override fun setIntOption(key: Int, value: Int) { player.setIntOption(key, value) }

    override fun setLongOption(key: Int, value: Long) { player.setLongOption(key, value) }

    override fun getIntOption(key: Int): Int = player.getIntOption(key)

    override fun setDecryptionKey(decryptionKey: String) { player.setDecryptionKey(decryptionKey) }

    override fun setSurfaceDirectly(surface: Surface?) {
        // The surface may be null and travels as the message object.
        handler.obtainMessage(14, surface).sendToTarget()
    }

    override fun configParams(resolution: Resolution, params: Map<Int, String>) { player.configParams(resolution, params) }

    override fun setEncodedKey(encodedKey: String) { player.setEncodedKey(encodedKey) }

    override fun supportedSubtitleLangs(): IntArray? = player.supportedSubtitleLangs()

    override fun isSystemPlayer(): Boolean = player.isSystemPlayer

    override fun supportedQualityInfos(): Array<String>? = player.supportedQualityInfos() as Array<String>?

    override fun setVideoEngine(videoEngine: TTVideoEngine?) { player.setVideoEngine(videoEngine) }

    override fun setSurface(surface: Surface?) {
        handler.obtainMessage(7, surface).sendToTarget()
    }

    override fun setSubTag(subTag: String) { player.setSubTag(subTag) }

    override fun setAsyncGetPosition(isAync: Boolean) { player.setAsyncGetPosition(isAync) }

    override fun setPlayAPIVersion(version: Int, authorization: String) { player.setPlayAPIVersion(version, authorization) }

    /**
     * Keeps its own copy so getPlaybackParams returns the last value passed here, not a value read
     * back from the player.
     */
    override fun setPlaybackParams(params: PlaybackParams?) {
        currentPlaybackParams = params
        player.setPlaybackParams(currentPlaybackParams)
    }

    private var currentPlaybackParams: PlaybackParams? = null

    override fun getSurface(): Surface? = player.surface

    override fun getVideoEngine(): TTVideoEngine? = player.videoEngine

    override fun getCurrentResolution(): Resolution? = player.currentResolution

    override fun getCurrentQualityDesc(): String? = player.currentQualityDesc

    override fun getVolume(): Float = player.volume

    override fun getMaxVolume(): Float = player.maxVolume

    override fun getPlaybackState(): Int? = player.playbackState

    override fun getPlaybackParams(): PlaybackParams? = currentPlaybackParams

    override fun isDashSource(): Boolean = player.isDashSource

    override fun isPrepared(): Boolean = player.isPrepared

    override fun isPreparing(): Boolean = player.isPreparing

    override fun isShouldPlay(): Boolean = player.isShouldPlay

    override fun isPaused(): Boolean = player.isPaused

    override fun isPlaying(): Boolean = player.isPlaying

    override fun isStarted(): Boolean = player.isStarted

    override fun setResolution(resolution: Resolution) {
        handler.obtainMessage(11, resolution).sendToTarget()
    }

    override fun configResolution(resolution: Resolution) { player.configResolution(resolution) }

    override fun setTag(tag: String) { player.setTag(tag) }

    /**
     * Config may be null; it is passed unchanged as the message object.
     */
    override fun prepare(config: PlayerConfig?) {
        handler.obtainMessage(0, config).sendToTarget()
    }

    override fun start() {
        handler.obtainMessage(1).sendToTarget()
    }

    override fun setStartTime(time: Long) {
        handler.obtainMessage(9, time).sendToTarget()
    }

    override fun resume() {
        handler.obtainMessage(2).sendToTarget()
    }

    override fun pause() {
        handler.obtainMessage(3).sendToTarget()
    }

    override fun stop() {
        handler.obtainMessage(4).sendToTarget()
    }

    override fun release() {
        // Drops every queued but unhandled message, such as a pending prepare, start or seek, so
        // release is the next command; a command already running is not interrupted.
        handler.removeCallbacksAndMessages(null)
        handler.obtainMessage(5).sendToTarget()
    }

    override fun quit() {
        // Clears the queue as release() does, then queues 5 before 13, so the player is released
        // before the final message is handled.
        handler.removeCallbacksAndMessages(null)
        handler.obtainMessage(5).sendToTarget()
        handler.obtainMessage(13).sendToTarget()
    }

    override fun seekTo(position: Int) {
        handler.obtainMessage(6, position).sendToTarget()
    }

    override fun setVolume(left: Float, right: Float) {
        // Both channel volumes ride in one Pair as the message object.
        handler.obtainMessage(10, Pair(left, right)).sendToTarget()
    }

    override fun setLooping(isLooping: Boolean) {
        handler.obtainMessage(8, isLooping).sendToTarget()
    }

    override fun setMute(isMute: Boolean) {
        handler.obtainMessage(12, isMute).sendToTarget()
    }

    override fun registerPlayerListener(listener: VideoPlayerListener?) {
        // A null listener is ignored, and only one listener is held. The proxy reads
        // playerListener when each posted block runs, so events posted before an unregister find
        // null and are dropped.
        if (listener != null) {
            playerListener = listener
            val proxyListener = object : VideoPlayerListener {
                override fun onStallStart() {
                    mainHandler.post { playerListener?.onStallStart() }
                }

                // Answered at once with false and never passed on: it needs an immediate answer,
                // which a call posted to the main thread cannot give.
                override fun interceptPlayWhenVideoInfoReady(videoRef: VideoRef?) = false

                override fun onPrepareProgress(progress: Int) {
                    mainHandler.post { playerListener?.onPrepareProgress(progress) }
                }

                override fun onResolutionSwitched(resolution: Resolution, quality: Int) {
                    mainHandler.post { playerListener?.onResolutionSwitched(resolution, quality) }
                }

                override fun onPlayerStart() {
                    mainHandler.post { playerListener?.onPlayerStart() }
                }

                override fun onPrepared(player: TTVideoEngine?) {
                    mainHandler.post { playerListener?.onPrepared(player) }
                }

                override fun onCompletion(player: TTVideoEngine?) {
                    mainHandler.post { playerListener?.onCompletion(player) }
                }

                override fun onFetchedVideoInfo(videoModel: VideoModel?) {
                    mainHandler.post { playerListener?.onFetchedVideoInfo(videoModel) }
                }

                override fun onBufferPercent(percent: Int) {
                    mainHandler.post { playerListener?.onBufferPercent(percent) }
                }

                override fun onVideoStatusException(status: Int) {
                    mainHandler.post { playerListener?.onVideoStatusException(status) }
                }

                override fun onError(error: Error?) {
                    mainHandler.post { playerListener?.onError(error) }
                }

                override fun onBufferRange(startPts: Int, endPts: Int) {
                    mainHandler.post { playerListener?.onBufferRange(startPts, endPts) }
                }

                override fun onSeekComplete(currentPosition: Int) {
                    mainHandler.post { playerListener?.onSeekComplete(currentPosition) }
                }

                // Info and failure events stop here: they are not reposted, so the registered
                // listener never sees them through this wrapper.
                override fun onInfo(code: Int, extra: Int, desc: String?) {

                }

                override fun onFailure(desc: String?, e: Error?) {

                }

                override fun onVideoEngineInfos(videoEngineInfos: VideoEngineInfos) {
                    mainHandler.post { playerListener?.onVideoEngineInfos(videoEngineInfos) }
                }

                override fun onLooping(isLooping: Boolean) {
                    mainHandler.post { playerListener?.onLooping(isLooping) }
                }

                override fun onTimeUpdate(currentPosition: Int) {
                    mainHandler.post { playerListener?.onTimeUpdate(currentPosition) }
                }

                override fun onPositionChanged(position: Long, totalPosition: Long) {
                    mainHandler.post { playerListener?.onPositionChanged(position, totalPosition) }
                }

            }
            this.proxyListener = proxyListener
            player.registerPlayerListener(proxyListener)
        }
    }

    override fun unregisterPlayerListener(listener: VideoPlayerListener?) {
        // Matches by equality with the stored listener; any other listener is ignored, and the
        // proxy stays registered with the player.
        if (listener != null && playerListener == listener) {
            playerListener = null
            player.unregisterPlayerListener(proxyListener)
            proxyListener = null
        }
    }

    override fun getCurrentPosition(): Int = player.currentPosition

    override fun getWatchedDuration(): Int = player.watchedDuration

    override fun getDuration(): Int = player.duration
    /**
     * The proxy currently registered with player, kept so unregisterPlayerListener can remove that
     * same object.
     */
    private var proxyListener: VideoPlayerListener? = null
    override fun setNetworkClient(networkClient: TTVNetClient?) {
        player.setNetworkClient(networkClient)
    }
}
