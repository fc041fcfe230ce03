/*
 * Relays player callbacks for a swipeable short-video detail screen into the host fragment, its
 * current view holder, the optional feed and detail listeners, and several statistics, preload and
 * pre-render helpers. The completion and buffering handlers return at once when
 * fragment.params.resumed is false. onRenderStart and onError do part of their work before they
 * check that flag. State is shared through objects outside the class: PlayStatistics counters and
 * playState, LorveTraUtils.pendingPlayLog and lastReportEntity, and fragment.params flags such as
 * prepared and videoStartTime. onPrepared uses params.prepared to spot a second call, and onError
 * clears that flag so that a later prepare takes the full path again.
 */
package app.detail.loadmore

import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import app.util2.StringLogUtils
import app.news.debug.videoinfo.PopupController
import app.news.debug.videoinfo.PopupRenderer
import app.player.api2.PlayerEventListener
import app.news.feature.smallvideo.tiktok.detail.callback.DetailCallback
import app.detail.guide.SwipeGuideConfigHolder
import app.detail.guide.action.PlayNextMode
import app.smallvideo.landscape.NetworkRetryClickListener
import app.detail.model.TimeRange
import app.detail.util.LorveTraUtils
import app.news.feature.smallvideo.tiktok.detail.ui.MonitorHelper
import app.detail.control.ShareIconConfig
import app.smallvideo.comment.LocalTestPanel
import app.detail.presenter.ShortVideoDetailPresenter
import app.news.feature.smallvideo.tiktok.settings.SmallVideoSettings
import app.preload.PlayStatistics
import app.preload.PreloadManager
import d.a.a.b.a.prerender.PlayVisibilityHandler
import d.a.a.b.a.prerender.SmallVideoPreRenderHelper
import app.news.feature.smallvideo.tiktok.video.VideoSettingsManager
import d.a.a.b.a.prerender.VolumeFader
import video.player.api.PlayerProgressListener
import video.player.api.PlayerSourceControl
import video.player.api.PlayerStateQuery
import video.feed.api.FeedEventListener
import app.quality.stat.core.Monitor
import app.event.model2.MonitorEvent
import app.scene.DetailScene
import app.scene.VideoV2Scene
import com.bytedance.common.utility.UIUtils
import com.bytedance.framwork.core.monitor.MonitorUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.api.ITLogService
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend
import com.bytedance.ugc.utility.Toast.ToastUtils
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.ugc.detail.R
import com.ss.android.ugc.detail.detail.DetailManager
import com.ss.android.ugc.detail.detail.utils.TikTokUtils
import com.ss.android.ugc.detail.detail.widget.guide.pro.AbsTikTokProGuider
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment
import com.ss.android.ugc.detail.util.DetailEventUtil
import com.ss.android.ugc.detail.util.ShortVideoMonitorUtils
import com.ss.android.ugc.detail.video.PlayerManager
import com.ss.ttvideoengine.TTVideoEngine
import com.tt.android.qualitystat.UserStat
import org.json.JSONException
import org.json.JSONObject

/**
 * Open for subclassing. Every handler reads and writes state on the given fragment, and each call
 * to the two nullable listeners is skipped when that listener is null.
 */
open class TikTokPlayerListener(
    val fragment: TikTokFragment,
    val feedEventListener: FeedEventListener?,
    val detailCallback: DetailCallback?
) : PlayerEventListener {

    /**
     * Optional guide consulted on completion. When its checkAutoPlay returns PLAY_NEXT, the
     * ad-play event is not reported. When it is null, nothing is consulted and the event is
     * reported whenever both a reporter and a host exist.
     */
    var proGuider: AbsTikTokProGuider? = null
    /**
     * When set, startFade is called on it at each onRenderStart; when null, no fade is started.
     */
    var preloadCallback: VolumeFader? = null

    /**
     * playPercent is compared with count-like thresholds (the guide trigger state, afterPlayTimes)
     * and checked for the value 1. The swipe guide, the share icon and the first-play bookkeeping
     * all depend on its exact value.
     */
    override fun onPlayCompleted(playPercent: Int) {
        // A completion on a page that is not resumed is ignored entirely, so no listener, guide,
        // share icon or ad report fires for it.
        if (!fragment.params.resumed) {
            return
        }

        if (feedEventListener != null) {
            feedEventListener.onPlayCompleted(playPercent)
        }

        if (detailCallback != null) {
            detailCallback.onPlayCompleted(playPercent)
            // The flag is set only after the callback has been notified, so during its own
            // onPlayCompleted the callback still sees the previous value.
            detailCallback.playCompleted = true
        }

        val viewHolder = fragment.currentDetailViewHolder
        val playRecord = viewHolder?.playRecord
        val screenActive = playRecord?.landScapeContext?.ssActive ?: false

        val slideGuideHelper = fragment.slideGuideHelper
        // The guide fires only when the value equals the configured trigger exactly; with
        // triggerState 2 it runs for playPercent 2 and never for 3.
        if (slideGuideHelper.canShowGuide() && SwipeGuideConfigHolder.config.triggerState == playPercent) {
            val guideRunnable = slideGuideHelper.guideRunnable
            // A pending delayed post of the same runnable is cancelled first, so the guide does
            // not run twice, once now and once later from the handler.
            if (guideRunnable.isScheduled) {
                slideGuideHelper.mainHandler.removeCallbacks(guideRunnable)
            }
            slideGuideHelper.guideRunnable.run()
        }

        // updateSettings is called before the threshold is read so that it reflects current
        // settings. A value of 0 or less disables the icon. With afterPlayTimes 2, playPercent 2,
        // 3 and so on show the icon, but 1 does not.
        val shareConfig = ShareIconConfig.getInstance()
        shareConfig.updateSettings()
        var shouldShowShareIcon = false
        val afterPlayTimes = shareConfig.afterPlayTimes
        if (afterPlayTimes > 0 && playPercent >= afterPlayTimes) {
            shouldShowShareIcon = true
        }

        // Entrance styles 5 and 6 replace the earlier decision instead of combining with it, so
        // verticalAfterPlayTimes can suppress an icon that the general threshold allowed.
        val currentCategory = fragment.params.musicCollectionEntranceStyle
        if (currentCategory == 5 || currentCategory == 6) {
            val shareConfig5 = ShareIconConfig.getInstance()
            shareConfig5.updateSettings()
            val d5 = shareConfig5.verticalAfterPlayTimes
            shouldShowShareIcon = d5 > 0 && playPercent >= d5
        }
        if (shouldShowShareIcon) {
            // Removing the task before posting it with zero delay keeps at most one show task
            // pending when completions arrive close together.
            fragment.handler.removeCallbacks(fragment.delayedShowTask)
            fragment.postDelayedSafe(fragment.delayedShowTask, 0L)
        }

        val detailHost = fragment.detailHost
        var nextAction: PlayNextMode? = null
        // Without a guider nextAction stays null, which never equals PLAY_NEXT, so the ad-play
        // report below still runs.
        if (proGuider != null) {
            nextAction = proGuider!!.checkAutoPlay(0L)
        }

        val eventReporter = fragment.eventReporter
        if (eventReporter != null && detailHost != null) {
            val media = detailHost.getMedia()
            val adListener = eventReporter.adListener
            if (adListener != null) {
                // seconds actually played, without the paused time
                val playSeconds = (System.currentTimeMillis() - eventReporter.tikTokParams.getVideoStartTime()
                        - eventReporter.tikTokParams.getTotalVideoPausedTime()) / 1000.0
                // Worked example: a start at 10000 ms, now at 25000 ms and 3000 ms paused give
                // (25000 - 10000 - 3000) / 1000.0 = 12.0 seconds.
                adListener.onPlayEnd(media, playSeconds)
            }
            // When the guider chooses to auto-play the next item, no ad-play event is reported for
            // this media.
            if (PlayNextMode.PLAY_NEXT != nextAction) {
                eventReporter.onAdPlay(detailHost.getMedia())
            }
        }

        // The value is forwarded as a position change only when the host implements
        // PlayerProgressListener; other hosts are unaffected.
        if (detailHost is PlayerProgressListener) {
            (detailHost as PlayerProgressListener).onPositionChanged(playPercent)
        }

        // First-completion bookkeeping. firstPlayCount is decremented only when the share dialog
        // is not showing and the host is not loading. A host that is not a PlayerStateQuery counts
        // as not loading.
        if (playPercent == 1) {
            val shown = fragment.detailShare?.dialogIsShowing ?: false
            if (!shown) {
                val isLoading = if (detailHost is PlayerStateQuery) detailHost.isLoading() else false
                if (!isLoading) {
                    val isShowing = fragment.isFloatLayerVisible()
                    ServiceManager.getService(ITLogService::class.java).e("TikTokPlayerStateChangeListener",
                        "onFirstPlayEnd isFloatLayerVisible $isShowing")
                    // Every call with playPercent 1 that passes the checks decrements the counter;
                    // no lower bound is enforced here.
                    fragment.firstPlayCount--
                }
            }
        }
    }

    /**
     * isLoading true marks a buffering start, which bumps PlayStatistics.playId and starts the
     * second-block timer. false marks the end, which stops the timer and reports stalls of at
     * least one second.
     */
    override fun onBuffering(isLoading: Boolean) {
        if (!fragment.params.resumed) {
            return
        }

        if (feedEventListener != null) {
            feedEventListener.onBuffering(isLoading)
        }

        // Without a current view holder nothing below runs, including the detailCallback
        // notification and the loading indicator update.
        val viewHolder = fragment.currentDetailViewHolder ?: return

        val landScapeContext = viewHolder.playRecord
        // The play record is notified before the statistics step, so it still hears about
        // buffering when the statistics level turns tracking off.
        landScapeContext?.onBuffering(isLoading)

        // 监控loading
        if (isLoading) {
            val durationTracker = fragment.durationTracker
            // A statistics level below 0 turns off both the start and the end bookkeeping.
            if (SmallVideoSettings.instance.getStatisticsLevel() >= 0) {
                TikTokUtils.logD("ShortVideoPlayStatistics", "buffStart mPlayState:" + PlayStatistics.playState)
                if (durationTracker != null) {
                    // playId is incremented at each buffering start that has a tracker, so each
                    // stall carries its own id in the abnormal-play report.
                    PlayStatistics.playId++
                    durationTracker.start("tsv_secondBlockStartTime")
                }
            }
        } else {
            val durationTracker = fragment.durationTracker
            val media = viewHolder.itemData.media
            if (SmallVideoSettings.instance.getStatisticsLevel() >= 0) {
                TikTokUtils.logD("ShortVideoPlayStatistics", "buffEnd " + PlayStatistics.playState)
                if (durationTracker != null) {
                    // playState decides how a buffering end is handled: 1 records nothing, 2 (set
                    // in onRenderStart) records the stall, and any other value is only logged.
                    when (PlayStatistics.playState) {
                        1 -> {
                            // nothing is recorded in this state
                        }
                        // isTracking guards against an end that has no matching start, for example
                        // when statistics were off when buffering began.
                        2 -> if (durationTracker.isTracking("tsv_secondBlockStartTime")) {
                            val duration = durationTracker.stop("tsv_secondBlockStartTime")
                            // Only stalls of 1000 ms or more count. A 1500 ms stall adds 1500 to
                            // secondBufferTime and is reported, while an 800 ms stall is stopped
                            // and then discarded.
                            if (duration >= 1000L) {
                                PlayStatistics.secondBufferTime += duration
                                val logInfo = media?.log_pb
                                // firstBufferSeconds is converted to milliseconds so that it uses
                                // the same unit as the stall duration.
                                ShortVideoMonitorUtils.videoPlayState(
                                    "tsv_videoplay_abnormal",
                                    2,
                                    PlayStatistics.errorCode,
                                    PlayStatistics.playId,
                                    PlayStatistics.firstBufferSeconds * 1000L,
                                    duration,
                                    logInfo
                                )
                            }
                        }
                        else -> TikTokUtils.logD(
                            "ShortVideoPlayStatistics",
                            "buffEnd should not here mPlayState=" + PlayStatistics.playState
                        )
                    }
                }
            }
        }

        if (detailCallback != null) {
            detailCallback.onBuffering(isLoading)
        }
        // Runs last, so the loading indicator follows the same isLoading value that was forwarded
        // above.
        fragment.showLoadingIfNeeded(isLoading)
    }

    /**
     * isPlayCompleted gates the whole first-frame reporting block. View-holder visibility, the
     * resumed check and the debug popup run on every call, and videoId is compared with the
     * current media id to decide visibility.
     */
    override fun onRenderStart(isPlayCompleted: Boolean, videoId: String) {
        val preRenderer = fragment.preRenderer
        if (preRenderer != null) {
            // preRenderer is cast without a type check, so it must be a SmallVideoPreRenderHelper.
            // resolve runs only while the helper is enabled and not yet resolved.
            val preRenderHelper = preRenderer as SmallVideoPreRenderHelper
            if (preRenderHelper.isEnabled() && !preRenderHelper.isResolved()) {
                preRenderHelper.resolve(3, false, true)
            }
        }
        // Marking the handler as pending arms the duration-based preload in onBufferingUpdate,
        // which requires isPending.
        val lifeCycleHelper = fragment.lifecycleHelper
        if (lifeCycleHelper != null) {
            (lifeCycleHelper as PlayVisibilityHandler).isPending = true
        }

        if (feedEventListener != null) {
            // PlayerManager.inst() is asserted non-null here. The feed listener receives the
            // player's duration, not videoId.
            feedEventListener.onRenderStart(PlayerManager.inst()!!.getDuration())
        }

        if (detailCallback != null) {
            detailCallback.onRenderStart()
        }

        if (preloadCallback != null) {
            preloadCallback!!.startFade()
        }

        ServiceManager.getService(ITLogService::class.java).i("TikTokPlayerStateChangeListener", "onRenderStart")

        // uid starts empty; if no media id is found, the holder is treated as showing the rendered
        // video.
        var uid: String? = ""
        if (isPlayCompleted) {
            // The pending play log is filled in three steps (pre-render type, cover state, group
            // source) before it is moved to lastReportEntity. Each step is skipped when no log is
            // pending.
            val preRenderType = PlayerManager.inst().preRenderType
            val playLog = LorveTraUtils.pendingPlayLog
            playLog?.preRenderType = preRenderType

            var coverHide = false
            val h = fragment.currentDetailViewHolder
            if (h != null) {
                coverHide = h.isCoverHidden
            }
            val playLog2 = LorveTraUtils.pendingPlayLog
            playLog2?.coverHide = coverHide

            val params = fragment.params
            if (params != null && params.media != null) {
                val groupSource = fragment.params.media.getGroupSource()
                val playLog3 = LorveTraUtils.pendingPlayLog
                playLog3?.groupSource = groupSource
            }

            val engine = PlayerManager.inst()!!.videoEngine
            // sourceType falls back to an empty string when there is no engine.
            val sourceType = engine?.m(477) ?: ""

            val isSystemPlayer = PlayerManager.inst()!!.isSystemPlayer()
            val preloaded = PlayerManager.inst()!!.isPreloaded()

            // The pending log is moved to lastReportEntity and then cleared, so each pending log
            // is reported at most once. When no log is pending, an exception is reported instead
            // of a play event.
            val playEndLog = LorveTraUtils.pendingPlayLog
            LorveTraUtils.lastReportEntity = playEndLog
            LorveTraUtils.pendingPlayLog = null
            if (playEndLog == null) {
                LorveTraUtils.reportException("onEventEnd")
            } else {
                // Only cost fields that are not yet filled (0 or less) are computed. Example:
                // startTime 1000, now 1900, a start-to-manager cost of 200 and a
                // manager-to-request cost of 300 give a request-to-end cost of 400 ms.
                if (playEndLog.reqSdkPlayToEndCost <= 0L) {
                    playEndLog.reqSdkPlayToEndCost = (System.currentTimeMillis() - playEndLog.startTime
                            - playEndLog.startToManagerPlayCost - playEndLog.managerPlayToReqSdkPlayCost)
                }
                val lastPlayLog2 = LorveTraUtils.lastReportEntity
                // firstFrameCost is measured from the log's startTime to now; a start at 1000 and
                // a current time of 1900 give 900 ms.
                if (lastPlayLog2.firstFrameCost <= 0L) {
                    lastPlayLog2.firstFrameCost = System.currentTimeMillis() - lastPlayLog2.startTime
                }
                LorveTraUtils.lastReportEntity.isSystemPlayer = isSystemPlayer
                LorveTraUtils.lastReportEntity.preloaded = preloaded
                LorveTraUtils.lastReportEntity.sourceType = sourceType

                // Builds the monitor payload from lastReportEntity, network info and the play
                // address extras. Booleans are written as 1 or 0, except preloaded, which is
                // written as a boolean.
                var obj: JSONObject? = null
                try {
                    obj = JSONObject()
                    obj.put("ttlv_extra_entrancetype", LorveTraUtils.lastReportEntity.entranceType)
                    obj.put("ttlv_extra_tag", LorveTraUtils.lastReportEntity.tag)
                    obj.put("ttlv_extra_subtag", LorveTraUtils.lastReportEntity.subTag)
                    obj.put("ttlv_extra_detailType", LorveTraUtils.lastReportEntity.detailType)
                    obj.put("ttlv_prerender_type", LorveTraUtils.lastReportEntity.preRenderType)
                    obj.put("ttlv_cover_hide", if (LorveTraUtils.lastReportEntity.coverHide) 1 else 0)
                    obj.put("ttlv_group_source", LorveTraUtils.lastReportEntity.groupSource)
                    obj.put("ttlv_extra_firstframe_cost", LorveTraUtils.lastReportEntity.firstFrameCost)
                    obj.put("ttlv_extra_start_to_managerplay_cost",
                        LorveTraUtils.lastReportEntity.startToManagerPlayCost)
                    obj.put("ttlv_extra_managerplayto_req_sdkplay_cost",
                        LorveTraUtils.lastReportEntity.managerPlayToReqSdkPlayCost)
                    obj.put("ttlv_extra_req_sdkplay_to_end_cost",
                        LorveTraUtils.lastReportEntity.reqSdkPlayToEndCost)
                    obj.put("ttlv_extra_is_systemplayer",
                        if (LorveTraUtils.lastReportEntity.isSystemPlayer) 1 else 0)
                    obj.put("ttlv_extra_is_ad", if (LorveTraUtils.lastReportEntity.isAd) 1 else 0)
                    val cdepend = ServiceManager.getService(ISmallVideoCommonDepend::class.java)
                    if (cdepend != null) {
                        // 加入网络相关信息到视频日志
                        obj.put("ttlv_nqe", cdepend.getCurrentConnectionType())
                        obj.put("ttlv_data_loader_speed", cdepend.getDataLoaderSpeedInBPS())
                    }
                    val playInfo = PlayerManager.inst().currentTsvPlayItem
                    if (playInfo != null) {
                        val playAddr = playInfo.playAddr
                        if (playAddr != null) {
                            val extractMap = playAddr.getExtraMap()
                            // Each extra entry is copied under its own key, so an extra key that
                            // matches one of the fixed keys overwrites that value.
                            if (extractMap.size > 0) {
                                val keys = extractMap.keys
                                for (k in keys) {
                                    obj.put(k, extractMap[k])
                                }
                            }
                        }
                    }
                    if (playInfo != null) {
                        obj.put("ttlv_extra_codec_type", playInfo.codecType)
                        obj.put("ttlv_extra_definition", playInfo.definition)
                    }
                    obj.put("ttlv_extra_ispreloaded", LorveTraUtils.lastReportEntity.preloaded)
                    obj.put("ttlv_extra_sourcetype", LorveTraUtils.lastReportEntity.sourceType)
                    obj.toString()
                } catch (e: JSONException) {
                    e.toString()
                    obj = null
                }

                val mEvent = MonitorEvent()
                mEvent.setParams(obj)
                Monitor.report(VideoV2Scene.ShortVideo, mEvent)

                // The app event is sent only when the monitor is enabled; the monitor report above
                // is sent in either case.
                if (Monitor.isEnabled()) {
                    AppLogNewUtils.onEventV3("tt_littlevideo_play_succ", obj)
                }
            }
            // These run for every completed render, even when no pending log existed.
            UserStat.onEventEnd(DetailScene.ShortVideo, "render_start")
            ShortVideoMonitorUtils.monitorFirstFrameDuration(
                fragment.durationTracker.stop("short_video_prepare_time_display"),
                fragment.params, PlayerManager.inst()!!.isSystemPlayer(), preRenderType
            )

            // first render after entering the detail page is reported once
            val monitorHelper = fragment.getMonitorHelper()
            val bundle = fragment.args
            val tikTokParams = fragment.params
            val systemPlayer = if (PlayerManager.inst()!!.isSystemPlayer()) 1 else 0
            // isFirstRender is cleared before the other checks. A missing bundle, a reused helper
            // or a zero go_detail_time therefore use up the first render without reporting it, and
            // renderCount is incremented either way.
            if (monitorHelper.isFirstRender) {
                monitorHelper.isFirstRender = false
                if (bundle != null && !monitorHelper.isReused) {
                    // Example: go_detail_time 5000 and a current time of 5800 report a render cost
                    // of 800 ms. A value of 0, for example when the key is absent, skips the
                    // report.
                    val goDetailTime = bundle.getLong("go_detail_time", 0L)
                    if (goDetailTime > 0L) {
                        val renderCost = System.currentTimeMillis() - goDetailTime
                        if (ServiceManager.getService(ITLogService::class.java).debug()) {
                            ServiceManager.getService(ITLogService::class.java).d("MonitorHelper", "onRender : $renderCost")
                        }
                        ShortVideoMonitorUtils.monitorFirstRenderTime(renderCost, bundle, systemPlayer != 0)
                        ShortVideoMonitorUtils.monitorShortVideoOutsidePreload(tikTokParams.media, tikTokParams.detailType)
                        // systemPlayer xor 1 inverts the flag, giving 1 for a non-system player
                        // and 0 for the system player.
                        DetailEventUtil.mocDetailFirstFrameEvent(renderCost, tikTokParams.categoryName, systemPlayer xor 1)
                    }
                }
                MonitorHelper.renderCount++
            }
            // The next-frame timer is stopped only if it is running, and its result is stored on
            // params. The next-frame monitor fires only when selected2IdleCost is positive and the
            // helper is not reused.
            if (fragment.durationTracker.isTracking("tiktok_detail_nextframe_show_cost")) {
                fragment.params.dragging2FirstFrameCost = 
                    fragment.durationTracker.stop(
                        "tiktok_detail_nextframe_show_cost"
                    )
                if (fragment.params.selected2IdleCost > 0
                    && !fragment.getMonitorHelper().isReused
                ) {
                    ShortVideoMonitorUtils.moniotDetail2NextFrameTime(fragment.params, true)
                }
            }

            // local test panel.
            if (fragment.localTestEnabled) {
                // The panel is inflated from its ViewStub on first use and reused afterwards.
                if (fragment.localTestPanel == null) {
                    fragment.localTestPanel = LocalTestPanel(fragment.findView(R.id.local_test_panel_stub) as ViewStub)
                }
                val sb = StringLogUtils.createBuilderWithString("passListSize = ")
                    .append(fragment.passListSize)
                    .append("\n")
                    .append("coverHide = ")
                // The info text has two lines: the pass-list size, and whether the current cover
                // is hidden.
                val extraInfo = arrayOf(sb.append(if (fragment.currentDetailViewHolder?.isCoverHidden == true) "true" else "false").toString())
                (fragment.localTestPanel as LocalTestPanel)
                    .updateInfo(fragment.params, *extraInfo)
            }

            val currentState = PlayStatistics.playState
            // Setting playState to 2 marks rendering as started, so later buffering ends in
            // onBuffering are recorded as stalls. The pending tick runnable is also cancelled.
            if (SmallVideoSettings.instance.getStatisticsLevel() >= 0) {
                TikTokUtils.logD("ShortVideoPlayStatistics", "onRenderStart")
                PlayStatistics.playState = 2
                PlayStatistics.playHandler.removeCallbacks(PlayStatistics.tickRunnable)
            }
            // Immersive categories record a play-start node and report a successful play with an
            // empty error string; onError reports the failing counterpart.
            if (fragment.isImmerseCategory) {
                val depService = ServiceManager.getService(ISmallVideoCommonDepend::class.java)
                if (depService != null) {
                    depService.addImmerseCategoryColdStartCostNode("video_play_start")
                    depService.onImmerseCategoryVideoPlay(true, "")
                }
            }
        }

        // Runs on every render start, whether or not isPlayCompleted is set.
        val viewHolder = fragment.currentDetailViewHolder
        if (viewHolder != null) {
            viewHolder.playRecord?.onRenderStart()
            val media = viewHolder.itemData.media
            if (media != null) {
                uid = media.getVideoId()
            }
            // update video visible.
            viewHolder.visibleFlag = TextUtils.isEmpty(uid) || uid == videoId
            // Applies the flag computed just above. The holder is visible when its media id is
            // empty or matches the rendered videoId; a render for a different id hides it.
            viewHolder.syncLandscapeVisibility()

            fragment.hideLoading()
            // -1 marks an unset start time. Only the first render sets it, and later renders keep
            // that value.
            if (fragment.params.videoStartTime == -1L) {
                fragment.params.videoStartTime = System.currentTimeMillis()
            }

            val detailFragment = fragment.currentDetailFragment
            if (detailFragment is PlayerProgressListener) {
                val detailFragmentBase = fragment.currentDetailFragment
                val detailFragmentHost = detailFragmentBase.callback
                if (detailFragmentHost != null) {
                    val media = detailFragmentBase.getMedia()
                    val host = detailFragmentHost as TikTokFragment
                    if (media != null && media.hasSolbeRia()) {
                        val container = host.detailContainer
                    }
                }
            }
        }

        // Hiding the loading indicator before returning keeps a non-resumed page from showing a
        // spinner. The debug popup is attached only for the resumed page.
        if (!fragment.params.resumed) {
            fragment.hideLoading()
            return
        }

        // debug channel only: attach the current engine to the video info popup
        if (ServiceManager.getService(ITLogService::class.java).isDebugChannel(fragment.getContext()) && SmallVideoSettings.instance.isVideoDebugPanelOpen()) {
            val popupController = fragment.debugMonitor
            if (popupController != null) {
                val videoEngine = PlayerManager.inst()!!.videoEngine
                val model = popupController.controller
                if (model != null) {
                    // The controller gets the engine only while PopupController.enabled is true.
                    // The renderer is then bound to the same engine and shown, which needs both a
                    // listener and a view.
                    val enabled = PopupController.enabled
                    if (enabled) {
                        model.videoEngine = videoEngine
                    }
                    if (enabled) {
                        val engine = model.videoEngine
                        if (engine != null) {
                            val engineListener = model.engineListener
                            if (engineListener != null && model.view != null) {
                                val renderer = engineListener as PopupRenderer
                                renderer.videoEngine = engine
                                renderer.listener = TTVideoEngine.s(engine)
                                model.view.setVisibility(View.VISIBLE)
                                (model.engineListener as PopupRenderer).setVisibleState(true)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The wait-for-prepare state is reset before the resumed check, so a page in the background
     * also stops waiting. The ad callback, error UI and reports run only when the page is resumed.
     */
    override fun onError(err: Int, extra: Int) {
        fragment.resetWaitPrepare("onError")
        if (!fragment.params.resumed) {
            return
        }

        val eventReporter = fragment.eventReporter
        if (eventReporter != null) {
            val ad = fragment.params.media
            val adListener = eventReporter.adListener
            if (adListener != null) {
                adListener.onPlayError(ad)
            }
        }

        // Clearing prepared lets the next onPrepared take its full path instead of logging a
        // reentry.
        fragment.params.prepared = false
        // A zero range is reported as the play duration of the failed play.
        fragment.reportPlayDuration(TimeRange(0L, 0L))

        ServiceManager.getService(ITLogService::class.java)
            .e("TikTokPlayerStateChangeListener", StringLogUtils.concatStringIntStringInt("on Error: what = ", err, " & extry = ", extra))
        // The media is looked up again by the current index, so the reports below describe the
        // item at curIndex, while the ad callback above used params.media.
        val mediaId = fragment.pagerAdapter.getMediaIdAt(fragment.params.curIndex)
        val video = DetailManager.inst().getMedia(fragment.params.detailType, mediaId)

        ShortVideoMonitorUtils.monitorPlaySuccessOrFailed(false, PlayerManager.inst()!!.isSystemPlayer(), video, "what: $err; extra: $extra", fragment.params)

        ToastUtils.showToast(fragment.getContext(), R.string.smallvideo_video_play_failed)
        val viewHolder = fragment.currentDetailViewHolder
        if (viewHolder != null) {
            fragment.hideLoading()
            fragment.currentMediaId
            // The error view is shown with a retry listener bound to this holder. A holder without
            // an error view only receives onPlayError.
            viewHolder.onPlayError()
            val errorView = viewHolder.errorView
            if (errorView != null) {
                UIUtils.setViewVisibility(errorView, View.VISIBLE)
                viewHolder.errorView.setOnClickListener(NetworkRetryClickListener(viewHolder))
            }
        }

        try {
            // errorInfo records only the first non-empty play URL from the video model.
            var errorInfo = JSONObject()
            errorInfo.put("errorCode", err)
            errorInfo.put("isUseTikTokVideoSDK", true)
            errorInfo.put("isSystemPlayer", PlayerManager.inst()!!.isSystemPlayer())
            if (video != null) {
                errorInfo.put("mediaId", video.getId())
                if (video.getVideoModel() != null) {
                    val url = video.getVideoModel().getUrlList()
                    if (url != null) {
                        for (playUrl in url) {
                            if (!TextUtils.isEmpty(playUrl)) {
                                errorInfo.put("playUrl", playUrl)
                                break
                            }
                        }
                    }
                }
            }
            var info = JSONObject()
            info.put("error_name", "sdkPlayFailed")
            // Without a current detail fragment, the load-error event carries only error_name.
            if (fragment.currentDetailFragment != null) {
                info.put("error_info", errorInfo)
                info.put("extra", extra)
                val currentPosition = fragment.currentPosition
                // The previous page's media id and user name are added only when a previous
                // position exists, that is, when currentPosition is 1 or more.
                if (currentPosition - 1 >= 0) {
                    val pagerAdapter = fragment.pagerAdapter
                    if (pagerAdapter != null) {
                        val lastHost = pagerAdapter.getDetailHostAt(currentPosition - 1)
                        if (lastHost != null && lastHost.media != null) {
                            info.put("last_media_id", lastHost.mediaId)
                            info.put("last_user_name", lastHost.media.getUserName())
                        }
                    }
                }
            }
            AppLogNewUtils.onEventV3("tiktok_video_load_error", info)
            MonitorUtils.monitorStatusRate("tt_short_video_plugin_check_params", 2001, errorInfo)
            // A network error means either no network at all, or a reachable network with error
            // code -9994, -9995 or -10000. With a working network, err -9994 counts as a network
            // error and err -1 does not.
            val isNetworkOk = TikTokUtils.isNetworkAvailable(fragment.getContext())
            var networkError = !isNetworkOk
            if (isNetworkOk) {
                networkError = err == -9994 || err == -9995 || err == -10000
            }
            UserStat.onEventEndWithError(
                DetailScene.ShortVideo, "Display", networkError,
                TikTokUtils.appendEnterFrom("load_error(2001,$err)", fragment.params)
            )
            // 失败信息收集
            LorveTraUtils.reportPlayError(true, networkError, 3, err, TikTokUtils.appendEnterFrom("load_error(2001,$err)", fragment.params))
            // PlayStatistics receives the error code together with the fragment's duration
            // tracker.
            PlayStatistics.onPlayError(err, fragment.durationTracker)
            if (fragment.isImmerseCategory) {
                val depService = ServiceManager.getService(ISmallVideoCommonDepend::class.java)
                if (depService != null) {
                    depService.addImmerseCategoryColdStartCostNode("video_play_start")
                    depService.onImmerseCategoryVideoPlay(false, err.toString())
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Forwards progress to the current page fragment. It marks the media as played once more than
     * 70% is played, and at 20% it inserts a linked item after the current page.
     */
    override fun onProgressUpdate(currentPosition: Long, duration: Long) {
        val pagerAdapter = fragment.pagerAdapter
        val curIndex = fragment.params.curIndex
        val size = pagerAdapter.fragments.size
        // A curIndex beyond the fragment list gives null, so no progress is forwarded for it.
        val currentFragment = if (curIndex < size) pagerAdapter.fragments[curIndex] else null
        if (currentFragment is PlayerProgressListener) {
            currentFragment.onDurationChanged(currentPosition, duration)
        }

        val media = fragment.params.media

        // Zero duration is skipped. Example: 7500 of 10000 ms gives 0.75, which is above 0.7 and
        // marks the item as played.
        if (duration != 0L && media != null) {
            val percentPlayed = 1.0f * currentPosition / duration
            if (percentPlayed > 0.7f) {
                ServiceManager.getService(ISmallVideoMainDepend::class.java).getReportModelManager()
                    .updatePlayedState(media.getGroupID(), media.getAdId(), true)
            }
            // insert the linked item after the current one once 20% has been played
            if (percentPlayed >= 0.2f && media.getGroupQuesId() != 0L) {
                // Insertion is skipped while loading is blocked. In that case groupQuesId is kept,
                // so a later progress update can try again.
                if (fragment.pagerAdapter != null && !fragment.loadingBlocked) {
                    val previous = fragment.getCardAt(fragment.currentPosition - 1)
                    val previousPlayControl = if (previous is PlayerSourceControl) previous else null
                    // The item is inserted only when neither the previous card nor the next card
                    // is a PlayerSourceControl; otherwise the id is cleared without inserting.
                    if (previousPlayControl == null) {
                        val next = fragment.currentPosition + 1
                        var nextPlayControl: PlayerSourceControl? = null
                        if (fragment.pagerAdapter != null) {
                            val nextCard = fragment.getCardAt(next)
                            if (nextCard is PlayerSourceControl) {
                                nextPlayControl = nextCard
                            }
                        }
                        if (nextPlayControl == null) {
                            // insert
                            val currentItemId = media.getGroupQuesId()
                            // The linked item goes to currentPosition + 1, right after the page
                            // that is playing.
                            fragment.pagerAdapter.autoPlayNextVideo(currentItemId, fragment.currentPosition + 1)
                        }
                    }
                    // 置0以防重复插入
                    media.setGroupQuesId(0L)
                }
            }
        }
    }

    /**
     * Only the current play record is told about loops, and loopCount is passed through unchanged.
     */
    override fun onLoop(loopCount: Int) {
        val viewHolder = fragment.currentDetailViewHolder
        if (viewHolder != null) {
            viewHolder.playRecord?.onLoop(loopCount)
        }
    }

    /**
     * A non-resumed page is paused, but it still runs the ad callback and the helper dismissal.
     * The prepared flag then chooses between the first-prepare path and a reentry log.
     */
    override fun onPrepared(seekCompletedTime: Long) {
        if (!fragment.params.resumed) {
            PlayerManager.inst()!!.pause()
            ServiceManager.getService(ITLogService::class.java).d("TikTokPlayerStateChangeListener", "PlayerManager.inst().pause ")
        }

        val eventReporter = fragment.eventReporter
        if (eventReporter != null) {
            val ad = fragment.params.media
            // seekCompletedTime is converted to whole seconds by integer division, so 2500 becomes
            // 2.
            val time = seekCompletedTime / 1000
            val adListener = eventReporter.adListener
            if (adListener != null) {
                adListener.onPrepared(ad, time)
            }
        }

        // If the helper reports that it is showing, it is dismissed once the video is prepared.
        if (fragment.lifecycleHelperOrNull() != null && fragment.lifecycleHelperOrNull().isShowing()) {
            fragment.lifecycleHelperOrNull().dismiss()
        }
        if (!fragment.params.prepared) {
            ServiceManager.getService(ITLogService::class.java)
                .d("TikTokPlayerStateChangeListener", StringLogUtils.createBuilderWithString("onPrepared ").append(System.currentTimeMillis()).toString())
            fragment.resetWaitPrepare("onPrepared")
            // isVideoTabScrolling starts as the resumed flag. A non-resumed page hides loading and
            // returns without setting prepared, unless it is an immersive category whose top
            // activity is the main activity; in that case it continues with the flag false.
            var isVideoTabScrolling = fragment.params.resumed

            if (!isVideoTabScrolling) {
                fragment.hideLoading()
                val ss = ServiceManager.getService(ISmallVideoCommonDepend::class.java)
                if (!(ss != null && fragment.isImmerseCategory && ss.topActivityIsMainActivity())) {
                    return
                }
                isVideoTabScrolling = false
            }

            // prepared is set before the ad check, so a stopped interaction ad still counts as
            // prepared, and a later call is logged as a reentry.
            fragment.params.prepared = true

            val ad = fragment.params.media?.getShortVideoAd()
            // For an interaction ad on a resumed page the player is stopped and the prepared state
            // is not shown; every other case falls through to showPreparedState.
            if (ad != null && "interaction" == ad.getType()) {
                if (isVideoTabScrolling) {
                    PlayerManager.inst()!!.stop()
                    return
                }
            }
            fragment.showPreparedState()
        } else {
            // Reached when prepared is still true, meaning that no onError has cleared it since
            // the last full prepare.
            ServiceManager.getService(ITLogService::class.java).e(
                "TikTokPlayerStateChangeListener",
                StringLogUtils.createBuilderWithString("Error: Reentrance of onPrepared ").append(System.currentTimeMillis()).toString()
            )
        }
    }

    /**
     * The log labels percent as the buffered percentage and timestamp as the available duration.
     * Both values feed the preload and pre-render triggers.
     */
    override fun onBufferingUpdate(percent: Int, timestamp: Int) {
        val lifeCycleHelper = fragment.lifecycleHelper
        if (lifeCycleHelper != null) {
            // lifecycleHelper is cast without a type check, so it must be a PlayVisibilityHandler.
            val preloadHelper = lifeCycleHelper as PlayVisibilityHandler
            ServiceManager.getService(ITLogService::class.java).d(
                "SmallVideoPreloadHelper",
                StringLogUtils.concatStringIntStringInt("onBufferingUpdate: percent->", percent, ", availableDuration->", timestamp)
            )
            val preloadManager = PreloadManager.instance
            val settings = SmallVideoSettings.instance
            val appSettings = SmallVideoSettings.appSettings
            // start the preload once enough of the current video is buffered
            if (appSettings.getShortVideoPreloadConfig().enableDurationPreload == 1) {
                var duration = appSettings.getShortVideoPreloadConfig().preloadDuration
                val videoSettingsManager = VideoSettingsManager.Holder.instance
                val maxCacheSeconds = videoSettingsManager.getMaxCacheSeconds()
                // The configured duration is kept below the cache limit and capped at 5.
                // preloadDuration 8 with maxCacheSeconds 6 gives 4, and preloadDuration 8 with
                // maxCacheSeconds 0 gives 5.
                if (1 <= maxCacheSeconds && duration >= maxCacheSeconds) {
                    duration = videoSettingsManager.getMaxCacheSeconds() - 2
                }
                duration = duration.coerceAtMost(5)
                // The duration mode starts the preload once per helper. It needs isPending (set in
                // onRenderStart) and either a timestamp that reaches the duration or a buffer at
                // 100 percent.
                if (!preloadHelper.hasPreloaded && preloadHelper.isPending
                    && (timestamp >= duration || percent == 100)
                ) {
                    preloadHelper.hasPreloaded = true
                    preloadHelper.startPreload()
                }
            } else if (!preloadHelper.hasPreloaded) {
                // The percent mode prefers the local setting and falls back to the app config when
                // the local value is 0 or less. A local value of 0 with a config of 30 starts the
                // preload at 30 percent.
                val bufferPercent = SmallVideoSettings.localSettings.tiktokPreloadBufferingPercent()
                val percentThreshold = if (bufferPercent <= 0) appSettings.getShortVideoPreloadConfig().bufferingPercent else bufferPercent
                if (percentThreshold <= percent) {
                    preloadHelper.hasPreloaded = true
                    preloadHelper.startPreload()
                }
            }
        }

        val preRenderer = fragment.preRenderer
        if (preRenderer != null) {
            val preRenderHelper = preRenderer as SmallVideoPreRenderHelper
            if (preRenderHelper.isEnabled() && !preRenderHelper.isResolved()) {
                // The pre-render is resolved here with argument 4 once the buffer reaches the
                // configured percent, unless onRenderStart already resolved it with argument 3.
                if (percent >= SmallVideoSettings.appSettings.getTtShortVideoPerformanceControl().bufferPercent) {
                    preRenderHelper.resolve(4, false, true)
                }
            }
        }
        val viewHolder = fragment.currentDetailViewHolder
        if (viewHolder != null) {
            // The play record receives every buffer update, whether or not a preload or pre-render
            // was started.
            viewHolder.playRecord?.onBufferingUpdate(percent)
        }
    }

    /**
     * prepareForPlay always runs first. Playback is then started unless skipPlayCheck is set or
     * comments are showing.
     */
    override fun onPlayRequested() {
        fragment.prepareForPlay()
        val detailFragment = fragment.currentDetailFragment
        if (!fragment.skipPlayCheck) {
            // The presenter is cast without a type check. A missing fragment or presenter counts
            // as comments being hidden.
            val isCommentShow = if (detailFragment == null || detailFragment.getPresenter() == null) {
                false
            } else (detailFragment.getPresenter() as ShortVideoDetailPresenter).isCommentShown
            if (!isCommentShow) {
                // On a connected network that is not Wi-Fi, with the cellular prompt enabled,
                // playback starts only if the cellular toast check passes or cellular play is
                // allowed; otherwise nothing is started here.
                if (fragment.cellularPromptEnabled && TikTokUtils.isNetworkAvailable(fragment.getContext())
                    && !TikTokUtils.isWifi(fragment.getContext())
                ) {
                    if (TikTokUtils.checkForUsingCellularToast(fragment.getContext()) || VideoSettingsManager.Holder.instance.isCellularPlayAllowed()) {
                        fragment.updatePlayback(true, true)
                    }
                } else {
                    // On Wi-Fi, with no network, or with the prompt disabled, playback starts
                    // directly without the cellular checks.
                    fragment.updatePlayback(true, true)
                }
            }
        }
    }
}
