/*
 * Runs an immersive small-video category page on top of TikTokFragment. Becoming visible or
 * invisible sets or clears the visibility hint, resumes or pauses the page, logs an enter or leave
 * event with JSON extras, and notifies the main depend service. Load results report cold-start
 * nodes and load-more outcomes to the common depend service. On the first successful load with a
 * ready surface, playback is tried through onPageSelected2. initViews raises a player reference
 * count that onDestroyView lowers. It also configures the pager's swipe behaviour from the head of
 * the slide-up queue, falling back to app settings.
 */
package app.detail.guide2

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import app.deeplink.SlideUpConfigManager
import app.resume.ViewPagerResumeCallback
import app.settings.SmallVideoSettings
import com.android.bytedance.search.dependapi.SearchDependApi
import com.bytedance.android.standard.tools.ui.UIUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.smallvideo.api.ITLogService
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend
import com.bytedance.smallvideo.settings.TiktokAppSettings
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.ugc.detail.DetailHelper
import com.ss.android.ugc.detail.R
import com.ss.android.ugc.detail.detail.model.Media
import com.ss.android.ugc.detail.detail.ui.ShortVideoDetailErrorLayout
import com.ss.android.ugc.detail.detail.widget.VerticalViewPager
import com.ss.android.ugc.detail.feed.FeedDataManager
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment
import com.ss.android.ugc.detail.refactor.ui.TikTokRelativeLayout
import com.ss.android.ugc.detail.util.DetailEventUtil
import com.ss.android.ugc.detail.video.PlayerManager
import org.json.JSONException
import org.json.JSONObject

class ImmerseCategoryFragment : TikTokFragment(), ViewPagerResumeCallback {

    /**
     * Stays true until the pre-draw listener from initUserClient reports the first frame with
     * ISmallVideoMainDepend available. Once it is false, later initUserClient calls register no
     * listener.
     */
    @JvmField
    var firstFrameDrawPending = true

    init {
        // Set during construction, so it is already true before onCreate or any other lifecycle
        // callback of this fragment runs.
        isSingleEntrySmallVideo = true
    }

    override fun onPageSelected2(from: Int) {
        super.onPageSelected2(from)
        // Without a slide guide helper only the base work runs. tryShowGuide(false) is evaluated
        // before isPrimaryPage, so the guide is attempted even on a non-primary page. Auto-play is
        // only ever switched on here, never off.
        val helper = slideGuideHelper ?: return
        if (helper.tryShowGuide(false) && isPrimaryPage) {
            autoPlayEnabled = true
        }

        if (helper.isForceGuideVisible) {
            autoPlayEnabled = true
        }
    }

    override fun getErrorLayout(): ShortVideoDetailErrorLayout {
        // Keeps the base layout in the errorLayout field and reapplies the loading type on every
        // call, so each caller gets the same configured instance.
        val errorLayout = super.getErrorLayout()
        this.errorLayout = errorLayout
        errorLayout.setLoadingType(1)
        return errorLayout
    }

    /**
     * 生命周期相关——离场，页面不可见
     */
    override fun onPageSelected(mode: Int) {
        // Clears the hint and pauses only when needed, so repeated calls do not pause twice.
        if (userVisibleHint) {
            userVisibleHint = false
        }
        if (isPageResumed) {
            onPauseInternal()
        }

        resetWaitPrepare("onUnsetAsPrimaryPage")

        // isDataReady records whether media were cached at the moment of leaving. position is
        // "confirmed" when isPrivateApiEnabled is true and "private" otherwise.
        val dataReady = hasMediaInCache()
        val visibility = if (isPrivateApiEnabled) "confirmed" else "private"
        val extra = JSONObject().apply {
            // A JSONException is swallowed, so the event is still logged with whatever fields were
            // put before it.
            try {
                put("position", visibility)
                put("isDataReady", dataReady)
            }catch (e:JSONException){

            }

        }
        AppLogNewUtils.onEventV3("immerse_small_video_leave", extra)

        // The immerse-specific leave hook runs first. When the event manager is enabled, buffered
        // events are flushed next, and the generic unset hook gets the activity last.
        val depend = ServiceManager.getService(ISmallVideoMainDepend::class.java)
        depend.onImmerseCategoryUnsetAsPrimaryPage(context)
        if (SmallVideoSettings.tiktokAppSettings.getDemandConfig().eventManagerEnabled) {
            flushEvents()
        }
        depend.onUnsetAsPrimaryPage(this.activity)
    }

    override fun handleBackPress() {
        // Back presses do nothing while the category is inactive. Under a bottom bar they open the
        // more action instead of the base handling.
        if(!isCategoryActive)return

        if (params.isUseUnderBottomBar) {
            onMoreClick()
        }else {
            super.handleBackPress()
        }
    }

    override fun updateErrorLayout(errorLayout: ShortVideoDetailErrorLayout?) {
        // Retry state is read before hideAll, so the choice reflects what was visible before
        // hiding. A null adapter or a nonzero realCount leaves everything hidden.
        val retryShowing = errorLayout?.isRetryShowing == true
        errorLayout?.hideAll()
        if (errorLayout != null && detailPagerAdapter?.realCount == 0) {
            if (retryShowing) {
                errorLayout.showRetry()
            } else {
                errorLayout.showLoading()
            }
        }
    }

    override fun onLoadFailed(
        error: Exception?,
        hasMore: Boolean,
        isLoadPre: Boolean,
        hasMorePre: Boolean,
        isPullToRefresh: Boolean
    ) {
        // Runs the base first. When the common depend is absent, no cold-start node or failure
        // report is sent.
        super.onLoadFailed(error, hasMore, isLoadPre, hasMorePre, isPullToRefresh)
        val depend = ServiceManager.getService(ISmallVideoCommonDepend::class.java)
        if (depend != null) {
            depend.addImmerseCategoryColdStartCostNode("load_more_end")
            depend.onImmerseCategoryLoadMore(false, "load_more_error", isCategoryActive)
        }
    }

    override fun onLoadSucceeded(
        result: List<Media>?, success: Boolean, hasMore: Boolean,
        hasMorePre: Boolean, isLoadPre: Boolean, isPullToRefresh: Boolean
    ) {
        // Captured before super.onLoadSucceeded, so it reflects whether any media id had been set
        // before this result was applied.
        val firstLoad = currentMediaId == DetailHelper.INVALID_MEDIA_ID
        super.onLoadSucceeded(
            result, success, hasMore, hasMorePre, isLoadPre, isPullToRefresh
        )

        // Uses the same cold-start node name as the failure path and reports success with an empty
        // reason.
        ServiceManager.getService(ISmallVideoCommonDepend::class.java)?.let {
            it.addImmerseCategoryColdStartCostNode("load_more_end")
            it.onImmerseCategoryLoadMore(true, "", isCategoryActive)
        }

        if (firstLoad) {
            // Logs the time since createTime (for example, created at 1000 ms and now 1350 ms logs
            // 350). It logs hash 0 when no holder exists. Playback is retried only when the
            // holder's surface is available.
            val viewHolder = getCurrentDetailViewHolder()
            ServiceManager.getService(ITLogService::class.java).d(
                "preRender",
                StringBuilder(
                    "TikTokFragment tryPlayOnLoadMoreSuccess:"
                )
                    .append(System.currentTimeMillis() - createTime)
                    .append(" hashCode:").append(viewHolder?.hashCode() ?: 0)
                    .append("    tikTokDetailViewHolder.isTextureAvailable() = ")
                    .append(viewHolder != null && viewHolder.surfaceAvailable)
                    .toString()
            )
            if (viewHolder != null && viewHolder.surfaceAvailable) {
                onPageSelected2(6)
            }
        }

        // Fetches the search text on every load more, or once every searchTextLoadMoreCount loads.
        val counter = statsCounter
        val searchDepend = ServiceManager.getService(SearchDependApi::class.java)
        if (searchDepend != null) {
            // For example, with a count of 3 the shared statsCounter goes 1, 2, 3, and the third
            // load fetches and resets it to 0. A count of 0 fetches every time without touching
            // the counter.
            val searchTextLoadMoreCount = searchDepend.getSearchTextLoadMoreCount()
            if (searchTextLoadMoreCount == 0) {
                searchDepend.fetchSearchText("feed", "hotsoon_video", 3)
            } else if (++counter.mCounter >= searchTextLoadMoreCount) {
                counter.mCounter = 0
                searchDepend.fetchSearchText("feed", "hotsoon_video", 3)
            }
        }
    }

    override fun initViews(contentView: View?, savedInstanceState: Bundle?) {
        super.initViews(contentView, savedInstanceState)
        // Left slide is disabled only when the pager is a VerticalViewPager.
        if (viewPager is VerticalViewPager) {
            (viewPager as VerticalViewPager).setEnableLeftSlide(false)
        }

        // peek reads the queue head without removing it. An empty queue or a null value on the
        // head falls back to the TiktokAppSettings slide-up config, and the minimum velocity
        // follows the same rule.
        viewPager.setFlingDistance( SlideUpConfigManager.getInstance().slideQueue.peek()?.flingDistanceOnVerticalImmerse ?: SettingsManager.obtain(TiktokAppSettings::class.java).getSlideUpConfig().flingDistanceOnVerticalImmerse)
        viewPager.setMinimumVelocity(SlideUpConfigManager.getInstance().slideQueue.peek()?.minVelocityOnVerticalImmerse ?: SettingsManager.obtain(TiktokAppSettings::class.java).getSlideUpConfig().minVelocityOnVerticalImmerse)

        // Paired with the decrease in onDestroyView, so each view creation must be matched by one
        // view destruction.
        PlayerManager.inst()!!.increaseImmersePlayRefCount()
        UIUtils.setViewVisibility(findView(R.id.immerse_top_mask), View.VISIBLE)
        // Root layout touches are routed to the fragment's dispatchTouchEvent, and its result is
        // returned as-is.
        rootLayout.setTouchEventCallback(object :TikTokRelativeLayout.TouchEventCallback{
            override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
                return this@ImmerseCategoryFragment.dispatchTouchEvent(event)
            }
        })
        // Adapter state saving is turned off. With no items, loading is shown at once.
        detailPagerAdapter.stateSaveEnabled = false
        if(detailPagerAdapter.realCount==0){
            getErrorLayout().showLoading()
        }


        // Marks the same queue head read above as guide-shown with swipe guide disabled. Nothing
        // happens on an empty queue.
        SlideUpConfigManager.getInstance().slideQueue.peek()?.apply {
            swipeGuideDisabled = true
            guideShown = true
        }
    }

    override fun initUserClient() {
        super.initUserClient()
        if (!firstFrameDrawPending) return
        // The listener removes itself only when the main depend resolves. Otherwise it stays
        // attached and retries on the next pre-draw. Returning true never cancels the draw.
        detailContainer.getViewTreeObserver()
            .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    val depend = ServiceManager.getService(ISmallVideoMainDepend::class.java)
                    if (depend != null) {
                        detailContainer.viewTreeObserver.removeOnPreDrawListener(this)
                        depend.onImmerseCategoryFirstFramePreDraw(detailContainer.context)
                        this@ImmerseCategoryFragment.firstFrameDrawPending = false
                    }
                    return true
                }
            })
    }

    override fun onPageResume() {
        super.onPageResume()
        // On resume, auto-play is switched on while the forced guide is visible; it is never
        // switched off here.
        if (this.slideGuideHelper.isForceGuideVisible) {
            this.autoPlayEnabled = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The creation event carries no params and is followed by a cold-start node.
        AppLogNewUtils.onEventV3("immerse_small_video_create_fragment", null)
        ServiceManager.getService(ISmallVideoCommonDepend::class.java)
            .addImmerseCategoryColdStartCostNode("tiktok_fragment_onCreate")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Balances the increase in initViews. It then saves the host's media id, if a host exists,
        // and the player position as an Int for a later immersive start. Finally it passes the
        // detail type and the media id at currentPosition to deleteFeedItemPrevious.
        PlayerManager.inst()!!.decreaseImmersePlayRefCount()
        detailHost?.let { host ->
            DetailHelper.setImmerseSmallVideoMediaId(host.mediaId)
        }
        DetailHelper.setImmerseSmallVideoStartDuration(PlayerManager.inst()!!.currentPosition.toInt())
        FeedDataManager.inst()
            .deleteFeedItemPrevious(this.params.detailType, this.detailPagerAdapter.getMediaIdAt(currentPosition))
    }

    override fun updateStatusBarOffsets() {
        super.updateStatusBarOffsets()
        // Runs after the base computes offsets and zeroes both height reductions, overriding the
        // base values.
        params.let { params ->
            params.needDecreaseStatusBarHeight = 0
            params.needDecreaseCommentBarHeight = 0
        }
    }

    /**
     * 生命周期相关——进场，页面可见
     */
    override fun onItemShown(mode: Int) {
        // Mirrors the leave path: the hint is set and the page resumes only if it is not already
        // resumed.
        if (!userVisibleHint) {
            userVisibleHint = true
        }
        checkNetworkAlert()
        if (!isPageResumed) {
            onResumeInternal()
        }
        // The start event is reported at most once per fragment, guarded by hasReportedStart.
        // firstGroupId is recorded from the media before reporting.
        if (params.media != null && !hasReportedStart) {
            val media = params.media
            params.firstGroupId = media!!.groupID
            DetailEventUtil.mocVideoPlayEvent(
                media,
                params,
                274
            )
            this.hasReportedStart = true
        }
        val visibility = if (isPrivateApiEnabled) "confirmed" else "private"

        val extra = JSONObject().apply {
            try {
                // is_cold_start is added only when the common depend service is available.
                val commonDepend = ServiceManager.getService(ISmallVideoCommonDepend::class.java)
                if (commonDepend != null) {
                    put("is_cold_start", commonDepend.isBeforeGoBackground())
                }
                put("position", visibility)
            }catch (e:JSONException){

            }
        }
        AppLogNewUtils.onEventV3("immerse_small_video_enter", extra)

        val depend = ServiceManager.getService(ISmallVideoMainDepend::class.java)
        depend.onImmerseCategorySetAsPrimaryPage(context)
        // Pairs with flushEvents on leave; both run only while the event manager is enabled.
        if (SmallVideoSettings.tiktokAppSettings.getDemandConfig().eventManagerEnabled) {
            depend.getSmallVideoEventManger().onCategoryEnter()
        }
    }

    override fun onPrepareStage(step: Int) {
        // Reports the step with false and records a try_play node. Nothing is sent when the
        // service is absent.
        ServiceManager.getService(ISmallVideoCommonDepend::class.java)?.let {
            it.reportTryPlayStep(step, false)
            it.addImmerseCategoryColdStartCostNode("try_play")
        }
    }

    override fun getEnterCategory(): String {
        return "immerse_category_"
    }

    override fun getCategoryName3(): String {
        return "hotsoon_video"
    }
    /**
     * Refresh clicks are ignored on this page.
     */
    override fun handleRefreshClick(triggerType: Int) {}
}
