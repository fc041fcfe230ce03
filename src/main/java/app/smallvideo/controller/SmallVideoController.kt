/*
 * Adapts pooled engine players to the VideoPlayer interface for small-video playback. It forwards
 * engine callbacks to a single PlayerEventListener and turns load, error and status failures into
 * either one retry by video id or a logged report. setPrepareData binds a player in one of four
 * ways: it keeps the current one, wraps an engine handed over by IVideoToSmallVideoDepend, takes a
 * player that prepare() preloaded into enginePool, or prepares an idle pool player. After binding,
 * the transport methods act on that one player and keep the started and paused flags that the next
 * setPrepareData call consults. The private playerListener is registered on every bound player and
 * updates position, duration, loopCount and renderInfo. It also calls canRetry and
 * retryPlayWithVid, which feed a rebuilt PrepareData back into setPrepareData with retrying set.
 */
package app.smallvideo.controller

import android.text.TextUtils
import android.view.Surface
import androidx.lifecycle.LifecycleOwner
import app.detail.util.LorveTraUtils
import d.a.a.b.a.prerender.SmallVideoSettings
import app.video.core.detail.small.prerender.stats.RenderInfo
import app.player.api2.PlayerEventListener
import app.video.core.playback.base.api.VideoPlayer
import app.video.core.player.api.Player
import app.video.core.player.api.PlayerListenerAdapter
import app.player.api.VideoPlayerListener
import app.player.config.PlayerConfig
import app.player.config.VideoIdSource
import app.player.util.PlayerLog
import app.player.pool.PlayerPool
import app.video.core.playstate.IPlayStateListener
import app.detail.video.PlayStateNotifier
import com.bytedance.framwork.core.monitor.MonitorUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.tiktok.api.ITiktokService
import com.bytedance.smallvideo.api.ITLogService
import com.bytedance.smallvideo.api.IVideoToSmallVideoDepend
import com.ss.android.common.app.AbsApplication
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.ttvideoplayer.reuse.TTReusePlayer
import com.ss.android.ugc.detail.video.PlayerManager
import com.ss.android.video.model.PrepareData
import com.ss.ttm.player.PlaybackParams
import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineInfos
import com.ss.ttvideoengine.model.VideoModel
import com.ss.ttvideoengine.utils.Error
import org.json.JSONException
import org.json.JSONObject

class SmallVideoController : VideoPlayer {
    /**
     * Last non-null surface from setSurface; setPrepareData applies it to each newly bound player,
     * so a surface set before binding is not lost.
     */
    private var surface: Surface? = null
    /**
     * Currently bound player; null until setPrepareData runs, again after release, and after reset
     * or setPlayUrl when it is a TTReusePlayer with status 4.
     */
    private var player: Player? = null
    /**
     * Data of the bound video; the listener callbacks read its url and videoId for reports, and
     * canRetry and retryPlayWithVid both require its videoId to be non-empty.
     */
    private var prepareData: PrepareData? = null

    /**
     * Set true by retryPlayWithVid just before it re-enters setPrepareData, where it bypasses the
     * same-key early return; setPrepareData then sets it to false on the engine-reuse path or to
     * whether the config is a VideoIdSource, and canRetry refuses while it is true.
     */
    private var retrying = false
    /**
     * Single listener slot: addListener overwrites it and removeListener clears it only for the
     * same instance.
     */
    private var listener: PlayerEventListener? = null

    /**
     * Incremented in onCompletion and reset to 0 whenever setPrepareData binds a new player;
     * setLoopCount leaves it unchanged.
     */
    private var loopCount: Int = 0
    /**
     * started and paused drive the early returns in setPrepareData: a bound, started player is
     * left alone, and a paused one may be resumed instead of replaced.
     */
    private var started = false
    private var paused = false
    /**
     * Last values from onPositionChanged, zeroed on each bind and read by onPrepareProgress.
     */
    private var position = 0L
    private var duration = 0L
    /**
     * Holds the data gathered at a noRenderStartInfos event until the matching noRenderEndInfos
     * event consumes it.
     */
    private var renderInfo: RenderInfo? = null
    /**
     * Value handed to setVolume while no player is bound; applyPendingStartTime passes it to
     * setStartTime once a player is bound and then zeroes it.
     */
    private var pendingStartTime = 0L

    init {
        // The log sink is assigned before enginePool is created, because property initializers and
        // init blocks run in declaration order.
        PlayerLog.sink = SmallVideoLog
    }

    /**
     * Pool of TTReusePlayer instances created through SmallVideoEngineFactory; prepare fills it
     * with a preloaded player and setPrepareData draws from it.
     */
    private val enginePool = PlayerPool(1, SmallVideoEngineFactory)

    /**
     * Lifecycle events are not observed, so callers must call pause, stop and release themselves.
     */
    override fun bindLifecycle(lifecycleOwner: LifecycleOwner?) {}

    /**
     * The value goes to setStartTime; with no bound player it is parked in pendingStartTime, and a
     * value of 0 or less is then never applied, because applyPendingStartTime acts only on
     * positive values.
     */
    override fun setVolume(volume: Int) {
        if (player == null) {
            pendingStartTime = volume.toLong()
            return
        }
        player?.setStartTime(volume.toLong())
    }

    /**
     * Preloads a video on a pool player without binding it to this controller; setPrepareData
     * later asks the pool for a prepared player by video id and, on a match, starts it without
     * another prepare. An empty or null videoId does nothing.
     */
    override fun prepare(prepareData: PrepareData, surface: Surface?) {
        if (TextUtils.isEmpty(prepareData.videoId)) {
            return
        }
        val sb = StringBuilder()
        sb.append("engine_pool:  ").append(enginePool.describeState()).append(' ')
        SmallVideoLog.info2(TAG, sb.toString())
        // Earlier prepared players are released before a new idle player is taken; the pool state
        // is logged before and after so the two can be compared.
        enginePool.releasePreparedPlayers()
        SmallVideoLog.info2(TAG, "engine_pool:  " + enginePool.describeState() + " ")
        val player =
                enginePool.getIdlePlayer(true)
        // The config is built from the prepare data and its engine video model and marked enabled;
        // the tag falls back to an empty string so setPlayUrl can still compare it.
        val config = PlayerFactory.createPlayer(prepareData, prepareData.engineVideoModel)
        config.enabled = true
        player.setSurface(surface)
        player.uniqueKey = prepareData.getUniqueKey()
        player.playerTag = prepareData.playerTag ?: ""
        player.prepare(config)
        val sb2 = StringBuilder()
        sb2.append("engine_pool:  ").append(enginePool.describeState()).append(" ")
        SmallVideoLog.info2(TAG, sb2.toString())
        SmallVideoLog.debug(TAG, "prepareNext ${prepareData.videoId} ${prepareData.key} $surface $player")
    }

    override fun getLoopCount(): Int {
        return loopCount
    }

    override fun setLoopCount(count: Int) {}

    /**
     * Reports the player's watchedDuration, or 0 when no player is bound.
     */
    override fun getBufferedPosition(): Long {
        return (player?.watchedDuration ?: 0).toLong()
    }

    /**
     * Only a TTReusePlayer exposes engineEntity; entry 6 is used when it is an Int, and every
     * other case, including a ReusePlayer from the engine-reuse path, yields 0.
     */
    override fun getBufferedPercent(): Int {
        val player = this.player as? TTReusePlayer
        var bufferPercent: Int? = null
        if (player != null) {
            bufferPercent = player.engineEntity?.getValue(6) as? Int
        }
        return bufferPercent ?: 0
    }

    /**
     * Every pool player, active or idle, is collected into a separate list, then released and
     * quit, and only afterwards are the pool's own lists cleared.
     */
    override fun reset() {
        val enginePool = enginePool
        val players = ArrayList<TTReusePlayer>()
        players.addAll(enginePool.activePlayers)
        players.addAll(enginePool.idlePlayers)
        for (player in players) {
            player.release()
            player.quit()
        }
        enginePool.idlePlayers.clear()
        enginePool.activePlayers.clear()
        // The controller forgets its surface, player and prepare data only when the bound player
        // is a TTReusePlayer with status 4; any other non-null player maps to -1 and stays bound.
        val player = this.player as? TTReusePlayer
        if ((player?.status ?: -1) == 4) {
            this.surface = null
            this.player = null
            this.prepareData = null
        }
        // Pool state goes to the debug log only in debug builds or on a debug channel; the same
        // pattern recurs in setPlayUrl and setPrepareData.
        val sb = StringBuilder()
        sb.append("engine_pool:  ").append(enginePool.describeState()).append(' ')
        val sbString = sb.toString()
        if (sbString.isNotEmpty()) {
            val tLogService = ServiceManager.getService(ITLogService::class.java)
            if (tLogService.debug() || tLogService.isDebugChannel(AbsApplication.getInst())) {
                tLogService.d(TAG, sbString)
            }
        }
    }

    /**
     * Only stores the listener; playerListener itself is registered on players by setPrepareData,
     * so events reach the new listener from the next callback on. A null argument keeps the
     * previous listener.
     */
    override fun addListener(listener: PlayerEventListener?) {
        if (listener != null) {
            this.listener = listener
            ServiceManager.getService(ITLogService::class.java)
                .i(TAG, "registerPlayerStateListener ${player?.toString()}")
        }
    }

    /**
     * Releases and quits every pool player, active or idle, whose playerTag equals playTag; for
     * example, tag a tears down players tagged a and leaves those tagged b. A null tag does
     * nothing at all, while an empty tag skips the teardown but still runs the status check and
     * logging.
     */
    override fun setPlayUrl(playTag: String?) {
        if (playTag != null) {
            val enginePool = enginePool
            if (!TextUtils.isEmpty(playTag)) {
                val players = ArrayList<TTReusePlayer>()
                for (player in enginePool.activePlayers) {
                    if (playTag == player.playerTag) {
                        players.add(player)
                    }
                }
                for (player in enginePool.idlePlayers) {
                    if (playTag == player.playerTag) {
                        players.add(player)
                    }
                }
                for (player in players) {
                    player.release()
                    player.quit()
                }
            }
            // Same status-4 check as in reset: the controller drops its player only if it is a
            // TTReusePlayer reporting status 4.
            val player = this.player as? TTReusePlayer
            if ((player?.status ?: -1) == 4) {
                this.surface = null
                this.player = null
                this.prepareData = null
            }
            val sb = StringBuilder()
            sb.append("engine_pool:  ").append(enginePool.describeState()).append(' ')
            val sbString = sb.toString()
            if (sbString.isNotEmpty()) {
                val tLogService = ServiceManager.getService(ITLogService::class.java)
                if (tLogService.debug() || tLogService.isDebugChannel(AbsApplication.getInst())) {
                    tLogService.d(TAG, sbString)
                }
            }
        }
    }

    /**
     * Compared by identity, so an equal but different listener is not removed; on a match
     * playerListener is also unregistered from the bound player, which stops all callbacks until
     * setPrepareData registers it again.
     */
    override fun removeListener(listener: PlayerEventListener?) {
        if (this.listener === listener) {
            this.listener = null
            player?.unregisterPlayerListener(playerListener)
            ServiceManager.getService(ITLogService::class.java)
                .i(TAG, "unregisterPlayerStateListener ${player?.toString()}")
        }
    }

    /**
     * Binds a player for prepareData along four paths tried in order: keep the current player,
     * reuse an engine handed over by IVideoToSmallVideoDepend, start a player preloaded by
     * prepare, or prepare an idle pool player.
     */
    override fun setPrepareData(prepareData: PrepareData) {
        var reuse = false
        var releaseOld = true
        // The current player counts as the same video when key and playerTag match and no retry is
        // in progress; retryPlayWithVid sets retrying, so its calls always get past this check.
        if (player != null &&
            prepareData.key == this.prepareData?.key &&
            !retrying &&
            prepareData.playerTag == this.prepareData?.playerTag
        ) {
            // A paused player is resumed in place only for the subTagPrefix literal here; a
            // started player is left playing, and a player that is neither falls through and is
            // replaced.
            if (paused && "immerse_category_" == prepareData.subTagPrefix) {
                player?.resume()
                ServiceManager.getService(ITLogService::class.java)
                    .i(TAG, "resume play for current player is paused")
                return
            }
            if (started) {
                ServiceManager.getService(ITLogService::class.java)
                    .i(TAG, "prepare return for current player is playing")
                return
            }
        }
        // Unregistering before release keeps the old player's later callbacks from reaching the
        // listener; loopCount restarts because a new player is about to be bound.
        player?.unregisterPlayerListener(playerListener)
        player?.release()
        ServiceManager.getService(ITLogService::class.java)
            .i(TAG, "release when prepare ${player?.toString()}")
        loopCount = 0
        // When the depend service holds a video engine, it is wrapped in a ReusePlayer and
        // ensurePlayer is called on the service; this path bypasses the pool and builds no config.
        val toSmallVideoDepend: IVideoToSmallVideoDepend =
            ServiceManager.getService(IVideoToSmallVideoDepend::class.java)
        val player =
            if (toSmallVideoDepend.params.videoEngine != null) {
                ReusePlayer().apply {
                    engine = toSmallVideoDepend.params.videoEngine
                }.also {
                    toSmallVideoDepend.ensurePlayer()
                }
            } else {
                null
            }
        if (player != null) {
            reuse = true
        }
        // The reused engine is started at once with the stored surface, and retrying is cleared
        // directly, so canRetry can allow a later retry for this video.
        if (reuse) {
            player?.apply {
                this.surface = this@SmallVideoController.surface
                registerPlayerListener(playerListener)
            }
            this.prepareData = prepareData
            this.player = player
            applyPendingStartTime()
            player?.start()
            paused = false
            started = true
            retrying = false
            ServiceManager.getService(ITLogService::class.java)
                .i(
                    TAG,
                    "prepare engine reuse $surface ${player?.toString()} ${prepareData.key}"
                )
            return
        }
        // If getPreparedPlayer returns a player for this video id, it is taken as is; releaseOld
        // then stays false, which later selects start instead of prepare.
        var reusePlayer =
            enginePool.getPreparedPlayer(
                prepareData.videoId,
            )

        if (reusePlayer != null) {
            this.player = reusePlayer
            applyPendingStartTime()
            releaseOld = false
            ServiceManager.getService(ITLogService::class.java)
                .i(TAG, "using prepared player ")
        } else {
            // With no prepared match, an idle player is taken and the pool's prepared players are
            // released.
            this.player = enginePool.getIdlePlayer(true)
            applyPendingStartTime()
            enginePool.releasePreparedPlayers()
            ServiceManager.getService(ITLogService::class.java).i(TAG, "using idle player")
        }
        // A null player here is only logged; the calls below use safe calls and do nothing in that
        // case.
        if (this.player === null) {
            ServiceManager.getService(ITLogService::class.java).i(TAG, "currentPlayer == null ")
        }
        this.prepareData = prepareData
        val currentPlayer = this.player
        currentPlayer?.registerPlayerListener(playerListener)
        // The stored surface is applied only if one is set, and the unique key and tag are set
        // only on a TTReusePlayer.
        surface?.let { this.player?.setSurface(it) }
        (this.player as? TTReusePlayer)?.setUniqueKey(prepareData.getUniqueKey())
        (this.player as? TTReusePlayer)?.setPlayerTag(prepareData.playerTag)
        // subTag comes from SmallVideoEngineFactory.buildLogPrefix using the ad flag, position and
        // subTagPrefix, and is written with the fixed tag and the ad flag into the pending play
        // log held by LorveTraUtils.
        val adVideo = prepareData.isAdVideo
        val subTag =
            SmallVideoEngineFactory.buildLogPrefix(
                adVideo,
                prepareData.position,
                prepareData.subTagPrefix,
            )
        val category =
            prepareData.isAdVideo
        // With no pending play log, an exception is reported instead; the literal checked below is
        // non-empty, so tag and subTag are always set whenever a log exists.
        val pendingLog = LorveTraUtils.pendingPlayLog
        if (pendingLog == null) {
            LorveTraUtils.reportException("setSceneTag")
        } else {
            if (!TextUtils.isEmpty("littlevideo")) {
                pendingLog.tag = "littlevideo"
                pendingLog.subTag = subTag
            }
            pendingLog.isAd = category
        }
        // sdkPlayDuration is filled only once per pending log, as elapsed time since startTime
        // minus waitDuration: now 10500, startTime 10000 and waitDuration 200 give 300.
        val pendingLog2 = LorveTraUtils.pendingPlayLog
        if (pendingLog2 == null) {
            LorveTraUtils.reportException("onEventSdkPlay")
        } else if (pendingLog2.sdkPlayDuration <= 0) {
            pendingLog2.sdkPlayDuration =
                System.currentTimeMillis() - pendingLog2.startTime - pendingLog2.waitDuration
        }
        // Asynchronous position reads are switched on for ads when the settings option value is
        // positive, and for other videos when preloadSize is positive.
        if (prepareData.isAdVideo) {
            run {
                val videoPlayer = this.player
                if (videoPlayer != null) {
                    videoPlayer.setAsyncGetPosition(
                        SmallVideoSettings.SettingsHolder.INSTANCE.settingsService.getOption602Value() > 0
                    )
                }
            }
        } else {
            run {
                val videoPlayer = this.player
                if (videoPlayer != null) {
                    videoPlayer.setAsyncGetPosition(
                        SmallVideoSettings.SettingsHolder.INSTANCE.preloadSize > 0
                    )
                }
            }
        }
        // A preloaded player already holds its config, so it is only started and its engineEntity
        // serves as config; otherwise a fresh config is built and passed to prepare.
        val config: PlayerConfig?
        if (!releaseOld) {
            val reusePlayer = this.player as? TTReusePlayer
            val entity = reusePlayer?.engineEntity
            config = entity
            this.player?.start()
        } else {
            val savedConfig = PlayerFactory.createPlayer(prepareData, prepareData.engineVideoModel)
            config = savedConfig
            this.player?.prepare(savedConfig)
        }
        // retrying becomes true exactly when the config is a VideoIdSource, and canRetry then
        // refuses further retries for this video; position and duration restart at 0 for the new
        // video.
        reuse = config is VideoIdSource
        retrying = reuse
        started = true
        paused = false
        duration = 0L
        position = 0L
        val sb = StringBuilder()
        sb.append("engine_pool:  ").append(enginePool.describeState()).append(' ')
        val sbString = sb.toString()
        if (sbString.isNotEmpty()) {
            val tLogService = ServiceManager.getService(ITLogService::class.java)
            if (tLogService.debug() || tLogService.isDebugChannel(AbsApplication.getInst())) {
                tLogService.d(TAG, sbString)
            }
        }
        ServiceManager.getService(ITLogService::class.java)
            .i(
                TAG,
                "prepare $surface ${this.player?.toString()} ${prepareData.key}",
            )
    }

    /**
     * Mute is forwarded only to a bound player; with none bound, the setting is not remembered for
     * the next bind.
     */
    override fun setMuted(isMuted: Boolean) {
        player?.setMute(isMuted)
        ServiceManager.getService(ITLogService::class.java)
            .i(TAG, "setEngineIsMute $isMuted ${player?.toString()}")
    }

    /**
     * Returns 0 whatever the bound player's state.
     */
    override fun getPlayerState(): Int {
        return 0
    }

    /**
     * Sends the event to both the app log and the monitor, with empty JSON objects as the
     * monitor's other two arguments; params may be null.
     */
    fun reportError(eventName: String, params: JSONObject?) {
        ServiceManager.getService(ITLogService::class.java)
            .i(TAG, "onErrorReport $eventName")
        AppLogNewUtils.onEventV3(eventName, params)
        MonitorUtils.monitorEvent(eventName, params, JSONObject(), JSONObject())
    }

    /**
     * Setting paused and clearing started lets setPrepareData resume this player, rather than
     * replace it, when the same key returns with the matching subTagPrefix.
     */
    override fun pause() {
        paused = true
        started = false
        player?.pause()
        ServiceManager.getService(ITLogService::class.java)
            .i(TAG, "pause ${player?.toString()}")
    }

    /**
     * Only positive values are applied, and the value is consumed, so it affects just the next
     * bound player.
     */
    private fun applyPendingStartTime() {
        if (pendingStartTime > 0) {
            player?.setStartTime(pendingStartTime)
            pendingStartTime = 0L
        }
    }

    /**
     * Releases only the bound player and leaves pool players to reset or setPlayUrl; with player
     * null, the next setPrepareData cannot take the same-key early return and binds a new player.
     */
    override fun release() {
        player?.release()
        surface = null
        player = null
        prepareData = null
        started = false
        paused = false
        ServiceManager.getService(ITLogService::class.java)
            .i(TAG, "release ${player?.toString()}")
    }

    /**
     * started is set again only when the call leaves a paused state with a player bound.
     */
    override fun resume() {
        player?.resume()
        if (paused && player != null) started = true
        paused = false
        ServiceManager.getService(ITLogService::class.java)
            .i(TAG, "resume ${player?.toString()}")
    }

    /**
     * After seeking, each PlayStateNotifier listener gets the PlayerManager's current position,
     * read after the seek call, together with the target position.
     */
    override fun seekTo(position: Int) {
        player?.seekTo(position)
        val inst = PlayerManager.inst()
        val currentPosition = inst.currentPosition.toInt()
        val it: Iterator<IPlayStateListener> = PlayStateNotifier.listeners.iterator()
        while (it.hasNext()) {
            it.next().onProgressUpdate(currentPosition, position)
        }
        ServiceManager.getService(ITLogService::class.java)
            .i(TAG, "seekTo $position ${player?.toString()}")
    }

    override fun setPlaybackParams(params: PlaybackParams?) {
        player?.setPlaybackParams(params)
    }

    /**
     * A null surface is ignored, so the last one stays stored and is reapplied on the next bind.
     */
    override fun setSurface(surface: Surface?) {
        if (surface != null) {
            this.surface = surface
            player?.setSurface(surface)
            ServiceManager.getService(ITLogService::class.java).i(
                TAG,
                "setSurface ${surface.toString()} ${player?.toString()}"
            )
        }
    }

    /**
     * started is not touched here; only setPrepareData and resume set it.
     */
    override fun start() {
        player?.start()
        paused = false
        ServiceManager.getService(ITLogService::class.java).i(
            TAG, "start ${player?.toString()}"
        )
    }

    /**
     * Clearing both flags means the next setPrepareData for the same key neither returns early nor
     * resumes, and binds a new player.
     */
    override fun stop() {
        player?.stop()
        paused = false
        started = false
        ServiceManager.getService(ITLogService::class.java).i(
            TAG, "stop ${player?.toString()}"
        )
    }

    override fun configResolution(resolution: Resolution) {
        player?.configResolution(resolution)
    }

    /**
     * These getters read the bound player and fall back to 0, null or false when none is bound.
     */
    override fun getCurrentPosition(): Long {
        return (player?.currentPosition ?: 0).toLong()
    }

    override fun getCurrentResolution(): Resolution? {
        return player?.currentResolution
    }

    override fun getDuration(): Long {
        return player?.duration?.toLong() ?: 0
    }

    override fun getPlaybackParams(): PlaybackParams? {
        return player?.playbackParams
    }

    override fun getVideoEngine(): TTVideoEngine? {
        return player?.videoEngine
    }

    override fun isPlaying(): Boolean {
        return player?.isPlaying ?: false
    }

    override fun isSystemPlayer(): Boolean {
        return player?.isSystemPlayer ?: false
    }

    /**
     * Registered on each player that setPrepareData binds; it maps engine callbacks onto the
     * PlayerEventListener methods named below and keeps position, duration, loopCount and
     * renderInfo current.
     */
    private val playerListener: VideoPlayerListener =
        object : PlayerListenerAdapter() {
            // Passes false for an engine taken over through ReusePlayer and true otherwise,
            // together with the video id or an empty string.
            override fun onPlayerStart() {
                val isReuse = player is ReusePlayer
                listener?.let {
                    val videoId = prepareData?.videoId ?: ""
                    it.onPlayCompleted(!isReuse, videoId)
                }
                ServiceManager.getService(ITLogService::class.java).i(TAG,
                    StringBuilder().apply {
                        append("onRenderStart ").apply {
                            append(player?.toString()).apply {
                                append(" ").apply {
                                    append(listener?.toString())
                                }
                            }
                        }
                    }.toString()
                )
            }

            // The index is passed on unchanged as onLoopCountChanged.
            override fun onSeekComplete(index: Int) {
                listener?.onLoopCountChanged(index)
                ServiceManager.getService(ITLogService::class.java).i(TAG,
                    StringBuilder().apply {
                        append("onStreamChanged ").apply {
                            append(player?.toString())
                        }.apply {
                            append("}")
                        }
                    }.toString()
                )
            }

            // State 1 reports loading false and state 2 loading true. State 3 is a load failure
            // marked from 2: it is retried by video id when canRetry allows and reported as
            // tsv_load_state_error_2 otherwise. Other states are only logged.
            override fun onTimeUpdate(state: Int) {
                ServiceManager.getService(ITLogService::class.java).i(TAG,
                    StringBuilder().apply {
                        append("onLoadStateChanged ").apply {
                            append(state).apply {
                                append(" ").apply {
                                    append(player?.toString())
                                }.apply {
                                    append("}")
                                }
                            }
                        }
                    }.toString()
                )
                if (state == 1) {
                    listener?.onLoadingChanged(false)
                } else if (state == 2) {
                    listener?.onLoadingChanged(true)
                } else if (state == 3) {
                    // A failure while filling the JSON is printed, and the partly filled object is
                    // still used.
                    val jsonObject = JSONObject().also {
                        try {
                            it.put("from", 2)
                            val videoUrl = prepareData?.url ?: ""
                            it.put("url", videoUrl)
                            val videoId = prepareData?.videoId ?: ""
                            it.put("videoID", videoId)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    if (canRetry(
                            this@SmallVideoController,
                            2
                        )
                    ) {
                        retryPlayWithVid(
                            this@SmallVideoController, "tsv_load_state_error_2",
                            jsonObject
                        )
                    } else {
                        reportError("tsv_load_state_error_2", jsonObject)
                    }
                }
            }

            // Computes percent of the last duration minus the last position, divided by 1000 and
            // clamped at 0. With duration 10000 and position 2000, percent 50 gives (5000 - 2000)
            // / 1000 = 3, while position 6000 gives -1, which is sent as 0.
            override fun onPrepareProgress(percent: Int) {
                val seekTime: Long = ((percent * duration) / 100 - position) / 1000
                val time = if (seekTime < 0) 0L else seekTime
                listener?.onVideoSizeChanged(percent, time.toInt())
            }

            // The stored values feed onPrepareProgress until setPrepareData zeroes them.
            override fun onPositionChanged(position: Long, duration: Long) {
                this@SmallVideoController.position = position
                this@SmallVideoController.duration = duration
                listener?.onTimeUpdate(position, duration)
            }

            // Each completion raises loopCount by one and passes the new count, so the first
            // completion after a bind reports 1.
            override fun onCompletion(engine: TTVideoEngine?) {
                ServiceManager.getService(ITLogService::class.java).i(TAG,
                    StringBuilder().apply {
                        append("onCompletion ").apply {
                            append(player?.toString())
                        }.apply {
                            append("}")
                        }
                    }.toString()
                )
                val loopCount = ++loopCount
                listener?.onStateChanged(loopCount)
            }

            // Playback errors are marked from 1, the loosest tier in canRetry. A null error leaves
            // code and internalCode null, and org.json's put removes a key given a null value, so
            // those keys are then absent.
            override fun onError(error: Error?) {
                ServiceManager.getService(ITLogService::class.java).i(TAG,
                    StringBuilder().apply {
                        append("onError ").apply {
                            append(player?.toString()).apply {
                                append(" ").apply {
                                    append(error?.toString())
                                }
                            }
                        }
                    }.toString()
                )
                val jsonObject = JSONObject().also {
                    try {
                        it.put("from", 1)
                        val videoUrl = prepareData?.url ?: ""
                        it.put("url", videoUrl)
                        val videoId = prepareData?.videoId ?: ""
                        it.put("videoID", videoId)
                        val errorCode = error?.code
                        it.put("code", errorCode)
                        val internalCode = error?.internalCode
                        it.put("internalCode", internalCode)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (canRetry(
                        this@SmallVideoController,
                        1
                    )
                ) {
                    retryPlayWithVid(
                        this@SmallVideoController, "tsv_play_error_2",
                        jsonObject
                    )
                } else {
                    // Without a retry, the listener receives the error codes through
                    // onResolutionChanged, with 0 for missing ones, and the error is reported as
                    // tsv_play_error_2.
                    val code = error?.code
                    listener?.onResolutionChanged(
                        code ?: 0,
                        error?.internalCode ?: 0
                    )
                    reportError(
                        "tsv_play_error_2", jsonObject
                    )
                    ServiceManager.getService(ITLogService::class.java).i(TAG,
                        StringBuilder().apply {
                            append("onError is isOkToRetryWithVid = false ").apply {
                                append(player?.toString()).apply {
                                    append(" ").apply {
                                        append(listener?.toString())
                                    }
                                }
                            }
                        }.toString()
                    )
                }
            }

            // Fetched video info reaches the listener as onRelease.
            override fun onFetchedVideoInfo(videoModel: VideoModel?) {
                listener?.onRelease()
                ServiceManager.getService(ITLogService::class.java).i(TAG,
                    StringBuilder().apply {
                        append("onFetchedVideoInfo ").apply {
                            append(player?.toString())
                        }.apply {
                            append("}")
                        }
                    }.toString()
                )
            }

            // The engine duration, or 0 without an engine, is passed on as onSeekComplete.
            override fun onPrepared(engine: TTVideoEngine?) {
                val it = listener
                val duration = (engine?.duration ?: 0).toLong()
                it?.onSeekComplete(duration)
                ServiceManager.getService(ITLogService::class.java).i(TAG,
                    StringBuilder().apply {
                        append("onPrepared ").apply {
                            append(player?.toString())
                        }.apply {
                            append("}")
                        }
                    }.toString()
                )
            }

            // Handles three info keys; the first two return early, and any other key is ignored.
            override fun onVideoEngineInfos(videoEngineInfos: VideoEngineInfos) {
                // Out-of-sync end info is sent as tt_littlevideo_outsync. syncdur is begin_pos
                // minus end_pos, so 12000 and 9000 give 3000, and entries that are missing or of
                // another type count as 0.
                if ("outsyncEndInfos" == videoEngineInfos.key) {
                    val videoDuration = player?.duration ?: 0
                    val currentQualityDesc = player?.currentQualityDesc
                    var videoId: String? = null
                    var subTag: String? = null

                    val dataHolder = prepareData
                    if (dataHolder != null) {
                        videoId = dataHolder.videoId
                        subTag =
                            SmallVideoEngineFactory.buildLogPrefix(dataHolder.isAdVideo, dataHolder.position, dataHolder.subTagPrefix)
                    }


                    var syncDuration = 0
                    var endDuration = 0
                    var renderDrop = 0
                    var containerFps = 0
                    var renderFps = 0
                    var clockDiff = 0L
                    var maxDecodeTime = 0L

                    val infoMap = videoEngineInfos.`object` as? HashMap<String, Any>
                    if (infoMap != null) {
                        syncDuration = (infoMap["begin_pos"] as? Int) ?: 0
                        endDuration = (infoMap["end_pos"] as? Int) ?: 0
                        renderDrop = (infoMap["render_drop_cnt"] as? Int) ?: 0
                        containerFps = (infoMap["container_fps"] as? Int) ?: 0
                        renderFps = (infoMap["video_out_fps"] as? Int) ?: 0
                        clockDiff = (infoMap["clock_diff"] as? Long) ?: 0L
                        maxDecodeTime = (infoMap["decode_time"] as? Long) ?: 0L
                    }

                    // The event is sent without parameters if building them fails
                    val event = try {
                        JSONObject().also {
                            // A null videoId or subTag, as when no prepare data is bound, removes
                            // that key instead of storing null.
                            it.put("tt_video_outsync_vid", videoId)
                            it.put("tt_video_outsync_videodur", videoDuration)
                            it.put("tt_video_outsync_device_situation", "")
                            it.put("tt_video_outsync_curr_resolution", currentQualityDesc)
                            it.put("tt_video_outsync_tag", "littlevideo")
                            it.put("tt_video_outsync_subtag", subTag)
                            it.put("tt_video_outsync_syncdur", syncDuration - endDuration)
                            it.put("tt_video_outsync_initial_fps", containerFps)
                            it.put("tt_video_outsync_render_fps", renderFps)
                            it.put("tt_video_outsync_drop_count", renderDrop)
                            it.put("tt_video_outsync_min_clockdiff", clockDiff)
                            it.put("tt_video_outsync_max_decode_time", maxDecodeTime)
                            it.toString()
                        }
                    } catch (e: JSONException) {
                        e.toString()
                        null
                    }

                    AppLogNewUtils.onEventV3("tt_littlevideo_outsync", event)
                    return
                }
                // Marks the start of a no-render period: a fresh RenderInfo replaces any earlier
                // one not yet ended, and each map entry is copied only if it is present with the
                // expected type, otherwise the RenderInfo default stays.
                if ("noRenderStartInfos" == videoEngineInfos.key) {
                    renderInfo = RenderInfo().apply {
                        videoDuration = player?.duration ?: 0
                        videoResolution = player?.currentQualityDesc
                        tag = "littlevideo"
                        val dataHolder = prepareData
                        if (dataHolder != null) {
                            videoId = dataHolder.videoId
                            subTag = SmallVideoEngineFactory.buildLogPrefix(dataHolder.isAdVideo, dataHolder.position, dataHolder.subTagPrefix)
                        }
                        val infoMap = videoEngineInfos.`object` as? HashMap<String, Any>
                        if (infoMap != null) {
                            (infoMap["type"] as? Int)?.let {
                                errorType = it
                            }
                            (infoMap["t"] as? Long)?.let {
                                startTime = it
                            }
                            (infoMap["resolution"] as? String)?.let {
                                currentResolution = it
                            }
                            (infoMap["codec"] as? String)?.let {
                                codec = it
                            }
                            (infoMap["hw"] as? Int)?.let {
                                hardwareDecode = it
                            }
                            (infoMap["first_frame_cost"] as? Long)?.let {
                                firstFrameCost = it
                            }
                            (infoMap["ps_t"] as? Long)?.let {
                                playStartTime = it
                            }
                            (infoMap["switch_resolution_t"] as? Long)?.let {
                                switchResolutionTime = it
                            }
                            (infoMap["seek_t"] as? Long)?.let {
                                seekTime = it
                            }
                            (infoMap["surface_error_code"] as? Int)?.let {
                                surfaceErrorCode = it
                            }
                            (infoMap["enable_nnsr"] as? Int)?.let {
                                enableSr = it
                            }
                        }
                    }
                    return
                }
                // The stored RenderInfo is cleared before use, so each start yields at most one
                // report, and an end without a prior start sends nothing.
                if ("noRenderEndInfos" == videoEngineInfos.key) {
                    val renderInfo = renderInfo
                    if (renderInfo != null) {
                        this@SmallVideoController.renderInfo = null
                        run {
                            val infoMap = videoEngineInfos.`object` as? HashMap<String, Any>
                            if (infoMap != null) {
                                (infoMap["t"] as? Long)?.let {
                                    renderInfo.endTime = it
                                }
                            }
                        }
                        // The event is sent without parameters if building them fails
                        val event = try {
                            JSONObject().apply {
                                put("tt_video_onrender_vid", renderInfo.videoId)
                                put("tt_video_onrender_codec", renderInfo.codec)
                                put("tt_video_onrender_video_resolution", renderInfo.videoResolution)
                                put("tt_video_onrender_curr_resolution", renderInfo.currentResolution)
                                put("tt_video_onrender_videodur", renderInfo.videoDuration)
                                put("tt_video_onrender_os_version", renderInfo.osVersion)
                                put("tt_video_onrender_device_situation", "")
                                put("tt_video_onrender_tag", renderInfo.tag)
                                put("tt_video_onrender_subtag", renderInfo.subTag)
                                put("tt_video_onrender_errortype", renderInfo.errorType)
                                put("tt_video_onrender_first_frame_cost", renderInfo.firstFrameCost)
                                put("tt_video_onrender_surface_error_code", renderInfo.surfaceErrorCode)
                                put("tt_video_onrender_enable_sr", renderInfo.enableSr)
                                put("tt_video_onrender_hw", renderInfo.hardwareDecode)
                                // Durations are differences from startTime, taken at the start
                                // event: for example, startTime 5000 and endTime 5600 give a
                                // render duration of 600.
                                put("tt_video_onrender_dur", renderInfo.endTime - renderInfo.startTime)
                                put(
                                    "tt_video_onrender_starttonorender_dur",
                                    renderInfo.startTime - renderInfo.playStartTime
                                )

                                // A seekTime of -1 is sent unchanged; otherwise the value is
                                // startTime minus seekTime, so 5000 and 4200 give 800. The
                                // switch-resolution duration below follows the same rule.
                                val waitTime: Long
                                if (renderInfo.seekTime != -1L) {
                                    waitTime = renderInfo.startTime - renderInfo.seekTime
                                } else {
                                    waitTime = renderInfo.seekTime
                                }
                                put("tt_video_onrender_seektonorender_dur", waitTime)
                                val switchDur: Long
                                if (renderInfo.switchResolutionTime != -1L) {
                                    switchDur = renderInfo.startTime - renderInfo.switchResolutionTime
                                } else {
                                    switchDur = renderInfo.switchResolutionTime
                                }
                                put("tt_video_onrender_switchtonorender_dur", switchDur)
                                toString()
                            }
                        } catch (e: JSONException) {
                            e.toString()
                            null
                        }
                        AppLogNewUtils.onEventV3("tt_normalvideo_norender", event)
                    }
                }
            }

            // Status exceptions are marked from 3, the strictest retry tier. A fixed message is
            // chosen for the listed codes; for other codes the str key is left out, because put
            // removes a key with a null value.
            override fun onVideoStatusException(
                videoStatusType: Int
            ) {
                ServiceManager.getService(ITLogService::class.java).i(TAG,
                    StringBuilder().apply {
                        append("onVideoStatusException ").apply {
                            append(videoStatusType).apply {
                                append(" ").apply {
                                    append(player?.toString())
                                }.apply {
                                    append("}")
                                }
                            }
                        }
                    }.toString()
                )
                val exceptionMessage =
                    when (videoStatusType) {
                        3, 4, 20, 30 -> {
                            "转码中，视频暂时无法播放"
                        }
                        40, 1002 -> {
                            "视频已删除，无法播放"
                        }
                        1000 -> {
                            "转码中，视频暂时无法播放"
                        }
                        else -> {
                            null
                        }
                    }
                val jsonObject =
                    JSONObject().also {
                        try {
                            it.put("from", 3)
                            it.put("status", videoStatusType)
                            it.put("str", exceptionMessage)
                            val videoUrl = prepareData?.url ?: ""
                            it.put("url", videoUrl)
                            val videoId = prepareData?.videoId ?: ""
                            it.put("videoID", videoId)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                if (canRetry(
                        this@SmallVideoController,
                        3
                    )
                ) {
                    retryPlayWithVid(this@SmallVideoController, "tsv_status_exception_2", jsonObject)
                } else {
                    reportError("tsv_status_exception_2", jsonObject)
                }
            }
        }

    companion object {
        private const val TAG = "SmallVideoController"

        /**
         * A retry needs three things: no retry in progress, a non-empty video id, and reTryType at
         * least the source's tier, which is 0 for errors (from 1), 1 for load state (from 2) and 2
         * for status exceptions (from 3). With reTryType 1, errors and load failures retry but
         * status exceptions do not; a missing service gives 0, so only errors retry, and any other
         * fromWhere never retries.
         */
        fun canRetry(
            videoController: SmallVideoController,
            fromWhere: Int
        ): Boolean {
            val iTiktokService = ServiceManager.getService(ITiktokService::class.java)
            val reTryType = iTiktokService?.reTryType() ?: 0
            // This variable stays false, so the else branch always returns false.
            var isOkToRetryWithVid = false
            return if ((!videoController.retrying && (if (fromWhere == 1) {
                    reTryType >= 0
                } else if (fromWhere == 2) {
                    reTryType >= 1
                } else if (fromWhere == 3) {
                    reTryType >= 2
                } else {
                    false
                })) && !TextUtils.isEmpty(videoController.prepareData?.videoId)
            ) {
                true
            } else {
                isOkToRetryWithVid
            }
        }

        /**
         * Builds a new PrepareData carrying over videoId, ad flag, position (-1 if absent), key,
         * playerTag and engine video model, while other fields keep their defaults. logEvent
         * appears only in the log line, and the event data is reported afterwards as
         * tsv_url_error_vid_retry_2.
         */
        fun retryPlayWithVid(
            controller: SmallVideoController,
            logEvent: String,
            eventExtra: JSONObject?
        ) {
            val videoModel: VideoModel? = null
            ServiceManager.getService(ITLogService::class.java).i(TAG,
                StringBuilder().apply {
                    append("doRetryPlayWithVid ").apply {
                        append(logEvent).apply {
                            append(" ").apply {
                                append(controller.player?.toString())
                            }.apply {
                                append(" ").apply {
                                    append(controller.listener?.toString())
                                }
                            }
                        }
                    }
                }.toString()
            )
            // Nothing happens without a bound, non-empty video id, the same condition canRetry
            // checks.
            if ((controller.prepareData != null) && !TextUtils.isEmpty(controller.prepareData?.videoId)) {
                val prepareData = PrepareData()
                val videoIdHolder = controller.prepareData?.videoId
                var thisVideoId: String? = null
                val videoId: String? = videoIdHolder ?: thisVideoId
                thisVideoId = videoId ?: ""
                prepareData.videoId = thisVideoId
                val isAdVideo =
                    controller.prepareData?.isAdVideo ?: false
                prepareData.isAdVideo = isAdVideo
                val prepareDataPosition =
                    controller.prepareData?.position ?: -1
                prepareData.position = prepareDataPosition
                prepareData.key = controller.prepareData?.key
                prepareData.playerTag = controller.prepareData?.playerTag
                val engineVideoModel2 =
                    controller.prepareData?.engineVideoModel
                val engineVideoModel =
                    engineVideoModel2 ?: videoModel
                prepareData.engineVideoModel = engineVideoModel
                // retrying is set before setPrepareData so that its same-key check is bypassed and
                // a new player is bound; setPrepareData then recomputes the flag.
                controller.retrying = true
                controller.setPrepareData(prepareData)
                controller.reportError("tsv_url_error_vid_retry_2", eventExtra)
            }
        }
    }
}
