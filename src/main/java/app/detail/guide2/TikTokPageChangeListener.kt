/*
 * Keeps the hosting fragment's playback, guides, timers and pre-rendering in step with the pager's
 * three callbacks. onPageScrollStateChanged records whether the pager is dragging or idle, pauses
 * the current player when a drag begins, and resumes it on idle only if a drag paused it.
 * onPageScrolled can also pause mid-drag and asks the pre-render helper to prepare a neighbouring
 * page. onPageSelected does most of the work: it decides whether the selection counts as a page
 * change, sends stay-page and impression events, and stops the previous video and advances
 * curIndex when the selection moves off it. All shared state lives on the fragment and its
 * tikTokParams, and timers started in one callback are stopped in another.
 */
package app.detail.guide2

import android.content.Context
import android.content.SharedPreferences
import android.view.View

import com.bytedance.common.utility.UIUtils
import com.bytedance.framwork.core.monitor.MonitorUtils
import com.bytedance.news.ad.api.service.smallvideo.IAdSmallVideoService
import com.bytedance.news.ad.api.shortvideo.adcard.ShortVideoAdCardEvent
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.api.ITLogService
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend
import com.facebook.drawee.backends.pipeline.Fresco
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.image.FrescoUtils
import com.ss.android.messagebus.BusProvider
import com.ss.android.ugc.detail.DetailHelper
import com.ss.android.ugc.detail.detail.DetailManager
import com.ss.android.ugc.detail.detail.model.Media
import com.ss.android.ugc.detail.detail.ui.TikTokDetailBaseViewPager
import com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailFragment
import com.ss.android.ugc.detail.detail.utils.DecoupleStrategyHelper
import com.ss.android.ugc.detail.detail.utils.DetailLoadMoreHelper
import com.ss.android.ugc.detail.detail.utils.TikTokUtils
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment
import com.ss.android.ugc.detail.refactor.ui.TikTokGuideView
import com.ss.android.ugc.detail.util.DetailEventUtil
import com.ss.android.ugc.detail.util.ShortVideoMonitorUtils
import com.ss.android.ugc.detail.util.VideoPlayController
import com.ss.android.ugc.detail.video.PlayerManager
import com.tt.android.qualitystat.UserStat

import d.c.d1.a.model.DetailHost
import app.detail.control.DetailSwitches
import app.detail.guide.GuideStateTracker
import app.detail.refresh.PullToRefreshController
import app.detail.util.LorveTraUtils
import video.player.api.PlaybackListener
import video.player.api.PlayerAudioControl
import video.player.api.PlayerController
import video.player.api.PlayerSeekControl
import video.player.api.PlayerSurfaceHolder
import d.a.a.b.a.prerender.PlayVisibilityHandler
import d.a.a.b.a.prerender.SmallVideoPreRenderHelper
import app.prerender.stats.DetailStatsHolder
import app.preload.PlayStatistics
import app.settings.SmallVideoSettings
import app.scene.DetailScene
import app.deeplink.SlideUpConfigManager
import app.tiktok.presenter.TikTokPresenter
import org.json.JSONObject
import kotlin.math.abs

/**
 * Handles page events from TikTokDetailBaseViewPager to coordinate playback state,
 * guide visibility, live card loading and preloading.
 */
class TikTokPageChangeListener(private val fragment: TikTokFragment) : TikTokDetailBaseViewPager.OnPageChangeListener {

    /**
     * Runs on every scroll frame, so each block is guarded to act only in a narrow case: resting
     * on the first page, the first frame of a drag, or a pre-render step while dragging.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // All three values are zero only when page 0 is at rest with no offset, so the ad
        // service's media status is refreshed only in that position.
        if (position == 0 && positionOffset == 0f && positionOffsetPixels == 0) {
            if (ServiceManager.getService<IAdSmallVideoService>(IAdSmallVideoService::class.java) != null) {
                ServiceManager.getService<IAdSmallVideoService>(IAdSmallVideoService::class.java)
                    .updateMediaStatus(fragment.tikTokParams.media, position)
            }
        }
        // isPausedByScroll is set when this block pauses, so the pause fires at most once per
        // drag; onPageScrollStateChanged clears it again when a new drag starts.
        if (fragment.isAutoPauseEnabled && !fragment.isPausedByScroll && fragment.isDragging) {
            val cardFragment: DetailHost? = fragment.currentHost
            // The smart cast to PlayerController also lets the host be used as the
            // PlayerSurfaceHolder below, so a host that is not a player is never paused here.
            if (cardFragment is PlayerController) {
                val surfaceHolder: PlayerSurfaceHolder = cardFragment
                if (fragment.tikTokParams.prepared && fragment.isPlaying() && !fragment.isPlaybackBlocked && SmallVideoSettings.instance.isDemandOptionD) {
                    ServiceManager.getService<ITLogService>(ITLogService::class.java).i("TikTokFragment", "pause play when scrolled")
                    // Setting isPausedByDrag is what lets the idle branch of
                    // onPageScrollStateChanged resume playback later; without it the video would
                    // stay paused after the drag.
                    fragment.isPausedByDrag = true
                    fragment.isPausedByScroll = true
                    fragment.pausePlay(false)
                    DetailEventUtil.mocVideoPauseEvent(fragment.tikTokParams.media, fragment.tikTokParams, "shortvideo_pause")
                    // The surface flags set here are reversed with setSurfaceVisible(false, false)
                    // when playback resumes on idle.
                    surfaceHolder.setSurfaceVisible(true, false)
                }
            }
        }
        // preRenderState holds the last scroll state written by onPageScrollStateChanged, so the
        // check for 1 limits pre-rendering to while a drag is in progress.
        val renderHelper = fragment.preRenderer as SmallVideoPreRenderHelper?
        if (renderHelper != null && renderHelper.shouldPreRender() && renderHelper.preRenderState == 1) {
            // A positive offset at the helper's current position means the next page is coming
            // into view; a position below currentPosition means an earlier page is showing. Each
            // direction has its own settings switch, and both read the same cache-check setting.
            if (position == renderHelper.currentPosition && positionOffset > 0 && SmallVideoSettings.tikTokAppSettings.getTtShortVideoPerformanceControl().prerenderScrollNextEnable == 1) {
                val scrollOpt =
                    SmallVideoSettings.tikTokAppSettings.getTtShortVideoPerformanceControl().prerenderScrollNeedCheckCache == 1
                renderHelper.preRenderNext(1, false, scrollOpt)
            } else if (position < renderHelper.currentPosition && SmallVideoSettings.tikTokAppSettings.getTtShortVideoPerformanceControl().prerenderScrollPrevEnable == 1) {
                renderHelper.preRenderNext(
                    2, true,
                    SmallVideoSettings.tikTokAppSettings.getTtShortVideoPerformanceControl().prerenderScrollNeedCheckCache == 1
                )
            }
        }
    }

    /**
     * The code treats state 1 as dragging and state 0 as idle; any other value is neither, but
     * still starts the scroll tracker and is stored as the pre-render state.
     */
    override fun onPageScrollStateChanged(state: Int) {
        fragment.isDragging = state == 1
        val isIdle = state == 0
        if (fragment.isDragging) {
            // Both timers start on each drag; the drag-action timer is stopped in onPageSelected
            // and stored as draggingActionCost.
            fragment.durationTracker.start("tiktok_detail_nextframe_show_cost")
            fragment.durationTracker.start("tiktok_detail_drag_action_time")
        }
        if (fragment.isDragging) {
            // A drag cancels the slide-right guide, if a guide view exists, so it does not stay
            // over the page being dragged.
            val guideView: TikTokGuideView? = fragment.slideGuideHelper.guideView
            if (guideView != null) {
                guideView.cancelSlideRightPowerGuide()
            }
        }
        if (isIdle) {
            // On idle, startLiveCard(false) runs both here and again after the idle timing work
            // below.
            fragment.startLiveCard(false)
        }
        if (!isIdle) {
            fragment.scrollTracker.start()
        } else {
            fragment.scrollTracker.stop()
            // This timer is started in onPageSelected, so the check is true only when a selection
            // happened before the pager came to rest; the elapsed time becomes selected2IdleCost.
            if (fragment.durationTracker.isTracking("tiktok_detail_selected_next_idle")) {
                val interval =
                    fragment.durationTracker.stop("tiktok_detail_selected_next_idle")
                fragment.tikTokParams.selected2IdleCost = interval
                // The next-frame monitor is reported only when a drag-to-first-frame cost has been
                // recorded and the follow switch is off; mediaMissing passes on whether params had
                // no media.
                if (fragment.tikTokParams.dragging2FirstFrameCost > 0L) {
                    val switches: DetailSwitches = fragment.getDetailSwitches()
                    val mediaMissing: Boolean = fragment.tikTokParams.media == null
                    if (!switches.enableFollow) {
                        ShortVideoMonitorUtils.moniotDetail2NextFrameTime(fragment.tikTokParams, mediaMissing)
                    }
                }
            }
            fragment.startLiveCard(false)
        }
        // The drag pause and idle resume are skipped entirely while live card content is present.
        if (fragment.isAutoPauseEnabled && fragment.getLiveCardContent() == null) {
            val cardFragment: DetailHost? = fragment.currentHost
            if (cardFragment is PlayerController) {
                val surfaceHolder: PlayerSurfaceHolder = cardFragment
                if (state == 1) {
                    // Clearing isPausedByScroll at drag start re-arms the one-time pause in
                    // onPageScrolled for this new drag.
                    fragment.isPausedByScroll = false
                    if (SmallVideoSettings.instance
                            .isDemandOptionD && fragment.tikTokParams.prepared && !fragment.isPlaybackBlocked && fragment.isPlaying()
                    ) {
                        ServiceManager.getService<ITLogService>(ITLogService::class.java).i("TikTokFragment", "pause play when drag")
                        fragment.isPausedByDrag = true
                        fragment.pausePlay(false)
                        DetailEventUtil.mocVideoPauseEvent(fragment.tikTokParams.media, fragment.tikTokParams, "shortvideo_pause")
                        surfaceHolder.setSurfaceVisible(true, false)
                    }
                } else if (state == 0) {
                    // Resume only undoes a pause this listener caused: isPausedByDrag is cleared
                    // first, then playback resumes only if the player is prepared, not blocked and
                    // not already playing.
                    if (fragment.isPausedByDrag) {
                        fragment.isPausedByDrag = false
                        if (SmallVideoSettings.instance
                                .isDemandOptionD && fragment.tikTokParams.prepared && !fragment.isPlaybackBlocked && !fragment.isPlaying()
                        ) {
                            ServiceManager.getService<ITLogService>(ITLogService::class.java).i("TikTokFragment", "resume play after drag")
                            fragment.resumePlay()
                            DetailEventUtil.mocVideoPauseEvent(fragment.tikTokParams.media, fragment.tikTokParams, "shortvideo_continue")
                            surfaceHolder.setSurfaceVisible(false, false)
                        }
                    }
                }
            }
        }
        // Stores every state change in the helper, which onPageScrolled compares against 1 before
        // it pre-renders.
        if (fragment.preRenderer != null) {
            (fragment.preRenderer as SmallVideoPreRenderHelper).preRenderState = state
        }
    }

    /**
     * Order matters: lastIndex and curIndex still hold the previous page for most of this method;
     * lastIndex changes near the end and curIndex only in the stop-last-video branch.
     */
    override fun onPageSelected(position: Int) {
        // While selection is blocked nothing is updated, including lastIndex, so the next accepted
        // selection still compares against the older page.
        if (fragment.isPageSelectBlocked) {
            return
        }
        // With this swipe type, pull-to-refresh is enabled only on the first page and turned off
        // on every other page.
        if (fragment.isSlideUpSupported && SlideUpConfigManager.getInstance().isSwipeType0()) {
            val pullController: PullToRefreshController? = fragment.pullToRefreshHelper
            if (pullController != null) {
                if (position == 0) {
                    pullController.setPullMode(PullToRefreshBase.Mode.PULL_FROM_START)
                } else {
                    pullController.setPullMode(PullToRefreshBase.Mode.DISABLED)
                }
            }
        }
        fragment.pendingSelect = false
        // Captures whether a selection was already handled before the flag is set, so the first
        // call sees false; the go-detail event logic further down uses this value.
        val firstIgnoredOnSelect: Boolean = fragment.hasSelectedOnce
        if (!firstIgnoredOnSelect) {
            fragment.hasSelectedOnce = true
        }
        val preRenderHelper = fragment.preRenderer as SmallVideoPreRenderHelper?
        if (preRenderHelper != null) {
            // The plugin check is repeated on each selection until it reports loaded, then
            // skipped.
            if (!preRenderHelper.pluginLoaded) {
                preRenderHelper.pluginLoaded = preRenderHelper.checkPluginLoaded()
            }
            preRenderHelper.currentPosition = position
        }
        // fromCard is read from lastIndex before lastIndex is moved, so it is the card for the
        // previously selected page.
        val fromCard: DetailHost? = fragment.getCardAt(fragment.lastIndex)
        val toCard: DetailHost? = fragment.getCardAt(position)
        TikTokFragment.setCurrentCard(fragment, toCard)
        ServiceManager.getService<ISmallVideoCommonDepend>(ISmallVideoCommonDepend::class.java).requestOptimizedScene()
        LorveTraUtils.beginPlayLog("detail_scroll_play")
        val detailType: Int = fragment.tikTokParams.detailType
        val playStats: DetailStatsHolder? = LorveTraUtils.pendingPlayLog
        // With no pending play log, the detail type cannot be stored, so an exception report named
        // setDetailType is sent instead.
        if (playStats == null) {
            LorveTraUtils.reportException("setDetailType")
        } else {
            playStats.detailType = detailType
        }
        UserStat.onEventStart(DetailScene.ShortVideo, "page_change")
        // When this option is on, impression tracking is paused on the card being left and resumed
        // on the card being entered, each passing its own index.
        if (SmallVideoSettings.instance
                .isDemandOptionE
        ) {
            MonitorUtils.monitorStatusRate("tt_flutter_short_video_detail", 36, null)
            if (fromCard is TikTokDetailFragment) {
                (fromCard as TikTokDetailFragment).pauseImpressions(fragment.lastIndex, true)
            }
            if (toCard is TikTokDetailFragment) {
                (toCard as TikTokDetailFragment).pauseImpressions(position, false)
            }
        }
        if (ServiceManager.getService<ITLogService>(ITLogService::class.java).debug()) {
            ServiceManager.getService<ITLogService>(ITLogService::class.java).d("TikTokFragment", "onPageSelected position: " + position)
        }
        // Clears any pending idle work on the visibility handler and resets both its flags for the
        // newly selected page.
        val lifecycleHelper = fragment.lifecycleHelper as PlayVisibilityHandler?
        if (lifecycleHelper != null) {
            lifecycleHelper.removeAndPostIdle()
            lifecycleHelper.isVisible = false
            lifecycleHelper.isPending = false
        }
        // Direction is judged against curIndex, not lastIndex; for example curIndex 4 and position
        // 3 gives backward and draggingDirection 2, while position 5 gives 1.
        fragment.isSwipingBackward = position < fragment.tikTokParams.curIndex
        fragment.tikTokParams.draggingDirection = if (fragment.isSwipingBackward) 2 else 1
        // Paired with the idle branch of onPageScrollStateChanged, which stops this timer and
        // stores selected2IdleCost.
        fragment.durationTracker.start("tiktok_detail_selected_next_idle")
        if (fragment.durationTracker.isTracking("tiktok_detail_drag_action_time")) {
            val interval: Long = fragment.durationTracker.stop("tiktok_detail_drag_action_time")
            fragment.tikTokParams.draggingActionCost = interval
        }
        // maxIndexReached only grows, keeping the furthest page selected so far.
        if (position >= fragment.maxIndexReached) {
            fragment.maxIndexReached = position
        }
        // The page counts as changed unless it is the current card and still belongs to it
        var validId = true
        if (!fragment.isPreloadRequest && position == fragment.tikTokParams.curIndex) {
            val fromDraw: Boolean
            // If the view is not valid the selection always counts as a change; otherwise it
            // counts only when fromDraw is set, which happens when the stored media id at curIndex
            // no longer matches tikTokParams.mediaId.
            if (!fragment.isViewValid) {
                fromDraw = true
            } else {
                if (fragment.mediaIdList.getMediaIdAt(fragment.tikTokParams.curIndex) != fragment.tikTokParams.mediaId) {
                    fragment.tikTokParams.fromDraw = true
                }
                fromDraw = fragment.tikTokParams.fromDraw
            }
            // When it does not count, the current host is re-read from that position, marked not
            // visible, and the stay-page and layout steps below are skipped.
            if (!fromDraw) {
                if (position == fragment.tikTokParams.curIndex) {
                    fragment.currentHost = fragment.getCardAt(position)
                    fragment.isCurrentVisible = false
                }
                validId = false
            }
        }
        if (validId) {
            ServiceManager.getService<ITLogService>(ITLogService::class.java).d("TikTok", "onpagechanged " + System.currentTimeMillis())
            fragment.isCurrentVisible = true
            // The stay-page event is skipped for live or ad content and when no interactor or host
            // exists; for a preload request with a valid detailMediaId, that media is looked up
            // instead of the host's.
            if (fragment.eventInteractor != null && fragment.currentHost != null && !fragment.isLiveOrAd()) {
                var media: Media? = fragment.currentHost.getMedia()
                if (fragment.isPreloadRequest && fragment.detailMediaId != DetailHelper.INVALID_MEDIA_ID) {
                    media = DetailManager.inst().getMedia(fragment.tikTokParams.detailType, fragment.detailMediaId)
                }
                // Without a current view holder, the duration sent is 0.
                val playedDuration: Long = if (fragment.getCurrentDetailViewHolder() == null) 0L else fragment.getCurrentDetailViewHolder().getLandscapePausedDuration()
                fragment.eventInteractor.sendStayPageEvent(fragment.currentHost.getGroupId2(), media, playedDuration)
            }
            fragment.tikTokParams.firstSendStayPage = false
            fragment.reportCommentCount()
            // The host switch and layout refresh happen only for a one-page move; for example
            // lastIndex 3 to position 4 takes this path, while a jump from 3 to 6 does not.
            if (abs(fragment.lastIndex - position) == 1) {
                fragment.currentHost = fragment.getCardAt(position)
                if (fragment.currentHost != null) {
                    fragment.currentHost.getDetailController().detailType = fragment.tikTokParams.detailType
                }
                // Only with urlInfo present is the surface mode reset, the error and loading views
                // hidden, and the layout updated.
                if (fragment.tikTokParams.urlInfo != null) {
                    if (fragment.currentHost is PlayerSurfaceHolder) {
                        (fragment.currentHost as PlayerSurfaceHolder).setSurfaceMode(0, false)
                    }
                    UIUtils.setViewVisibility(fragment.errorLayout, View.GONE)
                    UIUtils.setViewVisibility(fragment.loadingView, View.GONE)
                    fragment.updateLayoutIfReady()
                }
            }
            fragment.tikTokParams.commentPublishNum = 0
            fragment.dismissGuides()
            val pendingIndex: Int = fragment.pendingIndex
            // -1 means no pending index, so savedIndex keeps its old value in that case.
            if (pendingIndex != -1) {
                fragment.savedIndex = pendingIndex
            }
            val detailType: Int = fragment.tikTokParams.detailType
            // Reads the stored counter for this detail type and saves it back incremented by one
            // on each counted page change.
            LorveTraUtils.saveDownloadStartTime(detailType, LorveTraUtils.getDownloadStartTime(detailType) + 1)
        }
        // The two cards get the same visibility flag but different second arguments, false for the
        // card left and true for the card entered.
        fromCard?.updateVisibility(fragment.isCurrentVisible, false)
        toCard?.updateVisibility(fragment.isCurrentVisible, true)
        if (fragment.proGuider != null) {
            fragment.proGuider.onPageChanged(fragment.isCurrentVisible, fragment.currentHost)
        }
        // DetailHelper receives a one-based position, so page 0 is stored as 1.
        DetailHelper.setCurrentPosition(position + 1)
        ServiceManager.getService<IAdSmallVideoService>(IAdSmallVideoService::class.java).updateMediaStatus(fragment.tikTokParams.media, position)

        // Only forward moves notify the presenter with the new position; the pre-draw flag on the
        // current media is cleared going forward and set going backward.
        if (!fragment.isSwipingBackward) {
            (fragment.getPresenter() as TikTokPresenter).onScrolled(position, fragment.tikTokParams.detailType)
            if (fragment.currentHost != null && fragment.currentHost.getMedia() != null) {
                fragment.currentHost.getMedia().setIsPreDraw(false)
            }
        } else {
            if (fragment.currentHost != null && fragment.currentHost.getMedia() != null) {
                fragment.currentHost.getMedia().setIsPreDraw(true)
            }
        }
        val guideHelper: GuideManager? = fragment.slideGuideHelper
        if (guideHelper != null) {
            val guideView: TikTokGuideView? = guideHelper.guideView
            // hideSlideUpForceGuideIfVisible returns true only when it hid a guide; then, if the
            // guide controller's state is 2, the matching preference is set to false so that guide
            // is not forced again, and the fragment is told the guide was dismissed.
            if (guideView != null && guideView.hideSlideUpForceGuideIfVisible()) {
                if (guideHelper.mFromImmerseCategory) {
                    val tracker: GuideStateTracker? = guideHelper.getGuideController()
                    if (tracker != null && tracker.state == 2) {
                        // activity is force-unwrapped, so this throws if the guide helper has no
                        // activity at that moment.
                        val prefs: SharedPreferences = guideHelper.activity!!.getSharedPreferences("small_video_force_guide", Context.MODE_PRIVATE)
                        prefs.edit().putBoolean("force_vertical_slide_show_from_immerse_category", false).apply()
                    }
                } else {
                    val tracker: GuideStateTracker? = guideHelper.getGuideController()
                    if (tracker != null && tracker.state == 2) {
                        val prefs: SharedPreferences = guideHelper.activity!!.getSharedPreferences("small_video_force_guide", Context.MODE_PRIVATE)
                        prefs.edit().putBoolean("force_vertical_slide_show", false).apply()
                    }
                }
                fragment.onGuideDismissed(true)
            }
        }
        // For detail type 5 the first selection only sets hasShownDetailHint and sends no
        // go-detail event; later selections take the else branch.
        if (fragment.tikTokParams.detailType == 5 && !fragment.hasShownDetailHint) {
            fragment.hasShownDetailHint = true
        } else {
            // currentAudio is null when mediaIdList is null or the card is not a
            // PlayerAudioControl; events are sent only when there is neither an audio card nor a
            // BGM card.
            val currentAudio = if (fragment.mediaIdList != null) fragment.getCardAt(position) as? PlayerAudioControl else null
            if (currentAudio == null && fragment.getBgmCardOrNull() == null) {
                // After the first selection the event is sent with the extra value 274; on the
                // very first selection it is sent only for a preload request.
                if (firstIgnoredOnSelect) {
                    DetailEventUtil.mocVideoGoDetailEvent(fragment.tikTokParams.media, fragment.tikTokParams, 274)
                } else if (fragment.isPreloadRequest) {
                    DetailEventUtil.mocVideoGoDetailEvent(fragment.tikTokParams.media, fragment.tikTokParams)
                }
            }
        }
        fragment.refreshCurrentCard()
        val bgmCard: PlayerSeekControl? = fragment.getSeekControl()
        // Background music starts only on page 0 and only when a seek control is available.
        if (position == 0 && bgmCard != null) {
            fragment.startPlogBgm()
        }
        if (fragment.tikTokParams.isInvalidMediaId && fragment.tikTokParams.currentFragmentMediaId == DetailHelper.INVALID_MEDIA_ID) {
            if (fragment.currentHost is PlayerSurfaceHolder) {
                (fragment.currentHost as PlayerSurfaceHolder).setSurfaceMode(8, true)
            }
        }
        fragment.currentPage = position
        val currentDetailType: Int = fragment.tikTokParams.detailType
        // Uses lastIndex before it is updated, so only a one-page move refreshes the adjacent
        // page.
        if (abs(fragment.lastIndex - position) == 1) {
            fragment.updateAdjacentPage(true)
        }

        fragment.selectedPosition = position
        // Offer the load-more toast once the page that triggers loading more is reached
        val skipLoadMoreToast: Boolean = if (DetailLoadMoreHelper.shouldCheckRecallLoad(fragment.tikTokParams)) {
            fragment.recallLoadIndex != position
        } else {
            !DetailLoadMoreHelper.isHistoryEntry(fragment.tikTokParams.categoryName) && currentDetailType != 1
                    || position != 1
        }
        if (DecoupleStrategyHelper.isRecallRecomment(fragment.tikTokParams) && !skipLoadMoreToast) {
            // hasLoadMoreToastShown latches to true once the helper allows the toast, so it is
            // shown at most once.
            val toastShown: Boolean = fragment.hasLoadMoreToastShown
            if (!toastShown) {
                fragment.hasLoadMoreToastShown = DetailLoadMoreHelper.shouldShowLoadmoreToast(toastShown, fragment.tikTokParams)
                if (fragment.hasLoadMoreToastShown) {
                    fragment.showLoadMoreToast()
                }
            }
        }
        // Types 7 and 8 allow fling past page 0; the recall-load rule runs afterwards and wins
        // when both apply, enabling fling from recallLoadIndex onwards.
        if (currentDetailType == 7 || currentDetailType == 8) {
            if (fragment.detailLayoutHolder != null) {
                (fragment.detailLayoutHolder as FlingLayoutController).updateFling(position > 0)
            }
        }
        if (DetailLoadMoreHelper.shouldCheckRecallLoad(fragment.tikTokParams)) {
            (fragment.detailLayoutHolder as FlingLayoutController?)?.updateFling(position >= fragment.recallLoadIndex)
        }
        // curIndex is still the previous page here, so delta is the signed page move; for example
        // curIndex 3 and position 5 gives delta 2.
        val delta: Int = position - fragment.tikTokParams.curIndex
        var mediaId: Long = DetailHelper.INVALID_MEDIA_ID
        if (fragment.mediaIdList.getCount() > fragment.tikTokParams.curIndex) {
            mediaId = fragment.mediaIdList.mediaIds[fragment.tikTokParams.curIndex]
        }
        // Both onEnterEnd calls need a current media with log info; a valid id at curIndex sends
        // the real delta, while an invalid id sends delta 0 with the true flag.
        if (fragment.currentHost != null && fragment.currentHost.getMedia() != null && mediaId != DetailHelper.INVALID_MEDIA_ID && fragment.currentHost.getMedia()
                .getLogInfo() != null
        ) {
            VideoPlayController.onEnterEnd(
                fragment.tikTokParams, fragment.tikTokParams.mediaId, delta, false, position,
                fragment.stateChangeListener
            )
        } else if (fragment.currentHost != null && fragment.currentHost.getMedia() != null && mediaId == DetailHelper.INVALID_MEDIA_ID && fragment.currentHost
                .getMedia().getLogInfo() != null
        ) {
            VideoPlayController.onEnterEnd(
                fragment.tikTokParams, fragment.tikTokParams.mediaId, 0, true, position,
                fragment.stateChangeListener
            )
        }
        // With no valid media id for the current page, the surface mode is changed, a loading view
        // is shown if more items are loading, or else a retry view is shown and the failure is
        // reported along with network availability.
        if (fragment.tikTokParams.isInvalidMediaId && fragment.tikTokParams.currentFragmentMediaId == DetailHelper.INVALID_MEDIA_ID) {
            if (fragment.currentHost is PlayerSurfaceHolder) {
                (fragment.currentHost as PlayerSurfaceHolder).setSurfaceMode(8, true)
            }
            if (fragment.isLoadingMore) {
                fragment.logState("onPageChanged", "is loading more")
                fragment.getErrorHolder().showLoading()
            } else {
                fragment.logState("onPageChanged", "current id is invalid and not loading,show retry")
                fragment.getErrorHolder().showRetry()
                val isNetworkAvailable: Boolean = TikTokUtils.isNetworkAvailable(fragment.getContext())
                UserStat.onEventEndWithError(
                    DetailScene.ShortVideo,
                    "Display",
                    isNetworkAvailable,
                    TikTokUtils.appendEnterFrom("show_retry", fragment.tikTokParams)
                )
                LorveTraUtils.reportPlayError(false, isNetworkAvailable, 2, 2, "show_retry")
            }
            UIUtils.setViewVisibility(fragment.loadingView, View.GONE)
            DetailEventUtil.mocBlackLoadEvent(fragment.tikTokParams)
        }
        // Flags are set for pages 0 and 1 and when pre-rendering is disabled; selecting any other
        // page leaves the earlier flags unchanged.
        if (fragment.detailLayoutHolder != null) {
            val layoutHolder = fragment.detailLayoutHolder as FlingLayoutController
            if (fragment.isPreRenderDisabled()) {
                layoutHolder.setFlags(false, false)
            } else if (position == 0) {
                layoutHolder.setFlags(true, true)
            } else if (position == 1) {
                if (SlideUpConfigManager.getInstance().isSwipeType0()) {
                    layoutHolder.setFlags(true, false)
                } else {
                    layoutHolder.setFlags(false, true)
                }
            }
        }
        val current: DetailHost? = fragment.currentHost
        if (current is PlaybackListener) {
            current.onPlaybackStart()
        }
        // Drops any page-change runnable still queued on the main handler before lastIndex moves
        // on.
        fragment.mainHandler.removeCallbacks(fragment.pageChangeRunnable)
        // From here lastIndex is the page just selected, so the next call's fromCard and adjacency
        // checks refer to it.
        fragment.lastIndex = position
        if (fragment.goldViewHolder != null) {
            fragment.goldViewHolder.onDetailSwitched()
        }
        // This branch only logs a stop event, and only when that setting is on; it is taken for
        // preload requests, reselection of curIndex, position -1, or when currentPage differs from
        // selectedPosition.
        if (!fragment.isPreloadRequest && (fragment.tikTokParams.curIndex == position || position == -1 || fragment.currentPage != fragment.selectedPosition)) {
            if (SmallVideoSettings.instance.isStopEventLogEnabled()) {
                val eventJson = JSONObject()
                try {
                    eventJson.put("event", "stopLastVideo")
                    // A current host without media throws here; the catch prints the stack trace
                    // and no event is sent.
                    eventJson.put("currentUserName", fragment.currentHost.getMedia().getUserName())
                    eventJson.put("position", position)
                    eventJson.put("curPosition", fragment.currentPage)
                    AppLogNewUtils.onEventV3("rt_tiktok_stop_event", eventJson)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            if (ServiceManager.getService<ITLogService>(ITLogService::class.java).debug()) {
                ServiceManager.getService<ITLogService>(ITLogService::class.java).e("TikTokFragment", "$position = position")
                ServiceManager.getService<ITLogService>(ITLogService::class.java)
                    .e("TikTokFragment", "${fragment.tikTokParams.curIndex} = curIndex")
            }
            ServiceManager.getService<ITLogService>(ITLogService::class.java).i("TikTokFragment", "stopLastVideo")
            // stopPlay mediaId
            var mediaId1: Long = fragment.mediaIdList.getMediaIdAt(fragment.tikTokParams.curIndex)
            if (fragment.isPreloadRequest) {
                if (fragment.detailMediaId != DetailHelper.INVALID_MEDIA_ID) {
                    mediaId1 = fragment.detailMediaId
                }
            }
            PlayStatistics.onStopPlay(2, fragment.durationTracker, fragment.currentHost?.getMedia())
            fragment.stopPlay(mediaId1, fragment.tikTokParams.detailType)
            // The previous card's surface is hidden and its rotation reset so it does not show
            // over the new page.
            val lastItem: DetailHost? = fragment.getCardAt(fragment.tikTokParams.curIndex)
            if (lastItem is PlayerSurfaceHolder) {
                lastItem.setSurfaceVisible(false, false)
                lastItem.setSurfaceRotated(false)
            }
            // Pages strictly between old and new index are visited in either direction; curIndex 2
            // to position 6, or 6 to 2, visits 3, 4 and 5, while a one-page move visits none.
            val lastSkipped: Int = if (fragment.tikTokParams.curIndex > position) fragment.tikTokParams
                .curIndex - 1 else position - 1
            var i: Int = if (fragment.tikTokParams.curIndex > position) position + 1 else fragment.tikTokParams
                .curIndex + 1
            // Send ad show events for the ad cards that were skipped over
            while (i <= lastSkipped) {
                val posHost: DetailHost? = fragment.getCardAt(i)
                if (posHost != null && posHost.getDetailController() != null && posHost.getDetailController()
                        .hasShortVideoAd() && posHost.getMedia() != null
                ) {
                    ServiceManager.getService<IAdSmallVideoService>(IAdSmallVideoService::class.java)
                        .sendShowAdEvent(posHost.getMedia().getShortVideoAd().generateShowEventModel(), "draw_ad")
                }
                ++i
            }
            // Only here does curIndex move to the new position; prepared is cleared so the new
            // page must report ready before the drag pause or resume logic acts on it.
            fragment.tikTokParams.prepared = false
            fragment.tikTokParams.curIndex = position
            fragment.reportMediaImpression(position)
            fragment.resetWaitPrepare("stopLastVideo")
            fragment.refreshCurrentCard()
            val currentHost: DetailHost? = fragment.getCardAt(position)
            // The shared player is released when the new page has no card or only an invalid media
            // id.
            if (currentHost == null || currentHost.getMediaId() == DetailHelper.INVALID_MEDIA_ID) {
                PlayerManager.inst()!!.release()
            }
            // An ad card on the new page enables fling; any other page posts an ad card event on
            // the bus instead.
            if (currentHost != null && currentHost.getDetailController() != null && currentHost.getDetailController()
                    .hasShortVideoAd() && currentHost.getMedia() != null
            ) {
                if (fragment.detailLayoutHolder != null) {
                    (fragment.detailLayoutHolder as FlingLayoutController).updateFling(true)
                }
            } else {
                BusProvider.post(ShortVideoAdCardEvent(5000, true, false))
            }
            // Stale drag-pause state is cleared, and selectedPosition becomes -1 until the next
            // selection sets it.
            fragment.isPausedByDrag = false
            fragment.setCardState(4)
            fragment.selectedPosition = -1
        }
        if (fragment.luckyCatHolder != null) {
            fragment.luckyCatHolder.onAttach()
        }
        fragment.reportDeversionShow()
        val settings: SmallVideoSettings = SmallVideoSettings.instance
        val memoryOptimization: Boolean = settings.isMemoryOptimizationEnabled
        val imageMemoryOptimization: Boolean = settings.isImageMemoryOptimization
        // Fresco memory caches are cleared only when Fresco has been initialised, one of the
        // memory options is on, and the bitmap cache has grown by more than 15728640 bytes since
        // the last recorded size; for example a baseline of 10000000 and a current size of
        // 30000000 triggers it.
        if (FrescoUtils.hasFrescoInit && (memoryOptimization || imageMemoryOptimization)
            && (Fresco.getImagePipelineFactory()
            .getBitmapCountingMemoryCache().getSizeInBytes() - fragment.lastBitmapCacheSize > 15728640L)
        ) {
            // clear cache
            Fresco.getImagePipeline().clearMemoryCaches()
            // The baseline is reset to the size after clearing, so the next clear needs fresh
            // growth beyond the threshold.
            fragment.lastBitmapCacheSize = Fresco.getImagePipelineFactory().getBitmapCountingMemoryCache().getSizeInBytes().toLong()
        }
    }
}
