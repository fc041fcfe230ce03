/*
 * Prepares the next short-video card for pre-rendering. preRenderNext computes a target position
 * from currentPosition and takes that card from a TikTokFragment host. It then checks the surface,
 * media, preload key, URL validity, duration, player type and cache size before handing
 * PrepareData and the surface to PlayerManager.prepareNext. Play details come from
 * PlayUrlSelector.buildFromMedia. lastPreparedKey keeps one key from being prepared twice in a
 * row, and shouldPreRender gates on plugin state and a per-device bitmask.
 */
package d.a.a.b.a.prerender

import android.text.TextUtils
import app.core.marker.PluginHost
import app.preload.PreloadManager
import app.smallvideo.controller.SmallVideoEngineFactory
import app.settings.SmallVideoSettings
import com.bytedance.cynelix.Cynelix
import com.bytedance.mira.Mira
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.api.ITLogService
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment
import com.ss.android.ugc.detail.video.PlayerManager
import com.ss.android.video.model.PrepareData
import com.ss.ttvideoengine.TTVideoEngine
import d.c.d1.a.model.DetailHost
import app.detail.host.DetailFragmentHost
import video.player.FragmentType
import video.player.api.PlayerSurfaceHolder

/**
 * 小视频预渲染辅助类：选出下一条视频，并调用 PlayerManager.prepareNext 预渲染。
 */
class SmallVideoPreRenderHelper(
    val host: DetailFragmentHost?,
    val playerTag: String?,
    val subTagPrefix: String?
) : PluginHost {
    /**
     * isPreRenderActive is true only while this equals PRE_RENDER_STATE_PRE_RENDER.
     */
    var preRenderState = 0
    var preRenderEnabled: Boolean
    var pluginLoaded: Boolean
    @JvmField var initialized = false
    /**
     * Base position from which preRenderNext steps to its target.
     */
    @JvmField var currentPosition = 0
    /**
     * Key passed to the last prepareNext; a later call that resolves to the same key returns
     * early.
     */
    var lastPreparedKey: String? = null

    companion object {
        const val PRE_RENDER_STATE_PRE_RENDER = 1
        const val TAG = "SmallVideoPreRenderHelper"
    }

    init {
        val initializer = SmallVideoEngineFactory.playerInitializer
        // Writes the computed state back onto the shared initializer; a nonzero state sets
        // preRenderEnabled.
        initializer.initState = initializer.computeInitState()
        preRenderEnabled = initializer.initState != 0
        pluginLoaded = checkPluginLoaded()
        initialized = true
    }

    fun shouldPreRender(): Boolean {
        // Evaluates only when the plugin is loaded and preRenderEnabled is false; every other case
        // returns false.
        if (pluginLoaded && !preRenderEnabled) {
            val performanceBit = SmallVideoSettings.mAppSettings
                .getTtShortVideoPerformanceControl().prerenderEnable
            // A negative bitmask turns pre-rendering off for every device.
            if (performanceBit < 0) {
                return false
            }
            val situation = Cynelix.situation
            val devicePerformanceLevel = situation.deviceSituationStrategy.device
            // Each device level ordinal reads its own 4-bit group: 0 uses 0xF, 1 uses 0xF0, 2 uses
            // 0xF00, 3 uses 0xF000 and 4 uses 0xF0000. For example, a bitmask of 0x10 enables only
            // level 1.
            return when (devicePerformanceLevel.ordinal) {
                0 -> performanceBit and 0xF > 0
                1 -> performanceBit and 0xF0 > 0
                2 -> performanceBit and 3840 > 0
                3 -> performanceBit and 61440 > 0
                4 -> performanceBit and 983040 > 0
                else -> false
            }
        }
        return false
    }

    fun isPreRenderActive() = preRenderState == PRE_RENDER_STATE_PRE_RENDER

    fun checkPluginLoaded(): Boolean {
        // The service is cast with as?, so when none is found a null plugin name is passed to
        // Mira.
        val service = ServiceManager.getService(ISmallVideoCommonDepend::class.java) as? ISmallVideoCommonDepend
        return Mira.isPluginLoaded(service?.getTTMPluginName())
    }

    fun preRenderNext(from: Int, releaseCurItem: Boolean, checkCacheSize: Boolean) {
        // 1. 计算下一条视频位置
        var nextPosition = if (currentPosition > -1) currentPosition else 0
        // From 6 keeps the current position (0 if it is negative), from 7 forces 0, and any other
        // source steps one back when releaseCurItem is set and one ahead otherwise. E.g. with
        // currentPosition 4, from 2 gives 5, or 3 with releaseCurItem, and from 6 gives 4.
        if (from != 6) {
            nextPosition = if (releaseCurItem) currentPosition - 1 else currentPosition + 1
        }
        if (from == 7) {
            nextPosition = 0
        }

        // 2. 获取播放器视图（目前仅支持 TikTokFragment）
        var playerView: PlayerSurfaceHolder? = null
        // Other hosts leave playerView null and return below; a failing getCardAt, or a card that
        // is not a PlayerSurfaceHolder, does the same.
        if (host is TikTokFragment) {
            playerView = if (host.viewPager != null) {
                try {
                    host.getCardAt(nextPosition) as? PlayerSurfaceHolder
                } catch (e: Exception) {
                    null
                }
            } else null
        }
        if (playerView == null) {
            ServiceManager.getService(ITLogService::class.java).d(TAG,
                "return from=$from for smallVideoPlayView == null"
            )
            return
        }
        val isAdDetail = playerView is DetailHost && (playerView as DetailHost).getDetailPresenter() === FragmentType.SMALL_VIDEO_AD_DETAIL
        // Ad cards go ahead only when adPrerenderEnable is exactly 1.
        if (isAdDetail && SmallVideoSettings.mAppSettings
                .getTtShortVideoPerformanceControl().adPrerenderEnable != 1
        ) {
            ServiceManager.getService(ITLogService::class.java).d(TAG,
                "return from=$from for smallVideoPlayView is SMALL_VIDEO_AD_DETAIL"
            )
            return
        }
        val surface = playerView.surface
        // A missing or invalid surface stops here, before any URL work.
        if (surface == null || !surface.isValid) {
            ServiceManager.getService(ITLogService::class.java).d(TAG,
                "return from=$from for current surface is not valid"
            )
            return
        }

        val media = (playerView as DetailHost).media
        val videoModel = media?.videoModel
        if (media == null || videoModel == null) {
            ServiceManager.getService(ITLogService::class.java).d(TAG,
                "return from=$from for current media is null or videoModel is null"
            )
            return
        }
        // May return PlayUrlSelector's cached PlayInfo when multi-bitrate is on and the expiry
        // matches.
        val playInfo = PlayUrlSelector.buildFromMedia(media, videoModel)

        // 3. 生成预加载 key
        val preloadKey = PreloadManager.getPreloadKey(media.videoId, playInfo.videoId, playInfo.title)
        if (TextUtils.isEmpty(preloadKey)) {
            ServiceManager.getService(ITLogService::class.java).d(TAG,
                "return from=$from for current key is null or current key is equal preparing key"
            )
            return
        }
        // Skips the key that was handed to prepareNext last.
        if (preloadKey == lastPreparedKey) {
            ServiceManager.getService(ITLogService::class.java).d(TAG,
                "return from=$from for current key is null or current key is equal preparing key"
            )
            return
        }

        // 4. 校验 url 是否失效、视频是否超长，决定是否清除 surface
        if (PlayerManager.inst()!!.isUrlInValid(media) ||
            media.videoDuration > SmallVideoSettings.mAppSettings
                .getTtShortVideoPerformanceControl().prerenderMaxVideoDuration
        ) {
            // An invalid URL, or a duration above prerenderMaxVideoDuration, clears the card's
            // surface instead of preparing it.
            ServiceManager.getService(ITLogService::class.java).i(TAG,
                "return from=$from for current media isUrlInValid, videoDuration = ${media.videoDuration}, preRenderMaxVideoDuration = ${SmallVideoSettings.mAppSettings.getTtShortVideoPerformanceControl().prerenderMaxVideoDuration}"
            )
            playerView.clearSurface()
            return
        }
        // The system player gets no pre-render, and its surface is cleared too.
        if (PlayerManager.inst()!!.isSystemPlayer()) {
            playerView.clearSurface()
            return
        }
        // Stays true without checkCacheSize; with it, prepareNext runs only when TTVideoEngine.L0
        // for the key reaches prerenderCheckCacheSize, e.g. 300000 against 500000 prepares
        // nothing.
        var shouldClear = true
        if (checkCacheSize) {
            var offset = 0L
            if (preloadKey != null) {
                offset = TTVideoEngine.L0(preloadKey).toLong()
            }
            shouldClear = !(offset < SmallVideoSettings.mAppSettings
                .getTtShortVideoPerformanceControl().prerenderCheckCacheSize)
        }
        if (shouldClear) {
            // Recorded before prepareNext, so the same key is skipped afterwards whatever
            // prepareNext does.
            lastPreparedKey = preloadKey
            val prepareData = PrepareData().apply {
                position = nextPosition
                isAdVideo = isAdDetail
                url = playInfo.videoId
                key = preloadKey
                videoId = media.videoId
                codecType = playInfo.subtitle
                playerTag = this@SmallVideoPreRenderHelper.playerTag
                preRenderType = from
                subTagPrefix = this@SmallVideoPreRenderHelper.subTagPrefix
                // loudness and peak are filled only when the play info carries a volume.
                playInfo.volume?.let {
                    loudness = it.loudness
                    peak = it.peak
                }
            }
            PlayerManager.inst()!!.prepareNext(prepareData, surface)
            ServiceManager.getService(ITLogService::class.java).i(TAG,
                StringBuilder("prepare next: from=").apply {
                    append(from)
                    append("; title=")
                    append(media.getTitle())
                    append("; key=")
                    append(lastPreparedKey)
                    append("; surface : ")
                    append(surface.toString())
                }.toString()
            )
        }
    }
}
