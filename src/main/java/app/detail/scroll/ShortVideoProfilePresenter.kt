/*
 * Drives a paged short-video list on a profile tab and keeps a detail page in step with it.
 * requestData and refreshData run repository fetches on TaskManager, and the results return
 * through weakHandler to handleMsg, which updates the adapter, cursor, hasMore and the footer
 * text. refreshData marks every active RequestState so that older results are dropped when they
 * arrive. The detail page asks for more items through DetailDataHolder bus events and gets batches
 * back as a DetailPlaylist through CallbackCenter. onCreate must run before anything touches
 * mProfileAdapter, and repository must be assigned from outside before any request.
 */
package app.detail.scroll

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.article.common.impression.ImpressionGroup
import com.bytedance.common.utility.UIUtils
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.frameworks.base.mvp.AbsMvpPresenter
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.api.ISmallVideoFeedService
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend
import com.bytedance.smallvideo.depend.ISmallVideoProfileDepend
import com.bytedance.smallvideo.depend.ISmallVideoUGCDepend
import com.bytedance.smallvideo.plugin.R
import com.bytedance.tiktok.base.util.TaskManager
import com.bytedance.tiktok.base.util.TiktokStateManager
import com.bytedance.ugc.ugcapi.profile.event.ProfileTabFilterActionEvent
import com.bytedance.ugc.ugcapi.profile.inter.IProfileTabFilterRefresh
import com.bytedance.ugc.ugcapi.profile.register.ProfileTabFilterEventRegister
import com.ss.android.account.app.social.ISpipeUserClient
import com.ss.android.account.model.BaseUser
import com.ss.android.action.impression.ImpressionHelper
import com.ss.android.article.base.feature.app.impression.TTImpressionManager
import com.ss.android.common.callback.CallbackCenter
import com.ss.android.common.callback.SSCallback
import com.ss.android.common.util.NetworkUtils
import com.ss.android.messagebus.BusProvider
import com.ss.android.messagebus.Subscriber
import com.tt.android.qualitystat.UserStat

import app.music.collection.LoadMoreListener
import app.feed.tiktok.ShortVideoCallbackTypes
import app.detail.list.FeedView
import app.detail.list.FooterView
import app.detail.request.ProfileVideoAdapter
import app.detail.request.RequestState
import app.detail.request.LoadState2
import app.profile.repository.ProfileRepository
import app.profile.report.ProfileQualityReportInfo
import app.event.model2.MonitorEvent
import app.event.model2.ReportSceneParams
import app.scene.UserScene
import app.scene.UserV2Scene
import app.detail.bundle.DetailReport
import app.detail.bundle.DetailTrackUtils
import lib.quality.stat.core.ReportManager
import app.player.CoroutineUtils
import detail.model.DetailDataHolder
import detail.model.DetailSyncHolder
import detail.listener.DetailStateListener
import d.c.d1.a.model.DetailAudioInfo
import d.c.d1.a.model.DetailMediaItem
import d.c.d1.a.model.DetailPlaylist
import app.api.error.ApiErrorException

import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.TimeoutException

import org.json.JSONException
import org.json.JSONObject

class ShortVideoProfilePresenter(context: Context?) : AbsMvpPresenter<FeedView>(context),
        PositionListener,
        WeakHandler.IHandler,
        LoadMoreListener,
        ISpipeUserClient,
        IProfileTabFilterRefresh
{
    // Footer row built with this presenter as its listener; load results switch its text between
    // loading, retry and no-more-content, and only the retry state makes it clickable.
    val footerView = FooterView(context, this)
    // Receiver passed to every TaskManager commit; the finished Callable result arrives in
    // handleMsg as msg.obj, with msg.what set to the id given at commit time.
    private val weakHandler = WeakHandler(this)
    private val tabFilterEventRegister = ProfileTabFilterEventRegister(this)
    // Tab-filter events are keyed by the current categoryName, so changing categoryName changes
    // which filter this presenter answers to.
    override val filterKey: String get() = categoryName
    // Footer-driven paging calls requestData(false), which returns its result under
    // loadMoreSilentMsg and does not push a batch to the detail page.
    override fun loadMore() = requestData(false)

    // Keeps requestData to one fetch at a time; refreshData ignores it, cancels whatever is
    // running and sets it again for its own request.
    private var isLoading = false
    var isVisibleToUser = false
    lateinit var repository: ProfileRepository
    lateinit var mProfileAdapter: ProfileVideoAdapter
    private var impressionManager: TTImpressionManager? = null
    private lateinit var feedImpressionGroup: ImpressionGroup
    // Set on every request start, even while hidden, so reportLoadEvent can measure elapsed load
    // time from it.
    private var loadStartTime = 0L
    // Pending quality report; handleLoadError and reportErrorState set it. reportLoadEvent clears
    // it only when the tab is visible, so a report from a hidden load waits for
    // onVisibilityChanged(true).
    private var errorInfo: ProfileQualityReportInfo? = null
    // Set when the detail page wanted more but no unsent batch existed; the next load result is
    // then forwarded to the detail page even if its request was silent.
    private var loadMoreRequested = false

    // Runs on typeDelete callbacks; args[0] must be the removed video's group id as a Long, and
    // any other type is ignored.
    private val videoDeletedCallback = SSCallback { args ->
        if (args != null && args.isNotEmpty()) {
            val id = args[0] as? Long
            if (id != null) {
                val index = mProfileAdapter.findPositionByGroupId(id)
                if (index >= 0) {
                    // notifyDataSetChanged is used when the list becomes empty; otherwise only the
                    // single removed row is animated out.
                    mProfileAdapter.mList.removeAt(index)
                    // loadIndex is decremented when an already sent item is removed so it stays in
                    // step with the shorter list.
                    if (index < mProfileAdapter.loadIndex) mProfileAdapter.loadIndex--
                    if (mProfileAdapter.mList.isEmpty()) mProfileAdapter.notifyDataSetChanged() else mProfileAdapter.notifyItemRemoved(index)
                }
                // Checked outside the found-index branch, so a delete of an unknown id still
                // switches an already empty list to the empty view.
                if (mProfileAdapter.mList.isEmpty()) {
                    footerView.footerView.visibility = View.GONE
                    mvpView?.showEmpty()
                }
            }
        }
        // The callback reports no result to CallbackCenter.
        null
    }

    // Page cursor sent by requestData; each successful result replaces it with that result's
    // lastLoadTime, and refreshData always starts from 0.
    var cursor: Long = 0
    // Once a result reports false, requestData returns immediately until a later successful result
    // sets it back.
    var hasMore = true
    var categoryLabel = ""
    var categoryName = ""
    var extraParams: JSONObject? = null
    var refreshToken = ""
    var pageTitle = ""
    var createTime: Long = 0

    // Lets the global ImpressionHelper pack this list's impressions; isClear decides whether the
    // manager also clears what it packed.
    private val impressionPackCallback = ImpressionHelper.PackImpressionsCallback { idClear, isClear ->
        if (isClear) impressionManager?.packAndClearImpressions()
        else impressionManager?.packImpressions()
    }

    // Registered in onPositionSelected; translates detail-page events, which carry a group id,
    // into list positions through findPositionByGroupId.
    private val stateListener = object : DetailStateListener {
        override fun onExit(detailInfo: DetailAudioInfo?) {
            // The group id is read from durationMs; a null detailInfo throws here.
            val id = detailInfo!!.durationMs
            val index = mProfileAdapter.findPositionByGroupId(id)
            if (index >= 0) {
                mvpView?.getItemAt(index)?.also { holder ->
                    UIUtils.setViewVisibility(holder.blankView, View.GONE)
                }
            }
            // Set whether or not the item was found, so the impression tracker re-checks visible
            // rows after the detail page closes.
            mProfileAdapter.impressionTracker.pendingCheck = true
        }

        // Rebuilds the transition JSON for the item and sends it back, so the detail page can
        // locate the matching cover in this list.
        override fun onNeedLocation(id: Long) {
            mProfileAdapter.findPositionByGroupId(id)
            val index = mProfileAdapter.findPositionByGroupId(id)
            if (index < 0) return
            buildShareInfo(index)?.also {
                ServiceManager.getService(ISmallVideoFeedService::class.java)
                        .sendLocationToShortVideoDetail(it)
            }
        }

        override fun onScaleStateChanged(show: Boolean, id: Long) {
            val index = mProfileAdapter.findPositionByGroupId(id)
            if (index >= 0) {
                mvpView?.getItemAt(index)?.also {
                    UIUtils.setViewVisibility(it.blankView, if (show) View.VISIBLE else View.GONE)
                }
            }
        }

        override fun onShortVideoScrolled(item: DetailMediaItem?) {
            val duration = item!!.duration
            // Only scroll events whose item duration is 21 or 20 move the list; all others are
            // ignored.
            if (duration == 21L || duration == 20L) {
                val videoId = item.mediaId
                val index = mProfileAdapter.findPositionByGroupId(videoId)
                if (index >= 0) {
                    mvpView?.scrollToPosition(index)
                }
            }
        }
    }

    // Each selection registers stateListener with TiktokStateManager before storing the transition
    // info for the tapped cell.
    override fun onPositionSelected(position: Int) {
        TiktokStateManager.getInstance().register(stateListener)
        buildShareInfo(position)?.also {
            DetailReport.getInstance().setImageInfo(it)
        }
    }

    // Returns null when the row's holder is not available or the cell has no thumbnail list.
    // Otherwise it builds transition JSON from the first thumbnail, the cover and blank views, the
    // row's bottom edge, the current list position and 1dp in pixels.
    fun buildShareInfo(position: Int): String? {
        val holder = mvpView?.getItemAt(position) ?: return null
        val cell = mProfileAdapter.getCellAt(position)
        val imageList = cell?.ugcVideoEntity?.raw_data?.thumb_image_list

        return if (imageList.isNullOrEmpty()) null
        else DetailTrackUtils.buildTransitionJson(
                holder.sdvCover,
                holder.blankView,
                cell?.ugcVideoEntity?.raw_data?.thumb_image_list?.get(0),
                null,
                holder.itemView.bottom,
                mvpView?.getCurrentPosition() ?: 0,
                UIUtils.dip2Px(context, 1f).toInt()
        )
    }

    // Order matters: the impression manager and group must exist before the adapter, which takes
    // both. Creating the adapter here is what makes mProfileAdapter usable by the bus and callback
    // handlers registered afterwards.
    override fun onCreate(extras: Bundle?, savedInstanceState: Bundle?) {
        super.onCreate(extras, savedInstanceState)
        createTime = System.currentTimeMillis()
        val service = ServiceManager.getService(ISmallVideoProfileDepend::class.java)
        impressionManager = service.getFeedImpressionManager(context.applicationContext, 14)
        feedImpressionGroup = ProfileShortVideoImpressionGroup()
        mProfileAdapter = ProfileVideoAdapter(createTime, this, impressionManager, feedImpressionGroup)
        ImpressionHelper.getInstance().registerOnPackImpressionsCallback(impressionPackCallback)
        BusProvider.register(this)
        CallbackCenter.addCallback(ShortVideoCallbackTypes.typeDelete, videoDeletedCallback)
        ServiceManager.getService(ISmallVideoUGCDepend::class.java)
            .registerActionMonitor(getContext(), this)
    }

    // Undoes onCreate's registrations and saves any impressions still held by the manager; the
    // tab-filter register is handled separately in onResume/onStop.
    override fun onDestroy() {
        super.onDestroy()
        BusProvider.unregister(this)
        impressionManager?.also {
            ImpressionHelper.getInstance().saveImpressionData(it.packAndClearImpressions())
        }
        CallbackCenter.removeCallback(ShortVideoCallbackTypes.typeDelete, videoDeletedCallback)
        ServiceManager.getService(ISmallVideoUGCDepend::class.java)
                .unRegisterActionMonitor(getContext(), this)
    }

    // Bus event from the detail page; counts and flags are copied only for videos this list holds.
    @Subscriber
    private fun onTiktokSyncData(event: DetailSyncHolder) {
        val model = event.model
        if (model != null
            && mProfileAdapter.findPositionByGroupId(model.videoID) >= 0) {
            mProfileAdapter.updateVideoAction(
                    model.videoID,
                    model.userDigg,
                    model.diggCount,
                    model.commentCount,
                    model.playCount,
                    model.userRepin)
        }
    }

    override fun onUserLoaded(error: Int, user: BaseUser?) = Unit

    // Pushes the changed follow relation of the user into the adapter's cells.
    override fun onUserActionDone(error: Int, action: Int, user: BaseUser?) {
        user?.also { mProfileAdapter.updateUserRelation(it) }
    }

    // May run before onCreate, so autoplay is toggled only once the adapter exists. The scene's
    // visible and invisible markers are always sent, tagged with TAB and categoryName.
    fun onVisibilityChanged(isVisibleToUser: Boolean, recyclerView: RecyclerView?) {
        fun curScene() = UserV2Scene.TAB to categoryName

        this.isVisibleToUser = isVisibleToUser
        val recycler = recyclerView
        if (::mProfileAdapter.isInitialized) {
            mProfileAdapter.setAutoPlay(isVisibleToUser, recycler)
        }

        if (isVisibleToUser) {
            UserStat.onSceneVisible(UserScene.ShortVideo)
            val (tabScene, label) = curScene()
            ReportManager.sceneVisible(CoroutineUtils.toSceneInfo(ReportSceneParams(tabScene, label)))

            // Flushes a report held back while hidden. Because endTime is passed as the start
            // time, its load time comes out near 0 ms.
            if (errorInfo != null) {
                val endTime = SystemClock.elapsedRealtime()
                reportLoadEvent(endTime, mProfileAdapter.itemCount == 0)
            }
        } else {
            UserStat.onSceneInvisible(UserScene.ShortVideo)
            val (tabScene, label) = curScene()
            ReportManager.sceneInvisible(CoroutineUtils.toSceneInfo(ReportSceneParams(tabScene, label)))
        }
    }

    // Closes the scene event opened by startSceneEvent; both only report while the tab is visible.
    private fun endSceneEvent() {
        if (isVisibleToUser) {
            UserStat.onEventEnd(UserScene.ShortVideo)

            ReportManager.report(CoroutineUtils.toSceneInfo(ReportSceneParams(UserV2Scene.TAB, categoryName)), MonitorEvent().apply { setExtra(null as JSONObject?) })
        }
    }

    private fun startSceneEvent() {
        loadStartTime = SystemClock.elapsedRealtime()
        if (isVisibleToUser) {
            UserStat.onEventStart(UserScene.ShortVideo)

            ReportManager.start(CoroutineUtils.toSceneInfo(ReportSceneParams(UserV2Scene.TAB, categoryName)), MonitorEvent().apply { setExtra(null as JSONObject?) })
        }
    }

    // Message ids: refreshData commits with 1, and requestData commits with 2 when it must notify
    // the detail page and 3 otherwise.
    private val refreshMsg = 1
    private val loadMoreMsg = 2
    private val loadMoreSilentMsg = 3

    override fun onTabFilterAction(event: ProfileTabFilterActionEvent) = Unit

    // Impression counting stops while the screen is paused and restarts in onResume.
    override fun onPause() {
        super.onPause()
        val impMgr = impressionManager
        impMgr?.pauseImpressions()
    }

    override fun onResume() {
        super.onResume()
        impressionManager?.resumeImpressions()
        // Tab-filter listening lasts from resume until onStop.
        BusProvider.register(tabFilterEventRegister)
    }

    override fun onStop() {
        BusProvider.unregister(tabFilterEventRegister)
    }

    // The event is tied to this presenter when its publishTime equals createTime, the same value
    // sent back as lastPlayedId. Its duration must also be 21 or 20.
    @Subscriber
    fun onLoadMoreFromDetailPage(event: DetailDataHolder) {
        if (event.data?.publishTime == createTime
                && (event.data?.duration == 21L || event.data?.duration == 20L)) {

            // Next batch of items not yet sent to the detail page.
            val group = mProfileAdapter.nextBatchJson()

            // With nothing unsent but more on the server, it fetches first; handleLoadResult then
            // sends the batch because loadMoreRequested is set.
            if (group.isEmpty() && hasMore) {
                loadMoreRequested = true
                requestData(true)
            } else {
                // True while unsent items remain. For example, hasMore false with loadIndex 10 and
                // 15 items still gives true.
                val hasMoreNew = hasMore || mProfileAdapter.loadIndex < mProfileAdapter.itemCount
                notifyLoadMore(group, hasMoreNew, false)
            }
        }
    }

    private fun checkNetworkAvailable(context: Context): Boolean {
        return ServiceManager.getService(ISmallVideoCommonDepend::class.java)
                .isNetworkAvailable(context)
    }

    // Does nothing while a fetch is running or once hasMore is false. The RequestState is kept in
    // activeRequests so refreshData can mark and cancel it. If the state was marked before the
    // fetch returned, the Callable cancels the result and delivers null instead.
    fun requestData(notify: Boolean) {
        if (isLoading || !hasMore) return

        isLoading = true
        val state = RequestState()
        repository.activeRequests.add(state)
        TaskManager.inst().commit(weakHandler, Callable<Any?> {
            val result = repository.fetchProfileData(cursor, extraParams, state)
            // The request was cancelled while loading: the result is discarded.
            if (state.inFlight.get()) {
                repository.cancelRequest(result)
                return@Callable null
            }
            result
        }, if (notify) loadMoreMsg else loadMoreSilentMsg)
        // Starts timing after the commit; loadStartTime is the base for any error report on this
        // load.
        startSceneEvent()
    }

    // Sends a batch to the detail page: urls carries the items, isLoop the has-more flag and
    // isShuffle the error flag. lastPlayedId carries createTime, which the detail page echoes back
    // as publishTime.
    private fun notifyLoadMore(result: List<String>, hasMore: Boolean, error: Boolean) {
        CallbackCenter.notifyCallback(ShortVideoCallbackTypes.typeTransInfoIn,
            DetailPlaylist().apply {
            this.urls = result
            this.isLoop = hasMore
            this.isShuffle = error
            lastPlayedId = createTime
            playlistId = "notifyProfileNativeLoadMoreData"
        })
    }

    // Dispatches results by message id. Refresh results are handled inline; the two load-more ids
    // differ only in whether the detail page is notified.
    override fun handleMsg(msg: Message) {
        if (msg.what == refreshMsg) {
            val state = msg.obj as? LoadState2
            if (state != null) {
                // A result marked by a later refresh is dropped without touching isLoading, which
                // now belongs to that newer request.
                if (state.request?.inFlight?.get() == true) {
                    repository.cancelRequest(state)
                    return
                }

                mvpView?.setRefreshing(false)
                val itemsEmpty = state.items.isEmpty()
                val noContent: Boolean
                // A result with refreshing false takes the error path; the list is left unchanged
                // and loading is re-enabled only when it is empty.
                if (!state.refreshing) {
                    noContent = mProfileAdapter.itemCount == 0
                    if (noContent) mvpView?.setLoadMoreEnabled(true)
                    if (isVisibleToUser) {
                        UserStat.reportError(UserScene.ShortVideo, "Display", !checkNetworkAvailable(context))
                    }
                    handleLoadError(state, noContent)
                } else {
                    // Success: cursor and hasMore advance to the server's values before the cells
                    // are added.
                    hasMore = state.hasMore
                    cursor = state.lastLoadTime
                    mProfileAdapter.addCells(state.items)
                    mvpView?.setLoadMoreEnabled(false)

                    noContent = mProfileAdapter.itemCount == 0
                    if (hasMore) {
                        footerView.footerView.isClickable = false
                        footerView.footerView.text = footerView.context.getString(R.string.ss_loading)
                    } else {
                        if (noContent) {
                            mvpView?.hideLoading()
                        } else {
                            footerView.footerView.isClickable = false
                            footerView.footerView.text = footerView.context.getString(R.string.smallvideo_no_more_content)
                        }
                    }

                    // A successful but empty page is still reported, as server_error.
                    if (itemsEmpty) {
                        reportErrorState("server_error", noContent)
                    }
                }
            }

            // Also reached when msg.obj is null, from a Callable cancelled before returning, so
            // the loading flag is released in that case too.
            endSceneEvent()
            isLoading = false
        } else if (msg.what == loadMoreMsg) {
            handleLoadResult(msg.obj, true)
        } else if (msg.what == loadMoreSilentMsg) {
            handleLoadResult(msg.obj, false)
        }
    }

    // When the detail page is waiting, the flag is cleared and the method re-enters itself with
    // notify true. The inner call then skips this branch and handles the result once.
    private fun handleLoadResult(obj: Any?, notify: Boolean) {
        if (loadMoreRequested) {
            loadMoreRequested = false
            handleLoadResult(obj, true)
        } else {
            (obj as? LoadState2)?.also { result ->
                if (result.request?.inFlight?.get() == true) {
                    repository.cancelRequest(result)
                    return
                }

                // A result with refreshing false is the failed case. The footer becomes a
                // clickable retry unless the list is still empty, in which case the view's
                // load-more is re-enabled instead.
                val requestMore = !result.refreshing
                val noContent = result.items.isEmpty()
                if (requestMore) {
                    val initLoad = mProfileAdapter.itemCount == 0
                    if (initLoad) mvpView?.setLoadMoreEnabled(true)
                    else {
                        footerView.footerView.isClickable = true
                        footerView.footerView.text = footerView.context.getString(R.string.smallvideo_retry_des)
                    }
                    if (isVisibleToUser) {
                        UserStat.reportError(UserScene.ShortVideo, "Display", !checkNetworkAvailable(context))
                    }
                    handleLoadError(result, initLoad)
                } else {
                    cursor = result.lastLoadTime
                    hasMore = result.hasMore
                    mProfileAdapter.addCells(result.items)
                    if (hasMore) {
                        footerView.footerView.isClickable = false
                        footerView.footerView.text = footerView.context.getString(R.string.ss_loading)
                    } else {
                        footerView.footerView.isClickable = false
                        footerView.footerView.text = footerView.context.getString(R.string.smallvideo_no_more_content)
                    }
                    if (notify) {
                        // Only reached in the success branch, so requestMore, the error flag, is
                        // always false here.
                        notifyLoadMore(mProfileAdapter.nextBatchJson(), hasMore || mProfileAdapter.loadIndex < mProfileAdapter.itemCount, requestMore)
                    }

                    if (noContent) {
                        // The condition is true exactly when the adapter holds no items.
                        reportErrorState("server_error", noContent && mProfileAdapter.itemCount == 0 || mProfileAdapter.itemCount == 0)
                    }
                }

                endSceneEvent()
            }
        }

        // Released on every path except the refresh-cancelled early return above.
        isLoading = false
    }

    // Marks every tracked request and cancels its network call if not already cancelled, so their
    // late results are discarded. It then fetches from cursor 0 and sets isLoading even if a load
    // was running.
    fun refreshData() {
        if (isLoading) {
            for (requestState in repository.activeRequests) {
                requestState.inFlight.set(true)
                val call = requestState.call
                if (call != null && !call.isCanceled) {
                    requestState.call?.cancel()
                }
            }
        }

        isLoading = true
        mvpView?.setLoadMoreEnabled(false)
        mvpView?.setRefreshing(true)
        val state = RequestState()
        repository.activeRequests.add(state)
        TaskManager.inst().commit(weakHandler, Callable<Any?> {
            val result = repository.fetchProfileData(0L, extraParams, state)
            // The request was cancelled while loading: the result is discarded.
            if (state.inFlight.get()) {
                repository.cancelRequest(result)
                return@Callable null
            }
            result
        }, refreshMsg)
        startSceneEvent()
    }

    // Builds errorInfo and reports it. The error counts as a network error when the device is
    // offline, or on no-network, timeout, or IOException other than HttpResponseException. If
    // context is null, errorInfo becomes null and nothing is reported.
    private fun handleLoadError(obj: LoadState2, isDataEmpty: Boolean) {
        errorInfo = context?.let { context ->
            val data = obj.error
            var isNetworkError = !NetworkUtils.isNetworkAvailable(context)
            if (data is NetworkNotAvailabeException || data is TimeoutException
                || (data is IOException && data !is HttpResponseException)) {
                isNetworkError = true
            }

            val reason: String
            val code: Int
            // Without an exception the failure is treated as a server error, carrying the code the
            // result reported.
            if (data == null) {
                reason = "server_error"
                code = obj.errorCode
            } else {
                reason = when {
                    isNetworkError -> "no_network_error"
                    data is JSONException -> "parse_data_error"
                    else -> "request_error"
                }
                code = if (data is HttpResponseException) {
                    data.statusCode
                } else if (data is ApiErrorException) {
                    // For an API error the code comes from base.net_error in the JSON response
                    // body when nonzero. For example, a body whose base has net_error 0, an
                    // unparsable body or an empty body all fall back to errorCode().
                    val base = if (!TextUtils.isEmpty(data.responseBody())) {
                        try {
                            JSONObject(data.responseBody()).optJSONObject("base")
                        } catch (e: JSONException) {
                            null
                        }
                    } else {
                        null
                    }
                    val net_error = base?.optInt("net_error") ?: 0
                    if (net_error != 0) net_error else data.errorCode()
                } else {
                    // Other exceptions get fixed codes: -106 for no network, 1001 for everything
                    // else.
                    if (data is NetworkNotAvailabeException) -106 else 1001
                }
            }
            ProfileQualityReportInfo(isNetworkError, reason, code)
        }
        reportLoadEvent(loadStartTime, isDataEmpty)
    }

    // Used for successful loads that returned nothing; the network flag comes from the common
    // depend service, not from an exception.
    private fun reportErrorState(reason: String, isDataEmpty: Boolean) {
        val isNetworkAvailable = checkNetworkAvailable(context)
        errorInfo = ProfileQualityReportInfo(!isNetworkAvailable, reason)
        reportLoadEvent(loadStartTime, isDataEmpty)
    }

    // While hidden, nothing is sent and errorInfo stays set. When visible, it reports the elapsed
    // milliseconds since startTime with the stored reason, code and description, isDataEmpty and a
    // fixed total of -1, scoped to TAB and categoryName, and then clears errorInfo.
    private fun reportLoadEvent(startTime: Long, isDataEmpty: Boolean) {
        if (!isVisibleToUser) return

        errorInfo?.let { errorInfo ->
            val loadTime = (SystemClock.elapsedRealtime() - startTime).toInt()

            val scene = UserV2Scene.TAB
            val label = categoryName
            val isNetworkError = errorInfo.isNetworkError
            val reason = errorInfo.reason
            val code = errorInfo.code
            val description = errorInfo.description

            val extra = MonitorEvent().apply {
                setReason(reason); setErrorCode(code); setDescription(description);
                putExtra("isDataEmpty", isDataEmpty);
                putExtra("toutiaoTotalNumber", -1L);
            }

            val event = MonitorEvent().apply {
                setExtra(extra); setNetworkError(isNetworkError); setScene(CoroutineUtils.toSceneInfo(ReportSceneParams(scene, label)));
                duration = loadTime
            }
            ReportManager.reportError(event)
        }
        errorInfo = null
    }
}
