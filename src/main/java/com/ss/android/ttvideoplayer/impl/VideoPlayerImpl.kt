/*
 * Adapts a TTVideoEngine to the VideoPlayer interface. prepare builds or reuses an engine from the
 * provider, wires this class's listeners into it, hands it the config's data source and calls
 * play. Engine callbacks then drive an internal status value and are relayed to the registered
 * VideoPlayerListener. A config whose enabled flag is set is prepared as a prerender, so its
 * onPrepared is held back until start. While the engine reports playing, a main-looper handler
 * re-posts itself every 500 ms to report position and duration.
 */
package com.ss.android.ttvideoplayer.impl

import android.os.Looper
import android.os.Message
import android.view.Surface
import app.player.ResolutionListener
import app.player.SubInfoForwarder
import app.player.SubInfoListener
import app.player.api.VideoEngineProvider
import app.player.api.VideoPlayer
import app.player.api.VideoPlayerListener
import app.player.config.DataSourceConfig
import app.player.config.DirectUrlSource
import app.player.config.LocalUrlSource
import app.player.config.MusicPathSource
import app.player.config.MusicUrlSource
import app.player.config.PlayerConfig
import app.player.config.PreloaderItemSource
import app.player.config.UrlSource
import app.player.config.VideoIdSource
import app.player.config.VideoModelSource
import app.player.util.PlayerLog
import app.player.util.WeakHandler2
import com.ss.ttm.player.PlaybackParams
import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.SeekCompletionListener
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineInfoListener
import com.ss.ttvideoengine.VideoEngineListener
import com.ss.ttvideoengine.VideoInfoListener
import com.ss.ttvideoengine.net.TTVNetClient
import com.ss.ttvideoengine.utils.Error
import com.ss.ttvideoengine.utils.TTVideoEngineLog

/**
 * Implements WeakHandler2.MessageListener so that the main-looper handler built in mainHandler
 * calls back into handleMsg.
 */
class VideoPlayerImpl(private val engineFactory: VideoEngineProvider) : VideoPlayer,
    WeakHandler2.MessageListener {
    companion object {
        const val TAG = "VideoPlayerImpl"
        /**
         * The only message code this class posts or handles. pauseProgressUpdate removes every
         * pending copy of it.
         */
        private const val MSG_UPDATE_PROGRESS = 101
        /**
         * Status codes are compared by order, not only by equality. pause ignores any value above
         * STATUS_PAUSE, and resume re-prepares for anything below STATUS_PREPARED or above
         * STATUS_PAUSE, so inserting a new code here shifts those ranges.
         */
        private const val STATUS_RESET = 0
        private const val STATUS_PREPARING = 1
        private const val STATUS_PREPARED = 2
        private const val STATUS_START = 3
        private const val STATUS_RESUME = 4
        private const val STATUS_PAUSE = 5
        private const val STATUS_STOP = 6
        private const val STATUS_RELEASE = 7
        private const val STATUS_ERROR = 8

        private const val PLAYTYPE_IDLE = -1
        private const val PLAYTYPE_PLAY = 0
        private const val PLAYTYPE_PRERENDER = 1
    }

    /**
     * Each engine-backed getter falls back to a neutral value (0, false or null) when no engine
     * exists, for example before the first prepare or after release.
     */
    override fun getVolume(): Float = videoEngine?.T0() ?: 0f

    override fun getMaxVolume(): Float = videoEngine?.P0() ?: 0f


    override fun getWatchedDuration(): Int = videoEngine?.U0() ?: 0

    override fun isDashSource(): Boolean = videoEngine?.n ?: false


    /**
     * Cached even when no engine exists, so that prepare and start can hand it over later. Only a
     * surface whose isValid is true is ever passed on.
     */
    @Volatile
    private var surface: Surface? = null
    /**
     * Created lazily by initVideoEngine or preInitEngine, replaced through setVideoEngine, and set
     * back to null by release.
     */
    private var videoEngine: TTVideoEngine? = null
    /**
     * The config of the current prepare. Its enabled flag gates several engine callbacks, and
     * start clears that flag once playback begins.
     */
    private var engineEntity: PlayerConfig? = null
    private val mainHandler = WeakHandler2(Looper.getMainLooper(), this)
    /**
     * Start offset passed to the engine on every prepare. release resets it to 0.
     */
    private var startTime: Long = 0

    /**
     * Set when setSurface or setSurfaceDirectly receives a different surface. resume then
     * re-prepares instead of starting directly, and prepare clears the flag.
     */
    private var surfaceChanged = false

    /**
     * Selects which engine position source getCurrentPosition() reads. It is volatile so that a
     * value written on one thread is seen by readers on another.
     */
    @Volatile
    private var asyncPosition = false

    /**
     * Written both by the public calls and by the engine callbacks. STATUS_ERROR is set only in
     * onError.
     */
    private var status: Int = STATUS_RESET


    /**
     * Last values sampled by handleMsg, which reports these stored numbers rather than fresh
     * reads.
     */
    private var currentPosition: Long = 0
    private var videoDuration: Long = 0
    private var mPlaybackParams: PlaybackParams? = null

    /**
     * isPrepared and isPreparing read this class's status, while isStarted and getPlaybackState
     * read the engine directly. The two can therefore disagree, for example after start moves
     * status to STATUS_START.
     */
    override fun isPrepared(): Boolean = status == STATUS_PREPARED

    override fun isPreparing(): Boolean = status == STATUS_PREPARING

    override fun isStarted(): Boolean = videoEngine?.z0 ?: false

    override fun getPlaybackState(): Int? = videoEngine?.B0

    @Volatile
    private var playerListener: VideoPlayerListener? = null

    /**
     * True only while release tears the engine down, so that getCurrentPosition and getDuration
     * return 0 during that window.
     */
    private var resetOrRelease = false

    /**
     * False only between a prerender's onPrepared and the next start, which then delivers the
     * withheld onPrepared to the listener.
     */
    private var needCallOnPreparedDirectly = true

    /**
     * Set by prepare to record whether the last prepare was a prerender or a normal play.
     */
    private var mPlayType = PLAYTYPE_IDLE

    /**
     * Reports the engine's own surface, not the cached surface field, so it returns null with no
     * engine even after setSurface.
     */
    override fun getSurface(): Surface? {
        videoEngine?.let {
            TTVideoEngineLog.i("TTVideoEngine", "getSurface:${it.e1}, this:$it")
            return it.e1
        }
        return null
    }

    /**
     * The buffering, error, load-state, playback-state and status-exception callbacks forward only
     * when a config is set and its enabled flag is false, so a prerendering player stays silent
     * about them until start clears the flag. The remaining callbacks forward regardless.
     */
    private val videoEngineListener = object : VideoEngineListener {

        override fun onBufferingUpdate(tTVideoEngine: TTVideoEngine?, percent: Int) {
            PlayerLog.sink?.debug(TAG, "onBufferingUpdate $percent ${this@VideoPlayerImpl}")
            if (engineEntity != null && engineEntity?.enabled == false) {
                playerListener?.onPrepareProgress(percent)
            }
        }

        override fun onCompletion(tTVideoEngine: TTVideoEngine?) {
            PlayerLog.info(TAG, "onCompletion, ${this@VideoPlayerImpl}")
            playerListener?.onCompletion(tTVideoEngine)
        }

        override fun onError(error: Error?) {
            PlayerLog.sink?.warn(TAG, "onError ${error?.toString()}, ${this@VideoPlayerImpl}")
            // Status becomes STATUS_ERROR even while prerendering. start later checks this to
            // re-prepare a config that was a prerender.
            status = STATUS_ERROR
            if (engineEntity != null && engineEntity?.enabled == false) {
                playerListener?.onError(error)
            }
        }

        override fun onLoadStateChanged(tTVideoEngine: TTVideoEngine?, state: Int) {
            PlayerLog.info(TAG, "onLoadStateChanged $state, ${this@VideoPlayerImpl}")
            if (engineEntity != null && engineEntity?.enabled == false) {
                playerListener?.onTimeUpdate(state)
                // With looping enabled, a load state of 3 releases the whole player from inside
                // the engine callback, dropping the engine and the config.
                if (engineEntity?.looping == true) {
                    if (state == 3) {
                        release()
                    }
                }
            }

        }

        override fun onPlaybackStateChanged(tTVideoEngine: TTVideoEngine?, state: Int) {
            PlayerLog.info(TAG, "onPlaybackStateChanged $state, ${this@VideoPlayerImpl}")
            if (engineEntity != null && engineEntity?.enabled == false) {
                playerListener?.onBufferPercent(state)
                // Polling starts 200 ms after the playing state is entered, and any other state
                // cancels pending ticks.
                engineEntity?.let {
                    // 1 is the engine's playing state
                    if (state == 1) {
                        resumeProgressUpdate()
                    } else {
                        pauseProgressUpdate()
                    }

                }
            }
        }

        override fun onPrepare(tTVideoEngine: TTVideoEngine?) {
            PlayerLog.info(TAG, "onPrepare, ${this@VideoPlayerImpl}")
            playerListener?.onStallStart()
        }

        // Worked cases: a normal config in STATUS_PREPARING becomes STATUS_PREPARED, start() plays
        // it and onPrepared fires at once. A prerender config also becomes STATUS_PREPARED, but
        // the flag is cleared so onPrepared waits for start(). A player paused before preparing
        // finished is paused again and still notifies.
        override fun onPrepared(tTVideoEngine: TTVideoEngine?) {
            // Reset first, so that an earlier deferral is dropped unless this callback defers
            // again.
            needCallOnPreparedDirectly = true
            if (status == STATUS_PREPARING) {
                status = STATUS_PREPARED
                if (engineEntity != null && engineEntity?.enabled == false) {
                    start()
                } else {
                    needCallOnPreparedDirectly = false
                }
                PlayerLog.info(TAG, "onPrepared play, ${this@VideoPlayerImpl}")
            } else if (status == STATUS_PAUSE) {
                pause()
                PlayerLog.info(TAG, "onPrepared pause, ${this@VideoPlayerImpl}")
            }
            if (needCallOnPreparedDirectly) {
                playerListener?.onPrepared(tTVideoEngine)
            }
        }

        override fun onRenderStart(tTVideoEngine: TTVideoEngine?) {
            PlayerLog.info(TAG, "onRenderStart, ${this@VideoPlayerImpl}")
            engineEntity?.let {
                // If the callback carries no engine, this return leaves onRenderStart entirely, so
                // onPlayerStart is skipped as well. With no config set, the listener is still
                // told.
                engineFactory.detachEngine(tTVideoEngine ?: return, it)
            }
            playerListener?.onPlayerStart()
        }

        override fun onStreamChanged(tTVideoEngine: TTVideoEngine?, type: Int) {
            PlayerLog.info(TAG, "onStreamChanged $type")
            playerListener?.onSeekComplete(type)
        }

        override fun onVideoSizeChanged(tTVideoEngine: TTVideoEngine?, width: Int, height: Int) {
            PlayerLog.info(TAG, "onVideoSizeChanged $width $height, ${this@VideoPlayerImpl}")
            playerListener?.onBufferRange(width, height)
        }

        override fun onVideoStatusException(exceptionStatus: Int) {
            PlayerLog.info(TAG, "onVideoStatusException $exceptionStatus, ${this@VideoPlayerImpl}")
            if (engineEntity != null && engineEntity?.enabled == false) {
                playerListener?.onVideoStatusException(exceptionStatus)
            }
        }
    }

    /**
     * Always adopts the new config but reuses an existing engine. Only the config seen when the
     * engine is first created reaches createEngine.
     */
    private fun initVideoEngine(entity: PlayerConfig) {
        if (engineEntity != entity) {
            engineEntity = entity
        }
        if (videoEngine == null) {
            videoEngine = engineFactory.createEngine(entity)
        }
    }

    private fun onProgressUpdate(current: Long, duration: Long) {
        playerListener?.onPositionChanged(current, duration)
    }

    /**
     * After a seek that ends while playing, one progress tick is queued 250 ms later, and
     * handleMsg keeps it going. The completion flag is forwarded as onLooping.
     */
    private fun onSeekComplete(type: Boolean) {
        if (isPlaying() && engineEntity != null) {
            val msg: Message = mainHandler.obtainMessage(MSG_UPDATE_PROGRESS)
            mainHandler.sendMessageDelayed(msg, 250L)
        }
        playerListener?.onLooping(type)
    }

    private fun pauseProgressUpdate() {
        mainHandler.removeMessages(MSG_UPDATE_PROGRESS)
    }

    private fun resumeProgressUpdate() {
        // Removing first means repeated calls replace the queued tick instead of stacking extra
        // ones.
        mainHandler.removeMessages(MSG_UPDATE_PROGRESS)
        mainHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 200L)
    }

    /**
     * Each tick samples position and duration, reports only when duration is positive, and queues
     * the next tick 500 ms later. A tick arriving while not playing ends the loop. Example:
     * position 12000 with duration 0 stores both values and sends nothing, but still reschedules.
     */
    override fun handleMsg(msg: Message?) {
        msg?.let {
            if (it.what == MSG_UPDATE_PROGRESS && isPlaying()) {
                val currPosition: Int = getCurrentPosition()
                val videoDuration = getDuration()
                this.currentPosition = currPosition.toLong()
                this.videoDuration = videoDuration.toLong()
                if (videoDuration > 0) {
                    onProgressUpdate(this.currentPosition, this.videoDuration)
                }
                this.mainHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 500L)
            }
        }
    }

    // The first matching source is used; url sources with an empty url fall through to the next check.
    private fun setEngineData(engineEntity: PlayerConfig?, videoEngine: TTVideoEngine?) {
        // Nothing is set when there is no engine or when no source type matches.
        videoEngine?.let {
            if (engineEntity is PreloaderItemSource) {
                videoEngine.w1(engineEntity.preloaderItem)
                PlayerLog.info(TAG, "setEngineData preloaderItem: ${engineEntity.preloaderItem}")
                return
            }
            if (engineEntity is UrlSource && !engineEntity.dataLoaderUrl.isNullOrEmpty()) {
                PlayerLog.info(
                    TAG,
                    "setEngineData dataLoaderUrl: ${engineEntity.dataLoaderUrl}, ${engineEntity.backupUrl}, $this"
                )
                // A backup url selects the engine's two-url call; otherwise the data loader url is
                // set as a plain direct url.
                if (engineEntity.backupUrl.isNullOrEmpty()) {
                    videoEngine.setDirectURL(engineEntity.dataLoaderUrl)
                } else {
                    videoEngine.o1(
                        engineEntity.dataLoaderUrl,
                        engineEntity.backupUrl
                    )
                }
                return
            }
            if (engineEntity is VideoModelSource) {
                videoEngine.C1(engineEntity.videoModel)
                PlayerLog.info(TAG, "setEngineData videoModel: ${engineEntity.videoModel.hashCode()}, $this")
                return
            }
            if (engineEntity is LocalUrlSource && !engineEntity.localUrl.isNullOrEmpty()) {
                videoEngine.setLocalURL(engineEntity.localUrl)
                PlayerLog.info(TAG, "setEngineData localUrl: ${engineEntity.localUrl}, $this")
                return
            }
            if (engineEntity is DirectUrlSource && !engineEntity.directUrl.isNullOrEmpty()) {
                videoEngine.setDirectURL(engineEntity.directUrl)
                PlayerLog.info(TAG, "setEngineData directUrl: ${engineEntity.directUrl}, $this")
                return
            }
            // Matched without any emptiness check, so a DataSourceConfig always wins over the
            // music and video-id checks below it.
            if (engineEntity is DataSourceConfig) {
                videoEngine.m1(
                    engineEntity.dataSource,
                    engineEntity.spadea_version,
                    engineEntity.mdl2_version
                )
                PlayerLog.info(
                    TAG,
                    "setEngineData dataSource: ${engineEntity.dataSource}, ${engineEntity.spadea_version}, ${engineEntity.mdl2_version} $this"
                )
                return
            }
            if (engineEntity is MusicUrlSource && !engineEntity.musicUrl.isNullOrEmpty()) {
                videoEngine.setDirectURL(engineEntity.musicUrl)
                PlayerLog.info(TAG, "setEngineData musicUrl: ${engineEntity.musicUrl}, $this")
                return
            }
            if (engineEntity is MusicPathSource && !engineEntity.musicPath.isNullOrEmpty()) {
                videoEngine.setLocalURL(engineEntity.musicPath)
                PlayerLog.info(TAG, "setEngineData musicPath: ${engineEntity.musicPath}, $this")
                return
            }
            // Last check, so no return is needed. An empty video id leaves the engine with no data
            // from this method.
            if (engineEntity is VideoIdSource && !engineEntity.videoId.isNullOrEmpty()) {
                videoEngine.A1(engineEntity.videoId)
                PlayerLog.info(TAG, "setEngineData videoId: ${engineEntity.videoId}, $this")
            }
        }
    }

    override fun configParams(resolution: Resolution, params: Map<Int, String>) {
        if (videoEngine != null && resolution != null) {
            videoEngine?.f(resolution, params)
        }
    }

    override fun configResolution(resolution: Resolution) {
        videoEngine?.H0(resolution)
    }

    override fun getCurrentPosition(): Int {
        // Delegates with the flag set through setAsyncGetPosition.
        return getCurrentPosition(asyncPosition)
    }

    /**
     * Returns 0 while release is in progress or when there is no engine. Otherwise it reads one of
     * two engine position sources, chosen by asyncEnable.
     */
    fun getCurrentPosition(asyncEnable: Boolean): Int {
        if (resetOrRelease)
            return 0

        return when {
            asyncEnable -> videoEngine?.M0() ?: 0
            else -> videoEngine?.currentPlaybackTime ?: 0
        }
    }

    override fun getCurrentQualityDesc(): String? = videoEngine?.O3

    override fun getCurrentResolution(): Resolution? = videoEngine?.v1

    override fun getDuration(): Int {
        if (resetOrRelease)
            return 0
        return videoEngine?.duration ?: 0
    }

    /**
     * Returns -1 rather than 0 when there is no engine.
     */
    override fun getIntOption(key: Int): Int = videoEngine?.k(key) ?: -1

    /**
     * Returns the last value given to setPlaybackParams, even if no engine received it.
     */
    override fun getPlaybackParams(): PlaybackParams? = mPlaybackParams

    override fun getVideoEngine(): TTVideoEngine? = videoEngine

    /**
     * isPaused and isPlaying compare the same engine value, to 2 and to 1. Progress polling
     * depends on isPlaying.
     */
    override fun isPaused(): Boolean = videoEngine?.B0 == 2

    override fun isPlaying(): Boolean = videoEngine?.B0 == 1

    override fun isShouldPlay(): Boolean = videoEngine?.K2 ?: false

    override fun isSystemPlayer(): Boolean = videoEngine?.n() ?: false



    /**
     * Ignored in STATUS_STOP, STATUS_RELEASE and STATUS_ERROR. With no engine, status is left
     * unchanged.
     */
    override fun pause() {
        if (status > STATUS_PAUSE) {
            PlayerLog.info(TAG, "pause return status > STATUS_PAUSE, $this")
            return
        }
        videoEngine?.let {
            it.pause()
            status = STATUS_PAUSE
            PlayerLog.info(TAG, "pause, $this ")
        }
    }

    /**
     * Only the first call creates an engine and stores the config. Later calls are ignored until
     * release clears the engine.
     */
    override fun preInitEngine(entity: PlayerConfig) {
        if (videoEngine == null) {
            videoEngine = engineFactory.createEngine(entity)
            engineEntity = entity
        }
    }

    /**
     * Null configs are ignored. The surface and listeners are attached before the data source, and
     * play() comes last, after status becomes STATUS_PREPARING, so onPrepared sees that status.
     * resume and start also reach this method.
     */
    override fun prepare(entity: PlayerConfig?) {
        if (entity != null) {
            initVideoEngine(entity)
            videoEngine?.let {
                it.setStartTime(startTime.toInt())
                // An invalid or absent surface leaves the engine's surface as it was.
                val sf = surface?.takeIf { current -> current.isValid }
                sf?.let {
                    videoEngine?.x1(sf)
                }
                // Cleared unconditionally, so a surface swap made before this prepare no longer
                // forces another prepare on resume.
                surfaceChanged = false
                engineFactory.attachEngine(it, entity)
                it.setListener(videoEngineListener)
                it.B1(videoInfoListener)
                it.b1 = streamInfoListener
                it.X0 = subInfoListener
                // The forwarder is created only once per engine, so a reused engine keeps its
                // first one.
                if (it.q4 == null) {
                    it.q4 = SubInfoForwarder(it)
                }
                it.Z0 = videoEngineInfoListener
                // Copied only when present, so a null data source leaves whatever the engine
                // already had.
                if (engineEntity?.dataSource != null) {
                    it.V0 = engineEntity?.dataSource
                }
                setEngineData(entity, it)
                // prerendering entities are prepared without starting playback
                if (entity.enabled) {
                    it.setIntOption(100, 0)
                    // A non-positive priority falls back to 512000. For example, priority 0 passes
                    // 512000 and priority 300000 passes 300000.
                    it.l1(2, if (entity.priority > 0) entity.priority else 512_000)
                    mPlayType = PLAYTYPE_PRERENDER
                } else {
                    it.setIntOption(100, 1)
                    it.l1(0, if (entity.priority > 0) entity.priority else 512_000)
                    mPlayType = PLAYTYPE_PLAY
                }
                status = STATUS_PREPARING
                it.play()
                PlayerLog.info(TAG, "prepare start, $this")
            }
        }
    }


    override fun quit() {}

    /**
     * Replaces any previous listener, since only one is held.
     */
    override fun registerPlayerListener(listener: VideoPlayerListener?) {
        this.playerListener = listener
    }


    /**
     * resetOrRelease is raised around the engine teardown so that position and duration reads
     * return 0 in that window. Afterwards the engine, surface, config and start time are dropped
     * and status becomes STATUS_RELEASE. The listener stays registered.
     */
    override fun release() {
        PlayerLog.info(TAG, "release, $this")
        resetOrRelease = true
        videoEngine?.x1(null)
        videoEngine?.j1()
        resetOrRelease = false
        videoEngine = null
        surface = null
        engineEntity = null
        startTime = 0
        status = STATUS_RELEASE
    }

    /**
     * From STATUS_PREPARED through STATUS_PAUSE it plays directly unless the surface changed,
     * which forces a full prepare. Any other status, such as STATUS_STOP (6), re-prepares the
     * stored config. After release no config remains, so nothing happens.
     */
    override fun resume() {
        val shouldPrepare = status < STATUS_PREPARED || status > STATUS_PAUSE
        if (!shouldPrepare) {
            if (surfaceChanged) {
                engineEntity?.let { prepare(it) }
                PlayerLog.info(TAG, "resume surfaceChanged = true, $this")
            } else {
                status = STATUS_PREPARED
                start()
                PlayerLog.info(TAG, "resume play, $this")
            }
        } else {
            engineEntity?.let { prepare(it) }
            PlayerLog.info(
                TAG,
                "resume status < STATUS_PREPARED || status > STATUS_PAUSE, $this"
            )
        }
    }

    override fun seekTo(millionSecond: Int) {
        // Each seek reports through seekCompletionListener, which may queue a progress tick.
        videoEngine?.seekTo(millionSecond, seekCompletionListener)
    }

    private val seekCompletionListener = object : SeekCompletionListener {
        override fun onCompletion(completed: Boolean) {
            onSeekComplete(completed)
        }
    }

    override fun setAsyncGetPosition(asyncEnable: Boolean) {
        PlayerLog.info(TAG, "setAsyncGetPosition call, [asyncEnable: $asyncEnable]")
        this.asyncPosition = asyncEnable
    }

    override fun setDecryptionKey(decryptionKey: String) {
        videoEngine?.n1("")
    }

    override fun setEncodedKey(encodedKey: String) {
        videoEngine?.setEncodedKey("")
    }

    override fun setIntOption(key: Int, value: Int) {
        videoEngine?.setIntOption(key, value)
    }

    override fun setLongOption(key: Int, value: Long) {
        videoEngine?.q1(key, value)
    }

    override fun setLooping(looping: Boolean) {
        videoEngine?.r1(looping)
    }


    override fun setMute(mute: Boolean) {
        videoEngine?.p1(mute)
    }

    override fun setNetworkClient(client: TTVNetClient?) {
        videoEngine?.setNetworkClient(client)
    }

    override fun setPlayAPIVersion(apiVersion: Int, authorization: String) {
        videoEngine?.u1(apiVersion, authorization)
    }

    override fun setPlaybackParams(params: PlaybackParams?) {
        // Cached before forwarding, so getPlaybackParams answers even with no engine.
        mPlaybackParams = params
        videoEngine?.setPlaybackParams(params)
    }

    /**
     * Replaces the engine without attaching listeners or data; only prepare wires those.
     */
    override fun setVideoEngine(videoEngine: TTVideoEngine?) {
        this.videoEngine = videoEngine
    }

    override fun setResolution(resolution: Resolution) {
        videoEngine?.H0(resolution)
    }

    /**
     * Takes effect on the next prepare, not on an engine that is already running.
     */
    override fun setStartTime(millionSecond: Long) {
        startTime = millionSecond
    }

    override fun setTag(tag: String) {
        videoEngine?.setTag(tag)
    }

    override fun setSubTag(subTag: String) {
        videoEngine?.p2 = subTag
    }

    /**
     * A new non-null surface is only cached and reaches the engine on the next prepare or start,
     * while null is pushed to the engine at once. Passing the same surface again clears
     * surfaceChanged.
     */
    override fun setSurface(surface: Surface?) {
        surfaceChanged = surface != this.surface
        this.surface = surface
        if (surface == null)
            videoEngine?.x1(null)
        PlayerLog.info(TAG, "setSurface $surface, $this")
    }

    /**
     * Unlike setSurface, a changed surface, including null, is pushed to the engine immediately.
     * surfaceChanged still stays set, so resume will prepare again.
     */
    override fun setSurfaceDirectly(surface: Surface?) {
        surfaceChanged = surface != this.surface
        this.surface = surface
        if (surfaceChanged) {
            videoEngine?.x1(surface)
            PlayerLog.info(TAG, "setSurfaceDirectly $surface, $this, $videoEngine")
        }
    }

    override fun setVolume(leftVolume: Float, rightVolume: Float) {
        videoEngine?.D1(leftVolume, rightVolume)
    }

    /**
     * Three paths. STATUS_PREPARED with a valid surface plays in normal mode and moves to
     * STATUS_START. STATUS_PAUSE goes through resume. STATUS_ERROR re-prepares only if the config
     * was a prerender before this call. Any other status, or STATUS_PREPARED without a valid
     * surface, changes only the flags.
     */
    override fun start() {
        // Delivers the onPrepared that a prerender's onPrepared callback withheld.
        if (engineEntity != null && engineEntity?.enabled == true && needCallOnPreparedDirectly == false) {
            PlayerLog.info(TAG, "onPrepared on start, $this")
            playerListener?.onPrepared(videoEngine)
            needCallOnPreparedDirectly = true
        }
        // once started, a prerendered entity is treated as a normal one
        val temp = engineEntity?.enabled ?: false
        engineEntity?.enabled = false
        if (status == STATUS_PREPARED && surface?.isValid == true) {
            surface?.let {
                videoEngine?.x1(it)
            }
            // Switches the engine to the same option and priority values that prepare uses for a
            // normal play.
            videoEngine?.setIntOption(100, 1)
            val priority = engineEntity?.priority ?: 0
            videoEngine?.l1(
                0,
                if (priority > 0) priority else 512_000
            )
            videoEngine?.play()
            status = STATUS_START
            PlayerLog.info(TAG, "play status == STATUS_PREPARED, $this")
        } else if (status == STATUS_PAUSE) {
            resume()
            PlayerLog.info(TAG, "play status == STATUS_PAUSE, $this")
        } else {
            if (status == STATUS_ERROR && temp == true) {
                engineEntity?.let {
                    prepare(it)
                }
                PlayerLog.info(TAG, "start  status >= STATUS_PAUSE status ${status}, $this")
            }
        }
    }

    override fun stop() {
        // Repeated calls return early. pause() runs first but is skipped by its own guard in
        // STATUS_RELEASE or STATUS_ERROR.
        if (status == STATUS_STOP) return
        pause()
        videoEngine?.stop()
        status = STATUS_STOP
        PlayerLog.info(TAG, "stop, $this")
    }

    fun recycle() {}

    override fun supportedQualityInfos(): Array<String>? {
        return videoEngine?.F1()
    }

    override fun supportedSubtitleLangs(): IntArray? = videoEngine?.i1?.supportSubtitleLangs

    override fun unregisterPlayerListener(listener: VideoPlayerListener?) {
        playerListener = null
    }

    /**
     * Answers whether the listener intercepts playback once video info is ready. With no model or
     * no listener, it answers false.
     */
    private val videoInfoListener = VideoInfoListener { model ->
        model?.let {
            playerListener?.onFetchedVideoInfo(it)
            return@VideoInfoListener playerListener?.interceptPlayWhenVideoInfoReady(model.videoRef)
                ?: false
        }
        return@VideoInfoListener false

    }

    /**
     * This and the two listeners below are plain relays to playerListener, attached to the engine
     * in prepare.
     */
    private val streamInfoListener = ResolutionListener { resolution, type ->
        playerListener?.onResolutionSwitched(resolution, type)
    }

    private val subInfoListener = object : SubInfoListener {
        override fun onSubInfo(mode: Int, flag: Int, param: String?) {
            playerListener?.onInfo(mode, flag, param)
        }

        override fun onSubError(path: String?, error: Error?) {
            playerListener?.onFailure(path, error)
        }
    }

    private val videoEngineInfoListener = VideoEngineInfoListener { info ->
        playerListener?.onVideoEngineInfos(info)
    }


}
