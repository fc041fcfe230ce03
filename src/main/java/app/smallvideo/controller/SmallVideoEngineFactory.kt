/*
 * Configures the playback engines used for the small-video feed. createEngine builds an engine of
 * the type resolved by a shared initializer. attachEngine applies a long series of options drawn
 * from the PlayerConfig values, the prerender settings holder, the app settings and optional
 * services, and detachEngine turns super-resolution off again. Several settings are written more
 * than once in attachEngine, so the order of steps decides which value the engine ends up with.
 */
package app.smallvideo.controller

import android.net.Uri
import android.text.TextUtils
import app.player.DataLoader
import app.player.api.BaseVideoPlayer
import app.player.config.PlayerConfig
import app.player.config.UrlSource
import app.player.config.VideoModelSource
import app.settings.SmallVideoSettings
import d.a.a.b.a.prerender.SmallVideoSettings.SettingsHolder
import app.video.event.ResolutionConfig
import com.bytedance.mira.Mira
import com.bytedance.news.ad.api.service.smallvideo.IAdSmallVideoService
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.tiktok.api.ITiktokService
import com.bytedance.smallvideo.api.ITLogService
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend
import com.bytedance.smallvideo.depend.ISmallVideoSettingDepend
import com.ss.android.common.app.AbsApplication
import com.ss.android.ugc.detail.video.player.TTPlayerInitializer
import com.ss.android.video.foundation.api.config.IVideoConfigService
import com.ss.android.video.foundation.api.sr.ISmallVideoSRService
import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.log.VideoEventManager
import video.playback.api.NetworkClient2
import video.playback.stats.VideoEventReporter

object SmallVideoEngineFactory : BaseVideoPlayer() {

    /**
     * Because the factory is a singleton object, every engine it creates shares this one
     * initializer, and each createEngine call overwrites its engineType.
     */
    val playerInitializer = TTPlayerInitializer()

    override fun createEngine(engineEntity: PlayerConfig): TTVideoEngine {
        // The resolved type is stored on the initializer first, and the engine is then built from
        // that stored field, so the field always matches the last engine created.
        return playerInitializer.resolveEngineType().let {
            playerInitializer.run { engineType = it }
            TTVideoEngine(AbsApplication.getInst(), playerInitializer.engineType)
        }
    }

    override fun attachEngine(videoEngine: TTVideoEngine, engineEntity: PlayerConfig) {
        // The listener is registered on the global VideoEventManager instance on every attach, not
        // once per engine.
        VideoEventManager.instance.setListener(VideoEventReporter.instance)

        // Each value uses a safe cast, so a missing key or a value of another type falls back to
        // the default. For example, an Int stored under key 2 yields "h264".
        val codecType = engineEntity.getValue(2) as? String ?: "h264"   //h264 h265

        val isAd = engineEntity.getValue(1) as? Boolean ?: false       //是否播放广告
        // Later code uses only the sign of cellType: 0, positive and negative values pick
        // different suffixes in buildLogPrefix, and the default of -1 falls into the negative
        // case.
        val cellType = engineEntity.getValue(4) as? Int ?: -1        //cell的类型
        val params = engineEntity.getValue(5) as? String ?: ""
        val bufferMax = engineEntity.getValue(7) as? Float ?: 0f
        val bufferMin = engineEntity.getValue(8) as? Float ?: 0f
        val metaCategory = engineEntity.getValue(9) as? String ?: ""

        val prerenderSetting = SettingsHolder.INSTANCE

        val isH265Enabled = prerenderSetting.settingsService.isH265Enabled()

        /* 如果开启了data_loader配置，且player初始化完毕 */
        val enableDataLoader = isDataLoaderEnabled()

        // metaCategory becomes the prefix, so an ad with category "feed_" gives
        // "feed_ad_little_video".
        val apiType = buildLogPrefix(isAd, cellType, metaCategory)

        videoEngine.r1(true)

        if (!isAd) {
            // The cache size is applied only to non-ad playback and only when it is positive; zero
            // or a negative value leaves the engine default in place.
            val cacheSizeValue = prerenderSetting.getCacheSize()
            if (cacheSizeValue > 0) {
                videoEngine.setIntOption(0, cacheSizeValue)
            }
        }
        if (prerenderSetting.settingsService.isNetworkClientEnabled()) {
            // A new NetworkClient2 is created for each engine rather than shared between them.
            videoEngine.setNetworkClient(NetworkClient2())
        }

        //搞一个TAG
        videoEngine.setTag("littlevideo")

        // 设置APIType(类型<String>)，可以设置：广告/第一个小视频/更多小视频/其他小视频；
        videoEngine.p2 = apiType

        videoEngine.setCacheControlEnabled(true)

        videoEngine.H0(Resolution.SuperHigh)

        videoEngine.setIntOption(4, 1)

        videoEngine.setIntOption(11, 10)

        videoEngine.setIntOption(12,
                prerenderSetting.settingsService.getOption12Value())

        //设置首播分辨率
        val defaultResolutionLevel = prerenderSetting.settingsService.getResolutionLevel()
        videoEngine.H0(when (defaultResolutionLevel) {
            0 -> Resolution.Standard
            1 -> Resolution.High
            2 -> Resolution.SuperHigh
            else -> Resolution.Standard
        })

        videoEngine.setIntOption(18,
                if (prerenderSetting.settingsService.isHardwareDecodeEnabled()) 1 else 0)

        videoEngine.setIntOption(6,
                if (prerenderSetting.settingsService.isH265Enabled()) 1 else 0)

        videoEngine.setIntOption(9,
                prerenderSetting.settingsService.getOption9Value())

        videoEngine.setIntOption(7,
                if (prerenderSetting.settingsService.isOption7Enabled()) 1 else 0)

        val sVideoSetting = SmallVideoSettings
        val sTikTokAppSetting = sVideoSetting.tiktokAppSettings
        val asyncInitFromService = sTikTokAppSetting.getTtShortVideoPerformanceControl().littleVideoAsyncInitFromService == 1
        // When async init from the service is on, the codec follows the per-video codecType:
        // "h265" or "bytevc1" in any letter case gives 1, while "h264" or the default gives 0.
        // Otherwise the global isH265Enabled flag decides.
        val codecId = if (asyncInitFromService) {
            if (codecType.equals("h265", true) || codecType.equals("bytevc1", ignoreCase = true)) 1 else 0
        } else {
            if (isH265Enabled) 1 else 0
        }

        val logService = ServiceManager.getService(ITLogService::class.java)

        val debugLog = ("codecid = " + codecId + ", codecType = " + codecType + ", isH265Enabled = " + isH265Enabled
                + ", isDecodeAsyncEnabled = " + prerenderSetting.settingsService.isDecodeAsyncEnabled() + ", isLittleVideoAsyncInitFromService" + asyncInitFromService)
        logService.i("TTVideoPlayer_syncInit", debugLog)

        val decodeAsync = if (prerenderSetting.settingsService.isDecodeAsyncEnabled()) 1 else 0
        // init the decoder through the engine's handler when it accepts messages
        if (videoEngine.r6.a(false)) {
            // Both branches pass the same decodeAsync and codecId. The fallback turns decodeAsync
            // into a boolean, so 1 becomes true.
            videoEngine.r6.f(50, decodeAsync, codecId, null)
        } else {
            videoEngine.v(decodeAsync != 0, codecId)
        }

        // This replaces the cache control flag set to true earlier in this method with the value
        // from settings.
        videoEngine.setCacheControlEnabled(prerenderSetting.settingsService.isCacheControlEnabled())

        videoEngine.setIntOption(482,
                if (prerenderSetting.settingsService.isOption482Enabled()) 1 else 0)

        // Option 160 is written on both branches, so the engine always gets an explicit 0 or 1
        // that matches isDataLoaderEnabled.
        if (enableDataLoader) {
            val logService = ServiceManager.getService(ITLogService::class.java)
            logService.e("short_video_preload", "enable PLAYER_OPTION_ENABLE_DATA_LOADER")
            videoEngine.setIntOption(160, 1)
        } else {
            videoEngine.setIntOption(160, 0)
        }

        videoEngine.setIntOption(472, 1)

        videoEngine.setIntOption(604, prerenderSetting.settingsService.getOption604Value())
        videoEngine.setIntOption(605, prerenderSetting.settingsService.getOption605Value())

        // The settings value is reduced to a flag: 5 gives 1, while 0 or -3 gives 0.
        if (prerenderSetting.settingsService.getOption329Value() > 0) {
            videoEngine.setIntOption(329, 1)
        } else {
            videoEngine.setIntOption(329, 0)
        }
        videoEngine.setIntOption(199, 0)

        TTVideoEngine.t7 = prerenderSetting.settingsService.getEngineT7Value()

        // Option 416 starts at 0 here and may be raised to 1 later in the cdn_type block for URL
        // sources.
        videoEngine.setIntOption(416, 0)

        //设置MediaCodec Audio 播放模块
        if (sTikTokAppSetting.getTtShortVideoPerformanceControl().littleVideoSetMediaCodecAudio == 1) {
            val logService = ServiceManager.getService(ITLogService::class.java)
            logService.i("SmallVideoEngineFactory", "enable PLAYER_OPTION_SET_MEDIA_CODEC_AUDIO")
            // Option 216 is only ever set to 1; when the setting is off, nothing is written.
            videoEngine.setIntOption(216, 1)
        }

        // 极简minimalism模式解码渲染降帧
        if (ServiceManager
                        .getService(ISmallVideoCommonDepend::class.java)
                        .isTiktokDropFrameEnable()
        ) {
            // drop frame in decode if needed
            val ttm = Mira.getInstalledPluginVersion("com.ss.ttm")
            // The plugin version is logged only in debug mode; the option changes below depend
            // only on the version itself.
            if (ServiceManager.getService(ITLogService::class.java).debug()) {
                ServiceManager
                        .getService(ITLogService::class.java)
                        .i("TTVideoPlayer_syncInit", "enableMinimalismDropFrame, ttm=$ttm")
            }
            // Below that installed version, option 205 is left unset on this branch. Option 323
            // also needs the same setting that drives option 7.
            if (ttm >= 78087) {
                videoEngine.setIntOption(205, 15)
                if (prerenderSetting.settingsService.isOption7Enabled()) {
                    videoEngine.setIntOption(323, 1)
                }

            }
        } else {
            // the value is read from the settings once and cached in SmallVideoSettings
            var performControl = SmallVideoSettings.cachedMaxFps
            // -1 marks the cached value as unread, so only the first engine in the process reads
            // the app setting. Later engines reuse the cached number even if the setting changes.
            if (performControl == -1) {
                performControl =
                        sTikTokAppSetting.getTtShortVideoPerformanceControl().littleVideoMaxFps
                SmallVideoSettings.cachedMaxFps = performControl
            }
            videoEngine
                    .setIntOption(205, performControl)
        }

        //设置已经预加载的flag
        try {
            // The preload flag is updated only when params is non-empty and the preload service
            // exists. A checkPreloadedType value other than 0 or 1 triggers no static call but is
            // still logged.
            if (!TextUtils.isEmpty(params)) {
                val preloadImplService = ServiceManager.getService(ITiktokService::class.java)
                if (preloadImplService != null) {
                    val isPreloaded = preloadImplService.checkPreloadedType()
                    when (isPreloaded) {
                        0 -> TTVideoEngine.K0(params)
                        1 -> TTVideoEngine.L0(params)
                    }
                    ServiceManager.getService(ITLogService::class.java).i("SmallVideoEngineFactory", "updatePreloadFlag isPreloaded:" + false + "|" + params + "|" + "type:" + isPreloaded)
                }
            }
        } catch (e: Throwable) {
            // Any failure in this block is only logged, so the rest of the configuration still
            // runs.
            ServiceManager.getService(ITLogService::class.java).e("SmallVideoEngineFactory", "updatePreloadFlag error", e)
        }

        val videoConfigService = ServiceManager.getService(IVideoConfigService::class.java)
        // These optional services are called through safe calls, so an absent service simply skips
        // its step.
        videoConfigService?.setVideoEngineGetInfoListener(videoEngine)

        // set dynamic buffer loading controller
        val dependService = ServiceManager.getService(ISmallVideoCommonDepend::class.java)
        dependService?.setLittleVideoDynamicBufferLoadController(videoEngine, false)

        // video SR
        val srService = ServiceManager.getService(ISmallVideoSRService::class.java)
        srService?.enableSROnInit(AbsApplication.getInst(), videoEngine, isAd)

        // This is the same INSTANCE that was read into prerenderSetting at the start.
        val settingHolder = SettingsHolder.INSTANCE

        videoEngine.setIntOption(606, settingHolder.settingsService.getOption606Value())

        if (engineEntity is UrlSource) {
            val source = engineEntity as UrlSource?
            if (!TextUtils.isEmpty(source!!.dataLoaderUrl)) {
                val url = Uri.parse(source.dataLoaderUrl)
                // A missing, non-numeric, zero or negative cdn_type skips the block. The block
                // then also needs enablePcdn > 0.
                val cdn = url?.getQueryParameter("cdn_type")?.toIntOrNull()
                if (cdn != null && cdn > 0) {
                    val sTiktokAppSetting = sVideoSetting.tiktokAppSettings
                    if (sTiktokAppSetting.getTiktokCommonConfig().enablePcdn > 0) {
                        // For example, a dataLoaderUrl ending in cdn_type=2 with enablePcdn set to
                        // 1 sets option 301 to 2, turns option 416 on and sets option 198 from the
                        // focus state.
                        videoEngine.setIntOption(301, cdn)
                        videoEngine.setIntOption(416, 1)
                        val smallVideoSettingsService = ServiceManager.getService(ISmallVideoSettingDepend::class.java).smallVideoSettingsService
                        videoEngine.setIntOption(198, if (smallVideoSettingsService.isFocused) 1 else 0)
                    }
                }
            }
        }
        if (settingHolder.settingsService.isOption5Enabled()) {
            videoEngine.setIntOption(5, 5)
            videoEngine.setIntOption(566, 1)
        }

        if (settingHolder.settingsService.isOption543Enabled()) {
            videoEngine.setIntOption(543, 1)
        }

        if (engineEntity is VideoModelSource) {
            videoEngine.setIntOption(33, 1)
            videoEngine.setIntOption(489, 6)
            videoEngine.setIntOption(204, 1)
            videoEngine.setIntOption(483, 2)

            //设置码率默认选择策略
            val resolution: Resolution = when (ResolutionConfig.defaultResolution) {
                "360p" -> {
                    Resolution.Standard
                }
                "480p" -> {
                    Resolution.High
                }
                "720p" -> {
                    Resolution.SuperHigh
                }
                "1080p" -> {
                    Resolution.ExtremelyHigh
                }
                else -> {
                    Resolution.SuperHigh
                }
            }

            videoEngine.H0(resolution)
        }

        if (isAd) {
            // Ads take option 602 from a settings value and may have their speed set by the ad
            // service; other videos use the holder's preloadSize instead.
            videoEngine.setIntOption(602, settingHolder.settingsService.getOption602Value())

            val adSmallVideoService = ServiceManager.getService(IAdSmallVideoService::class.java)
            adSmallVideoService?.setVideoSpeed(videoEngine)
        } else {
            videoEngine.setIntOption(602, settingHolder.preloadSize)
        }

        dependService.setEnginePlayOptionSkipLooper(videoEngine, if (settingHolder.settingsService.isSkipLooperEnabled()) 1 else 0)

        // audio effect process
        val audioSetting: Int = sTikTokAppSetting.getTtShortVideoPerformanceControl().playerOptionAudioEffectType
        // The compressor is set up only when the effect type is exactly 1. bufferMax and bufferMin
        // from keys 7 and 8 are passed through and default to 0f.
        if (audioSetting == 1) {
            dependService.setAudioCompressor(videoEngine, audioSetting,
                    sTikTokAppSetting.getTtShortVideoPerformanceControl().playerOptionAeTargetLoudness,
                    sTikTokAppSetting.getTtShortVideoPerformanceControl().playerOptionAeForbidCompressor,
                    bufferMax, bufferMin
            )
        }

    }

    override fun detachEngine(videoEngine: TTVideoEngine, engineEntity: PlayerConfig) {
        // This uses the same key and default as attachEngine, so disableSROnRenderStart receives
        // the same ad flag that enableSROnInit got for an unchanged config.
        val isAd = engineEntity.getValue(1) as? Boolean ?: false
        val srService = ServiceManager.getService(ISmallVideoSRService::class.java)
        srService?.disableSROnRenderStart(videoEngine, isAd)
    }

    @JvmStatic fun isDataLoaderEnabled(): Boolean {
        // The elvis operator binds tighter than &&, so the result is true only when the service
        // exists, reports true, and the global data loader is enabled. A missing service gives
        // false.
        return ServiceManager.getService(ITiktokService::class.java)?.enableDetailPageUseDataLoader() ?: false && DataLoader.dataLoader.isEnabled
    }

    /**
     * params is used as a prefix, and null becomes an empty string. The suffix depends first on
     * isAd, then on cellType: 0 gives "first_little_video", any positive value gives
     * "draw_little_video", and a negative value gives "other_little_video". For example, isAd
     * false, cellType 3 and params "a_" give "a_draw_little_video".
     */
    @JvmStatic
    fun buildLogPrefix(isAd: Boolean, cellType: Int, params: String?): String {
        val apiType: String
        if (isAd) {
            apiType = StringBuilder()
                .append(params ?: "")
                .append("ad_little_video") //广告自己有特定的API_TYPE
                .toString()
        } else {
            apiType = when {
                cellType == 0 -> {//第一个小视频
                    StringBuilder()
                        .append(params ?: "")
                        .append("first_little_video")
                        .toString()
                }
                cellType > 0 -> {//更多小视频
                    StringBuilder()
                        .append(params ?: "")
                        .append("draw_little_video")
                        .toString()
                }
                else -> {//其他小视频
                    StringBuilder()
                        .append(params ?: "")
                        .append("other_little_video")
                        .toString()
                }
            }
        }
        return apiType
    }
}
