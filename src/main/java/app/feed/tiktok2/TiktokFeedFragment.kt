package app.feed.tiktok2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.OverScroller
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.annotation.NonNull
import androidx.core.widget.ScrollerCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import video.feed.api.RecommendSwitchListener
import lib.core.tiktok.depend.refresh.PullFeedRefreshEventCallback
import app.feed.SpacingItemDecoration
import app.feed.adapter.TiktokFeedAdapter
import app.feed.holder.VideoCardHolder
import app.feed.presenter.TiktokFeedPresenter
import app.feed.settings.SmallVideoSettings
import app.feed.util.FeedLayoutConfig
import app.shortvideo.category.ShortVideoDataSync
import app.feed.view.TiktokFeedView

import com.android.bytedance.search.dependapi.SearchDependApi
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.android.ttdocker.cellref.CellRefEntity
import com.bytedance.article.common.model.feed.CtrlFlag
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.StringUtils
import com.bytedance.common.utility.UIUtils
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.common.utility.reflect.Reflect
import com.bytedance.frameworks.baselib.network.http.util.TaskInfo
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder
import com.bytedance.framwork.core.monitor.MonitorUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.services.account.api.IAccountService
import com.bytedance.smallvideo.api.ISmallVideoFeedService
import com.bytedance.smallvideo.depend.IRecommendSwitchDepend
import com.bytedance.smallvideo.depend.ISmallVideoBaseDepend
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend
import com.bytedance.smallvideo.feed.HuoshanEventParams
import com.bytedance.smallvideo.feed.R
import com.bytedance.smallvideo.feed.settings.SmallVideoFeedLocalSetting
import com.bytedance.smallvideo.feed.utils.TiktokPublisherUtils
import com.bytedance.tiktok.base.listener.ITiktokStateChangeListener
import com.bytedance.tiktok.base.model.ShortVideoDataSyncModel
import com.bytedance.tiktok.base.util.TiktokStateManager
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.recyclerview.ExtendRecyclerView
import com.ss.android.article.base.utils.JsonBuilder
import com.ss.android.common.applog.AppLog
import com.ss.android.common.callback.CallbackCenter
import com.ss.android.common.callback.CallbackCenterConstantData
import com.ss.android.common.callback.SSCallback
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.common.lib.MobClickCombiner
import com.ss.android.common.view.flipimageview.FlipImageView
import com.ss.android.messagebus.BusProvider
import com.ss.android.messagebus.Subscriber
import com.ss.android.night.NightModeManager
import com.ss.android.ugc.detail.detail.model.BaseUGCVideoCell
import com.ss.android.ugc.detail.detail.model.UGCVideoCell
import com.tt.android.qualitystat.UserStat

import feedcore.monitor.PageLoadMonitor
import feedcore.monitor.PageLoadRunnable
import feedcore.pager.PagerLifecycleHelper
import feedcore.pager.SelectablePage

import news.util.FeedHelper

import detail.model.DetailDataHolder
import shortvideo.base.event.FeedPullEndEvent
import shortvideo.base.event.FeedPullStartEvent
import detail.model.DetailSyncHolder
import d.c.d1.a.model.DetailAudioInfo
import d.c.d1.a.model.DetailMediaItem
import d.c.d1.a.model.DetailVideoInfo
import d.c.d1.a.model.DetailPlaylist
import shortvideo.base.util.DetailParamsHolder
import shortvideo.base.util.DetailUtils
import app.detail.bundle.DetailTracker

import ui.event.AppBackgroundSwitchEvent
import ui.feed.FeedActionHelper
import ui.feed.header.CategoryHeaderLayout
import app.detail.model.LayoutConfig
import ui.feed.touch.FeedItemTouchCallback
import ui.feed.touch.FeedItemTouchListener
import ui.network.NetworkStatusMonitor
import ui.toast.ToastDialog

import widget.overscroll.OverScrollController
import app.recycler.overscroll.OverScrollListener
import app.recycler.overscroll.OverScrollRecyclerView
import widget.overscroll.OverScrollViewTarget

import java.lang.ref.WeakReference
import java.util.EnumSet

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements SelectablePage so a pager can call onSelected and onUnselected, and TiktokFeedView so
 * the presenter can call showRefreshingState; handleItemClick registers the fragment with
 * TiktokStateManager as a state-change listener right before starting a detail activity.
 */
open class TiktokFeedFragment : BasePage<TiktokFeedPresenter>(),
        SelectablePage,
        TiktokFeedView,
        ITiktokStateChangeListener {

    companion object {
        @JvmField
        val DEFAULT_STATE = 0
    }

    @JvmField var mainDepend: ISmallVideoMainDepend? = null
    @JvmField var taskInfo: TaskInfo? = null
    @JvmField var fpsMonitor: DetailTracker? = null
    @JvmField var categoryLayout: View? = null
    @JvmField var publisherLayout: View? = null
    @JvmField var publisherFlipView: FlipImageView? = null
    @JvmField var publisherText: TextView? = null
    /**
     * Set by onPullStarted after posting FeedPullStartEvent and cleared by onListScroll once it
     * posts the matching FeedPullEndEvent, so each start event is followed by at most one end
     * event.
     */
    @JvmField var pullEventPosted = false
    @JvmField var pagerHelper: PagerLifecycleHelper? = null
    @JvmField var overScroller: OverScroller? = null
    @JvmField var refreshType: String? = null
    /**
     * Adapter index, without header views, of the card last opened or stepped to for the detail
     * screen; handleMsg, onExit, onLoadMore and onNeedLocation add listView.headerViewsCount to it
     * to get a list position.
     */
    @JvmField var selectedPosition = 0
    @JvmField var eventParams: HuoshanEventParams? = null
    @JvmField var layoutControl: LayoutConfig? = null
    @JvmField var hotsoonSubTab: String? = null
    @JvmField var cityChannelId: String? = null
    @JvmField var extra: String? = null
    @JvmField var refreshFrom: String? = null
    @JvmField var categoryId: String? = null
    @JvmField var deviceId: String? = null
    @JvmField var concernId = 0L
    @JvmField var resumeTime = 0L
    /**
     * Accumulated milliseconds the page was shown; onPageHide adds the span since resumeTime,
     * which onPageShow sets to the current time.
     */
    @JvmField var stayTime = 0L
    @JvmField var firstEnter: Boolean? = true
    /**
     * Incremented by initViews and by each loadData call that gets past its guards; passed to
     * bindFields as the request count.
     */
    @JvmField var loadCount = 0
    /**
     * One-shot type of the next load more: onPullUpLoadMore sets 1, and loadData passes it as
     * fromType when not refreshing and then resets it to 0.
     */
    @JvmField var loadMoreType = 0
    /**
     * One-shot reason for the next load, -1 meaning none; loadData resets it, turns 0 into the
     * label enter_auto and 1, 2, 4, 6, 7 into tab, click, auto, last_read and pull, while 5 makes
     * it log the tip refresh events.
     */
    @JvmField var refreshSource = -1
    @JvmField var hasRefreshed = false
    @JvmField var isFirstResume = true
    /**
     * Set when a callback marks a cell deleted or disliked; onPageShow passes it to refreshList
     * and clears it.
     */
    @JvmField var dataChanged = false
    /**
     * True from the moment handleItemClick starts a detail activity until onPageShow or onExit
     * clears it; meanwhile onListItemEvent drops item events and onPullStarted does not show the
     * category bar.
     */
    @JvmField var isInDetail = false
    @JvmField var showPublisher = false
    @JvmField var publisherShown = false
    @JvmField var autoRefreshed = false
    @JvmField var eventExtras: MutableMap<String, String> = HashMap()
    /**
     * True while load-more results go to the detail screen instead of the list footer: loadMore
     * and loadData then send weakHandler messages 4 and 5, and notifyLoadMoreFinished reports to
     * the detail screen. onExit clears it only for a matching category.
     */
    @JvmField var fromDetailDraw = false
    /**
     * Cards disliked or deleted since the last handleItemClick; onExit subtracts it from
     * selectedPosition to find where the opened card now sits.
     */
    @JvmField var removedCount = 0
    /**
     * Whether the adapter still holds video cards past nextDetailIndex that were not yet sent to
     * the detail screen; when true, onLoadMore serves them from memory instead of loading.
     */
    @JvmField var hasLocalMore = false
    /**
     * Set when a detail activity was opened while a pull refresh was loading; onShortVideoScrolled
     * then drops step messages (what 3).
     */
    @JvmField var detailLoadError = false
    /**
     * Cell removed by dislikeCallback and waiting for deletePendingCell to delete its persisted
     * copy; null once handled.
     */
    @JvmField var pendingDeleteCell: CellRef? = null
    /**
     * Counts type-2 search text requests so fetchSearchText only fetches on every second one.
     */
    @JvmField var refreshCounter = 0
    /**
     * Built lazily by setCategoryLayoutVisibility and reused; onUnselected and onPageHide cancel
     * both animators.
     */
    @JvmField var showAnimator: ObjectAnimator? = null
    @JvmField var hideAnimator: ObjectAnimator? = null
    @JvmField var adShowCount = 0

    /**
     * Re-checks the category bar with animation, but only on the primary page; onDestroyView
     * removes it from weakHandler so a pending post does not run after the view is destroyed.
     */
    @JvmField var checkPublisherRunnable: Runnable = Runnable {
        checkShowCategoryLayout(isPrimaryPage())
    }

    /**
     * Passed to the over-scroll controller in initViews; it overrides none of the listener's
     * methods.
     */
    @JvmField var overScrollCallback: OverScrollController.Listener = object : OverScrollController.Listener {}

    /**
     * Added to listView in initViews; when an over-scroll starts while the list is at its top and
     * not already over-scrolling, it hands the list's remaining fling to the over-scroll
     * controller.
     */
    @JvmField var overScrollListener: OverScrollListener = object : OverScrollListener {
        override fun onOverScrollStart(state: Int) {
            if (!listView.isInOverScroll() && FeedHelper.isListAtTop(listView)) {
                val view = listView
                // Reads the remaining fling velocity of the list to hand it over to the over-scroll bounce.
                val velocity: Float
                if (view != null) {
                    velocity = try {
                        // Reads RecyclerView's private mViewFlinger and its mScroller by
                        // reflection; a missing field or any thrown error leaves the velocity at
                        // 0, which skips the hand-off below.
                        val flinger: Any? = Reflect.on(view).get("mViewFlinger")
                        if (flinger != null) {
                            val reflect = Reflect.on(flinger)
                            val direction = 1
                            val scroller: ScrollerCompat? = reflect.get("mScroller", ScrollerCompat::class.java)
                            if (scroller != null) {
                                // Signs the speed by direction: while currY is above finalY the
                                // scroll runs toward smaller offsets and the result is negative.
                                // Example: currVelocity 3000, currY 500, finalY 0 gives -3000.
                                scroller.currVelocity * (if (scroller.currY > scroller.finalY) -1 else direction)
                            } else {
                                0.0f
                            }
                        } else {
                            0.0f
                        }
                    } catch (e: Throwable) {
                        0.0f
                    }
                } else {
                    velocity = 0.0f
                }
                // Negating makes only flings toward the top positive: the -3000 above becomes 3000
                // and goes to the controller, while a fling the other way ends at 0 or below and
                // returns here.
                val flingVelocity = -velocity
                if (flingVelocity <= 0.0f) {
                    return
                }
                val controller = listView.overScrollController
                if (controller != null && !(flingVelocity <= 0.0f)) {
                    controller.fling(flingVelocity)
                }
                // Sends a synthetic ACTION_CANCEL, timestamped now at position 0,0, so the list
                // ends its current gesture once the controller owns the fling.
                listView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0))
            }
        }

        override fun onOverScrollEnd(state: Int) {}
    }

    /**
     * Reused two-int buffer for getLocationOnScreen in checkShowCategoryLayout; index 1 holds the
     * screen y.
     */
    @JvmField var locationBuffer = IntArray(2)

    /**
     * Registered with the recommend-switch service in initViews; it overrides none of the
     * listener's methods.
     */
    @JvmField val recommendSwitchListener: RecommendSwitchListener = object : RecommendSwitchListener {}

    /**
     * Last known recommend-switch state; initViews rebinds the adapter when the service reports a
     * different value.
     */
    @JvmField var recommendSwitchOpened = true

    /**
     * Posted one second later by loadMore when a load more comes within a second of the last one;
     * it clears isLoading first, so loadData's isLoading guard passes.
     */
    @JvmField var delayedLoadRunnable: Runnable = Runnable {
        isLoading = false
        loadData()
    }

    /**
     * Called through CallbackCenter with a group id in args[0]; it looks for the first adapter
     * item whose CellRef has that id, ignoring ids of 0 or below.
     */
    @JvmField var removeDongtaiCallback: SSCallback = object : SSCallback {
        override fun onCallback(vararg args: Any?): Any? {
            if (args.size >= 1) {
                val groupId = args[0] as Long
                val iterator = feedAdapter.items.iterator()
                var ref: CellRef?
                while (true) {
                    if (!iterator.hasNext()) {
                        ref = null
                        break
                    }
                    val item = iterator.next()
                    val data = item.data
                    if (data !is CellRef) {
                        continue
                    }
                    val id = data.id
                    if (id > 0L && id == groupId) {
                        ref = item.data as CellRef
                        break
                    }
                }
                // Only video cells are handled; when nothing matched, ref is null, fails this
                // check and nothing changes.
                if (ref is UGCVideoCell) {
                    ref.setDeleted(true)
                    val depend = ServiceManager.getService(ISmallVideoMainDepend::class.java)
                    // The persisted row is deleted only for persistent cell types with a non-empty
                    // key and category, on the DAO thread; the entity carries just type, key and
                    // category for the match.
                    if (depend.isOtherPersistentType(ref.cellType) && !StringUtils.isEmpty(ref.key)
                            && !StringUtils.isEmpty(ref.category)) {
                        val cell: CellRef = ref
                        depend.asyncWithCellRefDao {
                            val entity = CellRefEntity()
                            entity.cellType = cell.cellType
                            entity.key = cell.key
                            entity.category = cell.category
                            depend.deleteWithCellRefDao(entity)
                            null
                        }
                    }
                    // The cell stays in the adapter; the flag makes onPageShow pass changed to
                    // refreshList.
                    dataChanged = true
                }
                return null
            }
            return null
        }
    }

    /**
     * Handles dislike-or-delete notices whose args[0] is a DetailVideoInfo, reading its index as
     * the action type and its startTime as the group id; a negative id is ignored.
     */
    @JvmField var dislikeCallback: SSCallback = object : SSCallback {
        override fun onCallback(vararg args: Any?): Any? {
            if (args[0] !is DetailVideoInfo) {
                return null
            }
            val model = args[0] as DetailVideoInfo
            val actionType = model.index
            val groupId = model.startTime
            if (groupId < 0L) {
                return null
            }
            // Counted before the lookup, so a notice for a card not in this feed still shifts
            // onExit's scroll target.
            removedCount++
            val data = feedAdapter.findById(groupId)
            if (data !is CellRef) {
                return null
            }
            val ref: CellRef = data
            val list = cellList
            // Removed from the presenter's cellList, which the fragment shares; cell types 47 and
            // 49 are also flagged, action type 1 as deleted and any other as disliked.
            list?.remove(ref)
            pendingDeleteCell = ref
            if (ref.cellType == 47 || ref.cellType == 49) {
                if (actionType == 1) {
                    ref.setDeleted(true)
                } else {
                    ref.dislike = true
                }
                dataChanged = true
            }
            // Runs at once, so pendingDeleteCell does not outlive this call.
            deletePendingCell()
            return null
        }
    }

    /**
     * Applies a sync model to the video cell with the same id; ids of 0 or below, non-video cells
     * and a null adapter are skipped. Unlike onTiktokSyncData it does not call notifyItemChanged.
     */
    @JvmField var dataSyncCallback: SSCallback = object : SSCallback {
        override fun onCallback(vararg args: Any?): Any? {
            Logger.debug()
            if (args[0] !is ShortVideoDataSyncModel) {
                return null
            }
            val model = args[0] as ShortVideoDataSyncModel
            val videoId = model.videoID
            if (videoId > 0L) {
                val adapter = feedAdapter
                if (adapter != null) {
                    val data = adapter.findById(videoId)
                    if (data !is UGCVideoCell) {
                        return null
                    }
                    getContext()
                    ShortVideoDataSync.applySyncModelToCell(data, model)
                }
            }
            return null
        }
    }

    /**
     * Acts only when args[0] is 10, taking args[1] as the group id; for a matching video cell with
     * raw action data it adds one forward and, when args[2] is 1, one comment, then rebinds that
     * row.
     */
    @JvmField var forwardNumCallback: SSCallback = object : SSCallback {
        override fun onCallback(vararg args: Any?): Any? {
            if (args.size >= 1 && (args[0] as Int) == 10) {
                val groupId = args[1] as Long
                if (groupId > 0L && feedAdapter.findById(groupId) is UGCVideoCell) {
                    val cell: BaseUGCVideoCell = feedAdapter.findById(groupId) as UGCVideoCell
                    val ugcVideoEntity = cell.ugcVideoEntity
                    if (ugcVideoEntity != null) {
                        val rawData = ugcVideoEntity.raw_data
                        if (rawData != null) {
                            val action = rawData.action
                            if (action != null) {
                                action.forward_count++
                                if (args.size >= 3 && (args[2] as Int) == 1) {
                                    action.comment_count++
                                }
                                val adapter = feedAdapter
                                adapter.notifyItemChanged(adapter.positionOf(cell))
                            }
                        }
                    }
                }
            }
            return null
        }
    }

    /**
     * Added in onListAttached and removed in onListDetached; its callback overrides none of its
     * methods.
     */
    @JvmField var itemTouchListener: RecyclerView.OnItemTouchListener =
            FeedItemTouchListener(object : FeedItemTouchCallback {})

    /**
     * Bus subscriber, live between BusProvider.register in setupViews and unregister in
     * onDestroyView. It applies the sync model only when matchesCategory accepts the event and the
     * video id is in the adapter (indexOfId not -1), then rebinds the row.
     */
    @Subscriber
    private fun onTiktokSyncData(event: DetailSyncHolder) {
        val model = event.model
        if (!matchesCategory(model.category, model.subTabName, model.isHotsoonTab)) {
            return
        }
        if (model.videoID > 0L) {
            val adapter = feedAdapter
            if (adapter != null) {
                if (adapter.indexOfId(model.videoID) == -1) {
                    return
                }
                val cell = feedAdapter.findById(model.videoID) as UGCVideoCell
                getContext()
                ShortVideoDataSync.applySyncModelToCell(cell, model)
                val position = feedAdapter.positionOf(cell)
                if (position >= 0) {
                    feedAdapter.notifyItemChanged(position)
                }
            }
        }
    }

    /**
     * A decouple strategy of 0 counts as disabled; handleItemClick then blanks the schema's
     * decoupling_category_name, and onShortVideoScrolled also acts on ids not found in the list.
     */
    open fun isDecoupleDisabled(): Boolean {
        return ServiceManager.getService(ISmallVideoFeedService::class.java).getTiktokDecoupleStrategy() == 0
    }

    /**
     * Tells the detail screen loading has finished, with hasMore taken from listData (false when
     * it is null) and isEnd true; outside detail-draw mode it does nothing.
     */
    fun notifyLoadMoreFinished() {
        if (fromDetailDraw) {
            val data = listData
            if (data != null) {
                notifyLoadMoreData(null, data.mHasMore, true)
            } else {
                notifyLoadMoreData(null, false, true)
            }
        }
    }

    /**
     * Logs a refresh through MobClickCombiner: category __all__ uses event new_tab with the label
     * unchanged, any other uses event category and, when withCategory is set, appends the
     * category. Example: label refresh_pull in category video becomes refresh_pull_video.
     * eventParams must not be null.
     */
    open fun sendRefreshEvent(label: String?, withCategory: Boolean) {
        var eventLabel = label
        val context = getContext()
        val params = eventParams!!
        val refer = referType
        val concern = this.concernId
        val isAll = "__all__" == params.mCategoryName
        var eventName = "category"
        if (!isAll) {
            if (withCategory && eventLabel != null && params.mCategoryName != null) {
                eventLabel = eventLabel + "_" + params.mCategoryName
            }
        } else {
            eventName = "new_tab"
        }
        val builder = JsonBuilder()
        builder.put("category_id", params.mCategoryName)
        builder.put("refer", refer)
        builder.put("concern_id", concern)
        MobClickCombiner.onEvent(context, eventName, eventLabel, 0L, 0L, builder.create())
    }

    /**
     * Starts the next page when no load is running and the list has data. In detail-draw mode
     * footer updates go through weakHandler messages 4 (loading) and 5 (no more) instead of
     * touching the footer directly.
     */
    open fun loadMore() {
        if (this.isLoading) {
            return
        }
        if (this.feedAdapter.isDataEmpty()) {
            notifyLoadMoreFinished()
            return
        }
        if (!this.fromDetailDraw) {
            footer.showLoading()
            this.footerText.setText(R.string.loading_article_label)
        } else {
            val message = Message.obtain()
            message.what = 4
            this.weakHandler?.sendMessage(message)
        }

        val data = this.listData
        // With neither a server page nor a local page left there is nothing to load.
        if (!data.mHasMore && !data.mLocalHasMore) {
            if (!this.fromDetailDraw) {
                footer.showText(R.string.no_more_content)
            } else {
                val message = Message.obtain()
                message.what = 5
                this.weakHandler?.sendMessage(message)
            }
            notifyLoadMoreFinished()
            return
        }
        // Online with more pages: on an active page more than a second after lastLoadMoreTime it
        // loads at once and logs pre_load_more; in detail-draw mode it loads regardless of timing;
        // an active page within the second defers to delayedLoadRunnable, replacing an earlier
        // deferral. An inactive page outside detail draw does nothing.
        if (networkMonitor.isNetworkOn()) {
            if (this.listData.mHasMore) {
                val currentTimeMillis = System.currentTimeMillis()
                val active = this.isActive()
                if (active && currentTimeMillis - this.lastLoadMoreTime > 1000L) {
                    if (this.fromDetailDraw) {
                        this.reportDrawLoadMore()
                    } else {
                        this.refreshFrom = "pre_load_more"
                        this.refreshType = "pre_load_more"
                        this.sendCategoryRefreshEvent("pre_load_more")
                    }
                    this.loadData()
                } else if (this.fromDetailDraw) {
                    this.reportDrawLoadMore()
                    this.loadData()
                } else if (active) {
                    val handler = this.weakHandler
                    if (handler != null) {
                        handler.removeCallbacks(this.delayedLoadRunnable)
                        this.weakHandler.postDelayed(this.delayedLoadRunnable, 1000L)
                    }
                }
            } else {
                if (!this.fromDetailDraw) {
                    footer.showText(R.string.no_more_content)
                } else {
                    val message = Message.obtain()
                    message.what = 5
                    this.weakHandler?.sendMessage(message)
                }
                this.notifyLoadMoreFinished()
            }
        } else if (this.listData.mLocalHasMore) {
            //本地还有更多
            if (this.fromDetailDraw) {
                // Offline with local data left, the next page is read from the local store; in
                // detail-draw mode an existing refreshFrom label is kept for the event.
                if (!StringUtils.isEmpty(this.refreshFrom)) {
                    this.sendCategoryRefreshEvent(this.refreshFrom)
                } else {
                    this.refreshFrom = "pre_load_more_draw"
                    this.sendCategoryRefreshEvent("pre_load_more_draw")
                }
                this.loadData()
            } else {
                this.refreshFrom = "pre_load_more"
                this.sendCategoryRefreshEvent("pre_load_more")
                this.loadData()
            }
        } else {
            // Offline with nothing local: the footer hides, a no-connection toast shows for 1.5
            // seconds and a load_more_fail feed error is reported.
            this.notifyLoadMoreFinished()
            footer.hide()
            val closePopupTextpage = R.drawable.close_popup_textpage
            val ssErrorNoConnections = R.string.ss_error_no_connections
            // Shows the "no connection" toast over the list.
            run {
                // The toast dialog is created on first use; without an activity the block is left
                // and only the error report below runs.
                if (this.toastDialog == null) {
                    val activity = this.getActivity() ?: return@run
                    this.toastDialog = ToastDialog(activity)
                }
                if (this.listView != null) {
                    val dialog = this.toastDialog
                    if (!dialog.isReleased) {
                        var shown = false
                        // Resource ids above 0 are applied; an icon id of 0 hides the icon
                        // instead.
                        if (closePopupTextpage > 0) {
                            dialog.iconView.setImageResource(closePopupTextpage)
                            dialog.iconView.visibility = View.VISIBLE
                            shown = true
                        } else {
                            dialog.iconView.visibility = View.GONE
                        }
                        if (ssErrorNoConnections > 0) {
                            dialog.textView.setText(ssErrorNoConnections)
                            shown = true
                        } else if (!StringUtils.isEmpty(null)) {
                            dialog.textView.text = null
                            shown = true
                        }
                        if (shown) {
                            // A pending dismiss is removed before showing, so a repeated toast
                            // gets its full 1500 ms; an exception from show is swallowed.
                            dialog.handler.removeCallbacks(dialog.dismissRunnable)
                            dialog.applyLayout()
                            try {
                                dialog.dialog.window!!.setGravity(Gravity.CENTER)
                                dialog.dialog.show()
                                dialog.handler.postDelayed(dialog.dismissRunnable, 1500)
                            } catch (ignored: Exception) {
                            }
                        }
                    }
                }
            }
            FeedHelper.reportFeedError(this.eventParams!!.mCategoryName, true, true, "load_more_fail")
        }
    }

    /**
     * Deletes the persisted copy of pendingDeleteCell on the DAO thread when its type is
     * persistent and its key and category are non-empty, then clears the field in every case; with
     * no pending cell it returns at once. Key and category are read before posting, so the task
     * does not read the field later.
     */
    open fun deletePendingCell() {
        val cell = this.pendingDeleteCell ?: return
        val cellType = cell.cellType
        val service = ServiceManager.getService(ISmallVideoMainDepend::class.java)
        if (service.isOtherPersistentType(cellType) && !StringUtils.isEmpty(this.pendingDeleteCell!!.key)
                && !StringUtils.isEmpty(this.pendingDeleteCell!!.category)) {
            val key = this.pendingDeleteCell!!.key
            val category = this.pendingDeleteCell!!.category
            service.asyncWithCellRefDao { DeleteCellRefTask(this, cellType, key, category, service).invoke() }
        }
        this.pendingDeleteCell = null
    }

    /**
     * Picks the label for a detail-driven load more: an existing refreshFrom is copied to
     * refreshType, else both become pre_load_more_draw; the category event is sent either way.
     */
    fun reportDrawLoadMore() {
        if (!StringUtils.isEmpty(this.refreshFrom)) {
            this.refreshType = this.refreshFrom
            this.sendCategoryRefreshEvent(this.refreshFrom)
        } else {
            this.refreshFrom = "pre_load_more_draw"
            this.refreshType = "pre_load_more_draw"
            this.sendCategoryRefreshEvent("pre_load_more_draw")
        }
    }

    /**
     * Issues one request to the repository. The one-shot inputs refreshSource, loadMoreType and
     * refreshFrom are read and reset first, so even a call refused by the isLoading guard consumes
     * them, and any queued message 101 is removed on every call.
     */
    open fun loadData() {
        Logger.debug()
        val source = this.refreshSource
        val moreType = this.loadMoreType
        this.loadMoreType = 0
        this.refreshSource = -1
        var from = this.refreshFrom
        this.refreshFrom = null
        this.weakHandler?.removeMessages(101)
        if (isLoading) {
            return
        }
        // Runs only for an attached and active page, or in detail-draw mode regardless of both; an
        // empty adapter always turns the load into a pull refresh.
        if (this.getActivity() != null && this.isActive() || this.fromDetailDraw) {
            if (this.feedAdapter.isDataEmpty()) {
                this.isPullRefresh = true
            }
            val loadLocal: Boolean
            // Offline, a load can still read from the local store, so loadLocal becomes true if it
            // goes on.
            if (!networkMonitor.isNetworkOn()) {
                footer.hide()
                val stop: Boolean
                if (isPullRefresh) {
                    // The condition reduces to an empty adapter with local data left; only then
                    // does an offline pull refresh go on. Otherwise the spinner stops, a 2-second
                    // offline notice shows and the refresh is reported as ended with
                    // pull_refresh_error.
                    if (feedAdapter.isDataEmpty() && (!feedAdapter.isDataEmpty() || listData.mLocalHasMore)) {
                        stop = false
                    } else {
                        isPullRefresh = false
                        this.pullRefreshView.onRefreshComplete()
                        this.showNotify(0, this.getString(R.string.network_offline), 0, true, 2000L, false, 0)
                        this.notifyLoadMoreFinished()
                        val mCategoryName = this.eventParams!!.mCategoryName
                        val obj = JSONObject()
                        try {
                            obj.putOpt("category", mCategoryName)
                            obj.putOpt("up_description", "end_with_error:pull_refresh_error")
                        } catch (e1: JSONException) {
                            e1.printStackTrace()
                        }
                        UserStat.onEventEndWithError(
                                FeedHelper.getUserStatScene(mCategoryName),
                                "Display",
                                true,
                                "pull_refresh_error",
                                obj
                        )
                        stop = true
                    }
                } else if (listData.mLocalHasMore) {
                    stop = false
                } else {
                    notifyLoadMoreFinished()
                    stop = true
                }
                if (stop) {
                    return
                }
                loadLocal = true
            } else {
                // Online, a load more without further server pages just finishes.
                if (!isPullRefresh && !listData.mHasMore) {
                    notifyLoadMoreFinished()
                    return
                }
                loadLocal = false
            }

            // Source 0 always replaces the label, while the mapping further down only fills an
            // empty one.
            if (source == 0) {
                from = "enter_auto"
            }
            if (!isPullRefresh) {
                // A load more not started as pre_load_more logs load_more and takes that label,
                // except in detail-draw mode.
                if ("pre_load_more" != from && !fromDetailDraw) {
                    sendCategoryRefreshEvent("load_more")
                    from = "load_more"
                }
            } else if (source == 5) {
                sendRefreshEvent("tip_refresh", true)
                sendRefreshEvent("refresh_pull", true)
            }
            // A pull refresh hides a visible tip of source 100, which also resets that category's
            // tip time in hideTip.
            if (isPullRefresh && UIUtils.isViewVisible(notifyView) && getTipSource() == 100) {
                hideTip(0)
            }

            // Set before the request so later calls stop at the isLoading guard above.
            this.isLoading = true

            this.notifyLoadingStatus()
            this.loadCount++
            if (!feedAdapter.isDataEmpty() && !isPullRefresh) {
                if (!fromDetailDraw) {
                    footer.showLoading()
                    this.footerText.setText(R.string.loading_article_label)
                } else {
                    val message = Message.obtain()
                    message.what = 4
                    this.weakHandler?.sendMessage(message)
                }
            } else {
                footer.hide()
            }
            // An empty list shows the loading placeholder, inflating its stub the first time.
            if (this.feedAdapter.isDataEmpty()) {
                if (this.loadingFlashView == null) {
                    this.loadingStub?.inflate()
                }
                this.loadingFlashView?.startAnim()
            }
            UIUtils.setViewVisibility(null, View.GONE)
            if (TextUtils.isEmpty(from)) {
                when (source) {
                    1 -> from = "tab"
                    2 -> from = "click"
                    4 -> from = "auto"
                    6 -> from = "last_read"
                    7 -> from = "pull"
                }
            }

            val service2 = ServiceManager.getService(ISmallVideoMainDepend::class.java)
            // -1 is passed as the ad interval when the main depend service is missing.
            val adInterval = if (service2 != null) service2.getTiktokAdShowInterval() else -1

            val feedPresenter = this.presenter
            val refreshing = isPullRefresh
            var firstPage: Boolean
            // firstPage is true only for an online pull refresh on an empty list, checked on the
            // adapter when set and on cellList otherwise; a positive mTopTime always clears it.
            if (!loadLocal && refreshing) {
                val dataSource = feedPresenter.dataSource
                firstPage = if (dataSource != null) {
                    (dataSource as TiktokFeedAdapter).isDataEmpty()
                } else {
                    feedPresenter.cellList.isEmpty()
                }
            } else {
                firstPage = false
            }
            if (feedPresenter.listData.mTopTime > 0L) {
                firstPage = false
            }
            val requestPresenter = this.presenter
            val count = this.loadCount
            val isRefresh = isPullRefresh
            // A refresh reports its refreshSource, a load more its loadMoreType.
            val fromType = if (isRefresh) source else moreType
            val cityId = this.cityChannelId
            val extraParams = this.extra
            var adCount = this.adShowCount
            val maxBehotTime: Long
            val minBehotTime: Long
            val countLimit: Int
            if (isRefresh) {
                // The newest cell decides the upper time bound of a pull refresh.
                val dataSource = requestPresenter.dataSource
                var firstCell: CellRef? = null
                if (dataSource != null) {
                    val adapter = dataSource as TiktokFeedAdapter
                    if (!adapter.items.isEmpty()) {
                        for (item in adapter.items) {
                            val data = item.data
                            if (data is CellRef) {
                                firstCell = data
                                break
                            }
                        }
                    }
                }
                // maxBehotTime is the newer of the first cell's behotTime and mTopTime, or 0 when
                // there is no cell or listData is dirty; e.g. first cell 1700 and mTopTime 1720
                // give 1720. A refresh asks for 20 items and sends an ad count of 0, leaving
                // adShowCount untouched.
                if (firstCell != null && !requestPresenter.listData.mDirty) {
                    var behotTime = firstCell.behotTime
                    val mTopTime = requestPresenter.listData.mTopTime
                    if (mTopTime > behotTime) {
                        behotTime = mTopTime
                    }
                    maxBehotTime = behotTime
                } else {
                    maxBehotTime = 0L
                }
                minBehotTime = 0L
                countLimit = 20
                adCount = 0
            } else {
                // The oldest cell decides the lower time bound of a load more.
                val dataSource = requestPresenter.dataSource
                var lastCell: CellRef? = null
                if (dataSource != null) {
                    val adapter = dataSource as TiktokFeedAdapter
                    if (!adapter.items.isEmpty()) {
                        var position = adapter.items.size
                        while (--position >= 0) {
                            val data = adapter.items[position].data
                            if (data is CellRef) {
                                lastCell = data
                                break
                            }
                        }
                    }
                }
                // mBottomTime wins when positive and either older than the last cell or the last
                // cell has no behotTime. Example: last cell 1700, mBottomTime 1650 gives 1650;
                // last cell 0 gives 1650; mBottomTime 0 keeps 1700. A load more asks for 14 items.
                var behotTime = if (lastCell != null) lastCell.behotTime else 0L
                val mBottomTime = requestPresenter.listData.mBottomTime
                if (mBottomTime > 0L && (mBottomTime < behotTime || behotTime <= 0L)) {
                    behotTime = mBottomTime
                }
                if (behotTime > 0L) {
                    System.currentTimeMillis()
                }
                minBehotTime = behotTime
                maxBehotTime = 0L
                countLimit = 14
            }

            // CtrlFlag.onHotSoonVideoTab is passed only when the presenter's isOnHotsoonTab is
            // set; otherwise the flags are null.
            val flags = if (requestPresenter.isOnHotsoonTab) EnumSet.of(CtrlFlag.onHotSoonVideoTab) else null
            val repository = requestPresenter.mTiktokFeedRepository
            val categoryName = requestPresenter.huoshanEventParams.mCategoryName
            // All computed values go to bindFields in this order; listData.mOffset and the
            // presenter's request list and source types pass through unchanged.
            repository.bindFields(count, categoryName, loadLocal, maxBehotTime, minBehotTime, countLimit, firstPage, false,
                    fromType, from, null, cityId, extraParams, flags, requestPresenter.requestListType,
                    requestPresenter.requestSourceType, isRefresh, requestPresenter.listData.mOffset, adInterval, adCount,
                    null, true)

            // If the repository does not report itself bound after bindFields, the view is asked
            // to show its refreshing state, which showRefreshingState does only during a pull
            // refresh.
            if (isRefresh) {
                if (!requestPresenter.mTiktokFeedRepository.isBound()) {
                    requestPresenter.mvpView?.showRefreshingState()
                }
            }
        }
    }

    /**
     * Reason 1 also clears the visible hint; in every case publisherShown resets and both
     * category-bar animators stop.
     */
    override fun onUnselected(reason: Int) {
        if (reason == 1 && this.userVisibleHint) {
            this.setUserVisibleHint(false)
        }
        publisherShown = false
        this.hideAnimator?.cancel()
        this.showAnimator?.cancel()
    }

    /**
     * Adds the time since resumeTime to stayTime: resumed at 10000 ms and hidden at 25000 ms with
     * 3000 already stored gives 18000. resumeTime is then zeroed and preload tasks are stopped
     * with argument 2.
     */
    fun onPageHide() {
        val stay = this.stayTime
        this.stayTime = System.currentTimeMillis() - resumeTime + stay
        resumeTime = 0L
        hideAnimator?.cancel()
        showAnimator?.cancel()
        ServiceManager.getService(ISmallVideoFeedService::class.java).stopAllPreLoadTask(2)
    }

    /**
     * Resume path used by onResume when ViewPager2 is off. It refreshes the list with any pending
     * dataChanged, runs the first load on a primary page with no data, and on later resumes may
     * start an auto refresh.
     */
    fun onPageShow() {
        if (this.networkMonitor != null) {
            NetworkStatusMonitor.resume()
        }
        // A missing handler is recreated on the main looper with this fragment as its target.
        if (this.weakHandler == null) {
            this.weakHandler = WeakHandler(Looper.getMainLooper(), this)
        }
        super.onResume()
        if (this.isViewValid()) {
            val activity: Activity? = this.getActivity()
            if (activity != null) {
                val isNightMode = NightModeManager.isNightMode()
                // A night mode change is applied only when it differs from the stored flag, and
                // only while the view is valid.
                if (this.isNightMode != isNightMode) {
                    this.isNightMode = isNightMode
                    activity.resources
                    this.onNightModeChanged()
                }
            }
        }
        val changed = this.dataChanged
        this.dataChanged = false
        this.isInDetail = false
        this.refreshList(changed, false)
        resumeTime = System.currentTimeMillis()
        this.weakHandler?.removeMessages(101)

        // The publisher impression is logged on later resumes only, not on the first.
        if (!this.isFirstResume && this.showPublisher) {
            TiktokPublisherUtils.onPublisherCommonEvent("show_publisher", null, "suspension_button")
        }

        var canAutoRefresh: Boolean
        // The first resume never auto refreshes; it only reports the loading status.
        if (this.isFirstResume) {
            this.isFirstResume = false
            this.notifyLoadingStatus()
            canAutoRefresh = false
        } else {
            canAutoRefresh = true
        }
        // An empty list loads now if this is the primary page, and the auto refresh below is
        // skipped.
        if (this.feedAdapter.isDataEmpty() && !this.isLoading) {
            if (this.isPrimaryPage()) {
                this.loadData()
            }
            canAutoRefresh = false
        }
        val autoRefresh = if (!this.isPrimaryPage()) false else canAutoRefresh
        // Auto refresh needs all of: a later resume, the primary page, no load running, cards
        // present, the main activity context, network, the category not viewed recently and no
        // return from detail; it then runs as source 4 with label auto.
        if (!this.isLoading && autoRefresh && !this.feedAdapter.isDataEmpty()
                && ServiceManager.getService(ISmallVideoMainDepend::class.java).isActivityMainContext(this.getActivity())
                && networkMonitor.isNetworkOn()
                && !this.mainDepend!!.isCategoryViewedRecently(this.eventParams!!.mCategoryName)
                && !this.backFromDetail && this.isPrimaryPage()) {
            this.refreshSource = 4
            this.isPullRefresh = true
            this.refreshType = "auto"
            this.loadData()
            this.sendCategoryRefreshEvent("auto")
        }
        // With page-load monitoring on, a PageLoadRunnable is posted on the decor view one second
        // later, holding the view only through a weak reference.
        val monitorEnabled = PageLoadMonitor.enabled
        if (monitorEnabled) {
            val activity = this.getActivity()
            if (monitorEnabled && activity != null && !activity.isFinishing) {
                val decorView = activity.window.decorView
                val weakReference = WeakReference(decorView)
                val simpleName = activity.javaClass.simpleName
                val application = activity.application
                decorView.postDelayed(PageLoadRunnable(weakReference, application, simpleName, false), 1000L)
            }
        }
        this.checkShowCategoryLayout(false)
        this.updatePublisherView()
        // Cleared last, so a return from detail (set by onExit or onShortVideoScrolled) suppresses
        // exactly one auto refresh.
        this.backFromDetail = false
    }

    /**
     * Item events are dropped while a detail activity started from this feed is in front.
     */
    override fun onListItemEvent(position: Int, view: View?, type: Int) {
        if (this.isInDetail) {
            return
        }
        super.onListItemEvent(position, view, type)
    }

    /**
     * Any visibility change, shown or hidden, resets the selection to the first card.
     */
    fun onVisibleHintChanged(visible: Boolean) {
        this.selectedPosition = 0
    }

    /**
     * With the publisher enabled, shows the solid publish icon unflipped and without animation;
     * the label is shown only when the config text is non-empty and is otherwise left as it was.
     */
    fun updatePublisherView() {
        if (this.showPublisher) {
            publisherFlipView!!.setDrawable(resources.getDrawable(R.drawable.short_video_publish_solid))
            publisherFlipView!!.setAnimated(false)
            publisherFlipView!!.setFlipped(false)
            val withoutCategoryText = SmallVideoSettings.feedSettings.getTTTabPublisherConfig().mWithoutCategoryText
            if (!TextUtils.isEmpty(withoutCategoryText)) {
                UIUtils.setViewVisibility(publisherText, View.VISIBLE)
                publisherText!!.text = withoutCategoryText
            }
        }
    }

    /**
     * Logs category_refresh with the category, refresh type and, when isOnHotsoonTab,
     * list_entrance main_tab; pages that are not primary log nothing. A JSON error is printed and
     * the event dropped.
     */
    fun sendCategoryRefreshEvent(type: String?) {
        isPrimaryPage()
        if (!isPrimaryPage()) {
            return
        }
        val categoryName = eventParams!!.mCategoryName
        val onHotsoonTab = isOnHotsoonTab
        val jsonObject = JSONObject()
        try {
            jsonObject.put("category_name", categoryName)
            jsonObject.put("refresh_type", type)
            if (onHotsoonTab) {
                jsonObject.put("list_entrance", "main_tab")
            }
            jsonObject.put("__demandId__", "100380")
            AppLogNewUtils.onEventV3("category_refresh", jsonObject)
        } catch (e1: JSONException) {
            e1.printStackTrace()
        }
    }

    /**
     * Packs card data for the detail screen into a DetailPlaylist: urls holds the cellData of each
     * video cell (nulls, other types and empty data skipped), isLoop carries hasMore, isShuffle
     * carries isEnd and playlistId tags the message. A null list sends an empty one.
     */
    fun notifyLoadMoreData(list: List<CellRef?>?, hasMore: Boolean, isEnd: Boolean) {
        val model = DetailPlaylist()
        val dataList = ArrayList<String>()
        var index = 0
        while (list != null && index < list.size) {
            val ref: CellRefEntity? = list[index]
            if (ref != null && !StringUtils.isEmpty(ref.cellData) && ref is UGCVideoCell) {
                dataList.add(ref.cellData)
            }
            index++
        }
        model.urls = dataList
        model.isLoop = hasMore
        model.isShuffle = isEnd
        model.playlistId = "notifyLoadMoreData"
        CallbackCenter.notifyCallback(CallbackCenterConstantData.TYPE_SHORT_VIDEO_TRANSINFO_IN, model)
    }

    /**
     * Returns early when the bar already has the requested visibility. Without animation the
     * visibility is set directly with full alpha; otherwise a 200 ms alpha fade runs, each
     * animator built once, and a call while that fade is running changes nothing.
     */
    fun setCategoryLayoutVisibility(visibility: Int, animate: Boolean) {
        val view = categoryLayout
        if (view != null && view.visibility == visibility) {
            return
        }
        if (!animate) {
            UIUtils.setViewVisibility(categoryLayout, visibility)
            categoryLayout?.alpha = 1.0f
            return
        }
        if (visibility == View.VISIBLE) {
            // The hide animator is cancelled before VISIBLE is set, because cancelling a running
            // animator also calls its onAnimationEnd, which sets GONE; the next line overrides
            // that.
            hideAnimator?.cancel()
            categoryLayout?.visibility = View.VISIBLE
            val animator = showAnimator
            if (animator == null) {
                showAnimator = ObjectAnimator.ofFloat(categoryLayout, View.ALPHA, 0.0f, 1.0f)
                showAnimator!!.duration = 200L
                showAnimator!!.addListener(object : AnimatorListenerAdapter() {

                    override fun onAnimationEnd(animation: Animator) {
                        categoryLayout?.alpha = 1.0f
                    }

                    override fun onAnimationStart(animation: Animator) {}
                })
            } else if (animator.isRunning) {
                return
            }
            showAnimator!!.cancel()
            showAnimator!!.start()
        } else {
            // A running fade-in stops here, and its end listener leaves alpha at 1.
            showAnimator?.cancel()
            val animator = hideAnimator
            if (animator == null) {
                hideAnimator = ObjectAnimator.ofFloat(categoryLayout, View.ALPHA, 1.0f, 0.0f)
                hideAnimator!!.duration = 200L
                hideAnimator!!.addListener(object : AnimatorListenerAdapter() {

                    // At the end the bar is GONE with alpha restored to 1, so a later non-animated
                    // show is opaque.
                    override fun onAnimationEnd(animation: Animator) {
                        val layout = categoryLayout
                        if (layout != null) {
                            layout.visibility = View.GONE
                            categoryLayout!!.alpha = 1.0f
                        }
                    }

                    override fun onAnimationStart(animation: Animator) {}
                })
            } else if (animator.isRunning) {
                return
            }
            hideAnimator!!.cancel()
            hideAnimator!!.start()
        }
    }

    /**
     * Reports the loading status only inside the main activity context.
     */
    open fun notifyLoadingStatus() {
        val activity: FragmentActivity? = getActivity()
        if (ServiceManager.getService(ISmallVideoMainDepend::class.java).isActivityMainContext(activity)) {
            ServiceManager.getService(ISmallVideoMainDepend::class.java).onLoadingStatusChanged(activity, this)
        }
    }

    /**
     * True outside the main activity context, when the main context says this is its primary page,
     * or on a local channel tab.
     */
    override fun isPrimaryPage(): Boolean {
        val activity = this.getActivity()
        return !ServiceManager.getService(ISmallVideoMainDepend::class.java).isActivityMainContext(activity)
                || ServiceManager.getService(ISmallVideoMainDepend::class.java).isPrimaryPage(activity, this)
                || isOnLocalChannelTab
    }

    /**
     * Falls back to hotsoon_video when eventParams is null.
     */
    override fun getCurrentCategory(): String? {
        val params = this.eventParams ?: return "hotsoon_video"
        return params.mCategoryName
    }

    override fun createPresenter(context: Context): TiktokFeedPresenter {
        return TiktokFeedPresenter(context)
    }

    /**
     * While the publisher is enabled, scrolling with the first item visible and no pull refresh
     * re-checks the bar with animation; any other scroll fades it out. A FeedPullEndEvent is
     * posted once after each onPullStarted.
     */
    override fun onListScroll(scrollState: Int, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        super.onListScroll(scrollState, firstVisibleItem, visibleItemCount, totalItemCount)
        if (this.feedAdapter != null) {
            this.tipsController?.onListScrolled()
        }
        if (this.showPublisher) {
            if (firstVisibleItem == 0 && !this.isPullRefresh) {
                this.checkShowCategoryLayout(true)
            } else {
                setCategoryLayoutVisibility(View.GONE, true)
            }
        }
        if (this.pullEventPosted) {
            BusProvider.post(FeedPullEndEvent())
            this.pullEventPosted = false
        }
    }

    /**
     * Only a pull refresh turns on the refresh header, and only if it is not already refreshing.
     */
    override fun showRefreshingState() {
        if (this.isPullRefresh) {
            val view = this.pullRefreshView
            if (view != null && !view.isRefreshing) {
                this.pullRefreshView.setRefreshingWithoutListener()
            }
        }
    }

    override fun getCategoryName(): String? {
        return this.eventParams!!.mCategoryName
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.fragment_huoshan_tab
    }

    /**
     * Source 100 also resets that category's tip time to now before the base class hides the tip.
     */
    override fun hideTip(source: Int) {
        if (source == 100) {
            mainDepend!!.resetCategoryTipTime(this.eventParams!!.mCategoryName, System.currentTimeMillis())
        }
        super.hideTip(source)
    }

    /**
     * Opens a tapped card. Types 47 and 49 open a detail activity when their raw data has a detail
     * schema; 67 and 68 open their open_url with extra parameters; any other CellRef type is
     * reported as STATUS_TAB_CLICK_NOT_SUPPORT. Items that are not CellRef are ignored.
     */
    override fun handleItemClick(position: Int, view: View?, bundle: Bundle) {
        ServiceManager.getService(ISmallVideoFeedService::class.java).moniterThreadPriority(true)
        val commentId = bundle.getLong("comment_id")
        val fromComment = bundle.getBoolean("from_comment", false)
        // Reset before anything opens, so only removals counted afterwards shift onExit's target.
        this.removedCount = 0
        this.selectedPosition = position
        val data = this.feedAdapter.getItemData(position)
        if (data !is CellRef) {
            return
        }
        val cellRef: CellRefEntity = data
        if (cellRef.cellType != 47 && cellRef.cellType != 49) {
            if (cellRef.cellType != 67 && cellRef.cellType != 68) {
                val `object` = JSONObject()
                try {
                    `object`.put("error_name", "STATUS_TAB_CLICK_NOT_SUPPORT")
                    `object`.put("cell_type", cellRef.cellType)
                } catch (e2: JSONException) {
                    e2.printStackTrace()
                }
                MonitorUtils.monitorStatusRate("tt_tiktok_data_error", 8, `object`)
                FeedHelper.reportFeedError(eventParams!!.mCategoryName, false, false, "STATUS_TAB_CLICK_NOT_SUPPORT")
            } else {
                val openUrl = bundle.getString("open_url")
                if (!TextUtils.isEmpty(openUrl)) {
                    // Example: open_url a?x=1, category video, forum_id 5, concern_id 0 and
                    // from_page feed give
                    // a?x=1&enter_from=click_category&list_entrance=main_tab&category_name=video&forum_id=5&from_page=feed;
                    // concern_id is added only when above 0.
                    val url = openUrl + "&enter_from=click_category&list_entrance=main_tab" +
                            "&category_name=" + this.eventParams!!.mCategoryName +
                            "&forum_id=" + bundle.getLong("forum_id")
                    val withConcern = if (bundle.getLong("concern_id") > 0L) {
                        url + "&concern_id=" + bundle.getLong("concern_id")
                    } else {
                        url
                    }
                    val schema = withConcern + "&from_page=" + bundle.getString("from_page")
                    ServiceManager.getService(ISmallVideoBaseDepend::class.java).startActivity(pageContext, schema, null)
                }
            }
        } else {
            val uGCVideoEntity = (cellRef as UGCVideoCell).ugcVideoEntity
            if (uGCVideoEntity != null) {
                val rawData = uGCVideoEntity.raw_data
                if (rawData != null && !StringUtils.isEmpty(rawData.detail_schema)) {
                    this.fromDetailDraw = true
                    val list = ArrayList<String>()
                    val adapter = feedAdapter
                    listView.lastVisiblePosition
                    // Cards are collected starting at the clicked item's index in allItems.
                    val indexOf = adapter.allItems.indexOf(adapter.items[position])
                    var endIndex = adapter.allItems.size - 1
                    val service = ServiceManager.getService(ISmallVideoFeedService::class.java)
                    val decoupleStrategy = service.getTiktokDecoupleStrategy()
                    val tiktokNoDecoupleCount = service.getTiktokNoDecoupleCount()
                    // Strategy 1 caps the scan at tiktokNoDecoupleCount items past the clicked
                    // one.
                    if (decoupleStrategy == 1) {
                        endIndex = Math.min(endIndex, tiktokNoDecoupleCount + indexOf)
                    }
                    var added = 0
                    // Collects the cellData of at most four video cells, because the check runs
                    // after each add and breaks once three were already added. nextDetailIndex
                    // ends just past the last card taken; e.g. cards at 5, 6, 8 and 9 leave it at
                    // 10.
                    for (index in indexOf..endIndex) {
                        val itemData = adapter.allItems[index].data
                        val ref: CellRefEntity? = if (itemData is CellRef) itemData else null
                        if (ref != null && !StringUtils.isEmpty(ref.cellData) && ref is UGCVideoCell) {
                            list.add(ref.cellData)
                            adapter.nextDetailIndex = index + 1
                            if (added >= 3) {
                                break
                            }
                            added++
                        }
                    }
                    val nextIndex = adapter.nextDetailIndex
                    // If nextDetailIndex equals the start index, the remaining-cards check starts
                    // one item further on.
                    this.hasLocalMore = adapter.hasMoreFrom(if (nextIndex == indexOf) nextIndex + 1 else nextIndex)
                    val detailSchema = uGCVideoEntity.raw_data.detail_schema
                    DetailParamsHolder.getInstance().extras.putBoolean("is_on_hotsoon_tab", this.isOnHotsoonTab)
                    DetailParamsHolder.getInstance().extras.putBoolean("is_on_stream_tab", this.isOnStreamTab)
                    DetailParamsHolder.getInstance().extras.putBoolean("is_on_video_tab", this.isOnVideoTab)
                    val hasMoreHolder = DetailParamsHolder.getInstance()
                    // has_more is 1 when either the server or the adapter has more.
                    val hasMore = if (!this.listData.mHasMore && !this.hasLocalMore) 0 else 1
                    if (hasMore != -1) {
                        hasMoreHolder.extras.putInt("has_more", hasMore)
                    }
                    val subTabHolder = DetailParamsHolder.getInstance()
                    val subTab = this.hotsoonSubTab
                    if (!TextUtils.isEmpty(subTab)) {
                        subTabHolder.extras.putString("hotsoon_sub_tab", subTab)
                    }
                    // Opening during a pull refresh marks the detail load status as error and sets
                    // detailLoadError.
                    if (this.isLoading && this.isPullRefresh) {
                        DetailParamsHolder.getInstance().setLoadStatus("error")
                        this.detailLoadError = true
                    } else {
                        this.detailLoadError = false
                    }
                    // Decoupling is on for the hotsoon_video and smallgame_smallvideo categories
                    // unless isDecoupleDisabled says otherwise.
                    val decouple = ("hotsoon_video" == this.eventParams!!.mCategoryName
                            || "smallgame_smallvideo" == this.eventParams!!.mCategoryName) && !this.isDecoupleDisabled()
                    val hasDecoupleParam = detailSchema.contains("decoupling_category_name")
                    val schema = if (hasDecoupleParam && !decouple) {
                        // With decoupling off the schema's value is blanked:
                        // a=1&decoupling_category_name=foo&b=2 becomes
                        // a=1&decoupling_category_name=&b=2.
                        detailSchema.replace(Regex("(decoupling_category_name=[^&]*)"), "decoupling_category_name=")
                    } else {
                        detailSchema
                    }
                    val builder = UrlBuilder(schema)
                    builder.addParam("enter_type", 1)
                    builder.addParam("source_from", "video_feed")
                    builder.addParam("is_on_hotsoon_tab", isOnHotsoonTab.toString())
                    builder.addParam("has_more", if (this.listData.mHasMore || this.hasLocalMore) 1 else 0)
                    // A missing action, user or relation object throws here; the exception is
                    // printed and mutable_field is not set.
                    try {
                        val jsonObject = JSONObject()
                        jsonObject.put("group_id", uGCVideoEntity.raw_data.group_id)
                        jsonObject.put("digg_count", uGCVideoEntity.raw_data.action.digg_count)
                        jsonObject.put("user_digg", uGCVideoEntity.raw_data.action.user_digg)
                        jsonObject.put("is_following", uGCVideoEntity.raw_data.user.relation.is_following)
                        jsonObject.put("user_repin", uGCVideoEntity.raw_data.action.user_repin)
                        val mutableHolder = DetailParamsHolder.getInstance()
                        val mutableField = jsonObject.toString()
                        if (!TextUtils.isEmpty(mutableField)) {
                            mutableHolder.extras.putString("mutable_field", mutableField)
                        }
                    } catch (e3: Exception) {
                        e3.printStackTrace()
                    }
                    // The added value is this feed's category name plus _detail_draw, a form that
                    // matchesCategory accepts for this feed.
                    if (!hasDecoupleParam && decouple) {
                        builder.addParam("decoupling_category_name", this.eventParams!!.mCategoryName + "_detail_draw")
                    }
                    val rawData1 = uGCVideoEntity.raw_data
                    if (rawData1 != null) {
                        val appDownload = rawData1.app_download
                        if (appDownload != null) {
                            builder.addParam("app_download_flag", appDownload.flag)
                        }
                    }
                    // From a comment entry a positive commentId is added as zzids, and the comment
                    // enter type is 2 for a card with no comments, else 1.
                    if (fromComment) {
                        if (commentId > 0L) {
                            builder.addParam("zzids", commentId)
                        }
                        if (uGCVideoEntity.raw_data.action.comment_count == 0) {
                            DetailParamsHolder.getInstance().setCommentEnterType(2)
                        } else {
                            DetailParamsHolder.getInstance().setCommentEnterType(1)
                        }
                    }
                    DetailParamsHolder.getInstance().setCardDataList(list)
                    builder.addParam("card_size", list.size)
                    DetailParamsHolder.getInstance().setEnterSource(4)
                    val categoryHolder = DetailParamsHolder.getInstance()
                    val mCategoryName = this.eventParams!!.mCategoryName
                    categoryHolder.extras.putString("category_name", mCategoryName)
                    // From here onListItemEvent ignores events until onPageShow or onExit clears
                    // isInDetail; onExit also resets the in-detail setting stored below.
                    this.isInDetail = true
                    TiktokStateManager.getInstance().register(this)
                    ServiceManager.getService(ISmallVideoBaseDepend::class.java).startActivity(pageContext, builder.build(), null)
                    SettingsManager.obtain(SmallVideoFeedLocalSetting::class.java).setIsInHotsoonDetail(true)
                    ServiceManager.getService(ISmallVideoMainDepend::class.java).startRecordByDetailEventManager()
                    return
                }
            }
        }
    }

    /**
     * Runs handler messages only while the view is valid: 1 refreshes the list from bundle flags,
     * 2 brings the selected card into view, 3 steps to the next or previous video card, 4 and 5
     * update the footer, and 6 forwards cards to the detail screen.
     */
    override fun handleMsg(message: Message) {
        if (!this.isViewValid()) {
            return
        }
        when (message.what) {
            1 -> {
                val data = message.data
                if (data == null) {
                    return
                }
                this.refreshList(data.getBoolean("changed"), data.getBoolean("reset_data"))
            }
            2 -> {
                // The selection must be within the adapter's item count; the list position adds
                // the header views.
                if (this.selectedPosition < feedAdapter.itemCount) {
                    val position = this.listView.headerViewsCount + this.selectedPosition
                    val recyclerView: RecyclerView? = this.listView
                    if (recyclerView != null && recyclerView.layoutManager != null) {
                        val layoutManager = recyclerView.layoutManager
                        if (layoutManager is StaggeredGridLayoutManager) {
                            // On a staggered grid a card that is not laid out is scrolled to the
                            // top; a laid-out one is scrolled only when it lies outside the
                            // completely visible range of its own span.
                            val itemView = layoutManager.findViewByPosition(position)
                            if (itemView == null) {
                                layoutManager.scrollToPositionWithOffset(position, 0)
                            } else {
                                val spanIndex = (itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams).spanIndex
                                val firstVisible = layoutManager.findFirstCompletelyVisibleItemPositions(null)[spanIndex]
                                val lastVisible = layoutManager.findLastCompletelyVisibleItemPositions(null)[spanIndex]
                                if (position < firstVisible || position > lastVisible) {
                                    layoutManager.scrollToPositionWithOffset(position, 0)
                                }
                            }
                        } else if (layoutManager is LinearLayoutManager) {
                            // On a linear list a card above the visible range is aligned to the
                            // top, and one below is scrolled just into view.
                            if (layoutManager.findViewByPosition(position) == null) {
                                layoutManager.scrollToPositionWithOffset(position, 0)
                            } else {
                                val firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
                                val lastVisible = layoutManager.findLastCompletelyVisibleItemPosition()
                                if (position < firstVisible) {
                                    layoutManager.scrollToPositionWithOffset(position, 0)
                                } else if (position > lastVisible) {
                                    layoutManager.scrollToPosition(position)
                                }
                            }
                        }
                    }
                    val recyclerView1: RecyclerView? = this.listView
                    if (recyclerView1 != null && recyclerView1.layoutManager != null) {
                        // A LocationSender for that position is posted to run after this message.
                        weakHandler.post(LocationSender(this, position))
                    }
                }
            }
            3 -> {
                if (this.listView == null) {
                    return
                }
                // arg1 is the direction and arg2 the start index, or below 0 to start next to
                // selectedPosition; obj is only cast.
                val direction = message.arg1
                var index = message.arg2
                message.obj as Boolean
                var fullSpanIndex = -1
                if (direction > 0) {
                    val itemCount = feedAdapter.itemCount
                    if (index < 0) {
                        index = this.selectedPosition + 1
                    }
                    // Forward: the first video item from the start index becomes selected and is
                    // scrolled to with no row anchor (-1).
                    while (index < itemCount) {
                        if (this.feedAdapter.isVideoItem(index)) {
                            this.selectedPosition = index
                            this.scrollToItem(this.listView.headerViewsCount + index, -1)
                            break
                        }
                        index++
                    }
                } else {
                    if (index < 0) {
                        index = this.selectedPosition - 1
                    }
                    // Backward: indices past the item count or not holding a video item are
                    // skipped downward.
                    while (index >= 0) {
                        if (index >= feedAdapter.itemCount || !this.feedAdapter.isVideoItem(index)) {
                            index--
                            continue
                        }
                        this.selectedPosition = index
                        // The nearest full-span item before the target anchors the row alignment
                        // in scrollToItem; with none, fullSpanIndex stays -1 and spanStart becomes
                        // headerViewsCount - 1, which scrollToItem turns back into
                        // headerViewsCount.
                        for (previous in index - 1 downTo 0) {
                            if (feedAdapter.isFullSpanItem(previous)) {
                                fullSpanIndex = previous
                                break
                            }
                        }
                        val spanStart = this.listView.headerViewsCount + fullSpanIndex
                        this.scrollToItem(this.listView.headerViewsCount + index, spanStart)
                        break
                    }
                }
            }
            4 -> {
                footer.showLoading()
                footerText.setText(R.string.loading_article_label)
            }
            5 -> footer.showText(R.string.no_more_content)
            // A non-empty list is sent with hasMore from arg1 and isEnd false; an empty or missing
            // one sends arg1 == 1 as both hasMore and isEnd.
            6 -> {
                val obj = message.obj
                if (obj != null && (obj as List<*>).size > 0) {
                    @Suppress("UNCHECKED_CAST")
                    notifyLoadMoreData(message.obj as List<CellRef?>, message.arg1 == 1, false)
                } else {
                    val arg1 = message.arg1
                    notifyLoadMoreData(null, arg1 == 1, arg1 == 1)
                }
            }
            else -> {
            }
        }
    }

    /**
     * The list jumps to the top even while a load is running. Source 1 maps to refreshSource 2 and
     * type click, 2 to 3, any other to 1; those use type tab, or back for sources 10 and 4.
     * setRefreshing then starts the pull refresh.
     */
    override fun handleRefreshClick(source: Int) {
        if (!this.isViewValid()) {
            return
        }

        listView.scrollToPosition(0)

        if (isLoading) {
            return
        }
        if (source == 1) {
            refreshType = "click"
            refreshSource = 2
        } else {
            refreshSource = if (source != 2) 1 else 3
            refreshType = "tab"
            if (source == 10 || source == 4) {
                refreshType = "back"
            }
        }
        sendCategoryRefreshEvent(refreshType)

        pullRefreshView.setRefreshing()
    }

    /**
     * Registers the bus subscriber and four CallbackCenter callbacks that onDestroyView removes,
     * then finds and configures the views.
     */
    override fun setupViews(root: View) {
        BusProvider.register(this)
        CallbackCenter.addCallback(CallbackCenterConstantData.TYPE_SHORT_VIDEO_DISLIKE_OR_DELETE, dislikeCallback)
        CallbackCenter.addCallback(CallbackCenterConstantData.TYPE_FAVORITE_UGC_DATA_SYNC, dataSyncCallback)
        CallbackCenter.addCallback(CallbackCenterConstantData.TYPE_REMOVE_DONGTAI_CALLBACK, removeDongtaiCallback)
        CallbackCenter.addCallback(CallbackCenterConstantData.TYPE_FORWARD_NUM_CHANGED_CALLBACK, forwardNumCallback)
        this.rootView = root
        getArguments()
        this.contentView = root.findViewById<View>(R.id.content_view) as ViewGroup
        this.pullRefreshContainer = this.contentView.findViewById(R.id.pull_refresh_container)
        val extraLayout = R.layout.tiktok_article_list_extra
        var enablePublisher = true
        // The extra layout is inflated into the pull-refresh container before super.setupViews
        // runs, so its views already exist then.
        if (extraLayout > 0) {
            LayoutInflater.from(this.getActivity()).inflate(extraLayout, this.pullRefreshContainer as ViewGroup?, true)
        }
        super.setupViews(root)
        this.categoryLayout = root.findViewById(R.id.layout_category)
        this.publisherLayout = root.findViewById(R.id.layout_publisher)
        this.publisherFlipView = root.findViewById<View>(R.id.img_flip_view) as FlipImageView
        this.publisherText = root.findViewById<View>(R.id.txt_publisher) as TextView
        UIUtils.setViewVisibility(this.publisherText, View.GONE)
        // The publisher is enabled only when the config allows it without a category, data sync is
        // off and isOnHotsoonTab is set; the click, scroll and pull listeners below are installed
        // only in that case.
        if (!SmallVideoSettings.feedSettings.getTTTabPublisherConfig().mShowPublisherWithoutCategory || ShortVideoDataSync.sSyncEnabled
                || !this.isOnHotsoonTab) {
            enablePublisher = false
        }
        this.showPublisher = enablePublisher
        if (enablePublisher) {
            this.updatePublisherView()
            this.publisherLayout!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Clicks within 500 ms of the previous one are ignored.
                    if (DetailUtils.isFastClick(500L)) {
                        return
                    }
                    if (!this@TiktokFeedFragment.mainDepend!!.isShortVideoAvailable()) {
                        return
                    }
                    TiktokPublisherUtils.onPublisherCommonEvent("click_publisher_shortvideo_top", null, "suspension_button")
                    val fragment = this@TiktokFeedFragment
                    if (fragment.getActivity() != null) {
                        val `object` = JSONObject()
                        try {
                            `object`.put("concern_id", fragment.mainDepend!!.getCategoryItemConcernId("hotsoon_video"))
                            `object`.put("refer", 1)
                            `object`.put("shoot_entrance", "shortvideo_top")
                            `object`.put("tab_name", "hotsoon_video")
                        } catch (ignored: JSONException) {
                        }
                        val bundle = ServiceManager.getService(ISmallVideoMainDepend::class.java).preparePublisherBundle(`object`, false, true)
                        bundle.putBoolean("chooser_show_in_capture", true)
                        ServiceManager.getService(ISmallVideoMainDepend::class.java).navigateToPublisher(fragment.getActivity(), "//videopublisher/publisheractivity", bundle, "hotsoon_video")
                        ServiceManager.getService(ISmallVideoFeedService::class.java).setIsTiktokPublishedFromTop(true)
                    }
                }
            })
            this.listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
                    // State 0 is RecyclerView.SCROLL_STATE_IDLE: when scrolling stops the bar
                    // fades in and feed dedup items are uploaded.
                    if (newState == 0) {
                        val fragment = this@TiktokFeedFragment
                        if (fragment.showPublisher) {
                            fragment.setCategoryLayoutVisibility(View.VISIBLE, true)
                        }
                    }
                    if (newState == 0) {
                        val service = ServiceManager.getService(ISmallVideoMainDepend::class.java)
                        if (service != null) {
                            service.uploadFeedDedupItems()
                        }
                    }
                }
            })
            // The pull event listener is installed with an empty body.
            this.pullRefreshView.setOnPullEventListener(object : PullToRefreshBase.g<OverScrollRecyclerView>() {
                override fun onPullEvent(view: PullToRefreshBase<OverScrollRecyclerView>?, event: PullToRefreshBase.State?, direction: PullToRefreshBase.Mode?) {
                }
            })
        }
        // Change animations are turned off after the background is set, so notifyItemChanged from
        // the sync and forward callbacks rebinds a card without a change animation.
        this.contentView.setBackgroundColor(this.resources.getColor(R.color.ssxinmian3_shortvideo))
        (this.listView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    /**
     * Runs setupViews first, then resets load state, reads arguments, builds the adapter and
     * spacing and attaches pull and over-scroll handling; eventParams must already be set by
     * onCreate.
     */
    override fun initViews(view: View, bundle: Bundle?) {
        this.setupViews(view)
        var horizontalSpace = 0
        this.isLoading = false
        this.isPullRefresh = false
        this.isNightMode = false
        this.pageContext = this.getActivity()
        this.pageContext.resources.getDimensionPixelSize(R.dimen.section_height)
        this.cellList.clear()
        this.listData.reset()
        val windowManager = this.pageContext.getSystemService("window") as WindowManager
        this.networkMonitor = NetworkStatusMonitor.get(this.getActivity())
        val context = this.pageContext
        this.actionHelper = FeedActionHelper(context)
        this.dislikeDialogManager = ServiceManager.getService(ISmallVideoMainDepend::class.java).getDislikeDialogManager()
        val service = ServiceManager.getService(ISmallVideoMainDepend::class.java)
        if (service != null) {
            service.registerGroupModifyClient(this)
        }
        if (this.pullRefreshView.headerLayout is CategoryHeaderLayout) {
            headerLayout = this.pullRefreshView.headerLayout as CategoryHeaderLayout
            headerLayout.setCategoryName(this.eventParams!!.mCategoryName)
        }
        if (this.pullRefreshView.headerLoadingView is CategoryHeaderLayout) {
            (this.pullRefreshView.headerLoadingView as CategoryHeaderLayout).setCategoryName(this.eventParams!!.mCategoryName)
        }
        // loadCount goes up by one, and refreshSource 0 makes the first load report enter_auto.
        val count = this.loadCount
        var recommendOpened = true
        this.loadCount = count + 1
        val accountService = ServiceManager.getService(IAccountService::class.java)
        if (accountService != null) {
            accountService.spipeData.userId
        }
        this.isFirstResume = true
        this.refreshSource = 0
        val activity = this.getActivity()
        ServiceManager.getService(ISmallVideoMainDepend::class.java).addIRecentFragmentToMainContext(activity, this)
        this.taskInfo = TaskInfo()
        ServiceManager.getService(ISmallVideoMainDepend::class.java).isIArticleMainActivityContext(activity)

        val params = getArguments()

        if (params != null) {
            this.isOnStreamTab = params.getBoolean("on_stream_tab")
            this.isOnVideoTab = params.getBoolean("on_video_tab")
            this.isOnHotsoonTab = params.getBoolean("on_hotsoon_video_tab")
            this.isOnLocalChannelTab = params.getBoolean("on_local_channel_tab")
            this.extra = params.getString("extra")
            this.referType = params.getInt("refer_type", 1)
            this.concernId = params.getLong("concern_id")
            if (this.isOnStreamTab) {
                this.eventParams!!.mListEntrance = "stream_hotsoonvideo_category"
            } else {
                this.eventParams!!.mListEntrance = "main_tab"
            }
        }
        if ("video" == this.eventParams!!.mCategoryName) {
            UIUtils.updateLayoutMargin(this.notifyView, 0, -3, 0, -3)
        }
        val categoryName = this.eventParams!!.mCategoryName
        this.mainDepend = ServiceManager.getService(ISmallVideoMainDepend::class.java)
        val viewContext = rootView.context
        val impressionGroup = presenter.feedImpressionGroup
        val eventParams = this.eventParams
        val layoutControl = this.layoutControl
        val adapter = TiktokFeedAdapter(viewContext, this, impressionGroup, eventParams!!, layoutControl)
        feedAdapter = adapter
        this.listView.adapter = adapter
        // The presenter gets the adapter as its data source, which loadData casts back to
        // TiktokFeedAdapter to read the first and last cells.
        presenter.dataSource = feedAdapter
        val spanCount: Int
        // Only a staggered grid takes its span count from layoutControl (2 by default, 1 for
        // ugc_video_local and follow_ugc_video); any other layout manager counts as 0.
        if (this.listView.layoutManager is StaggeredGridLayoutManager) {
            spanCount = this.layoutControl!!.spanCount
            (this.listView.layoutManager as StaggeredGridLayoutManager).spanCount = spanCount
        } else {
            spanCount = 0
        }
        val verticalSpace: Int
        // Any span count other than 1, including 0, gets 1 dp of spacing in both directions; a
        // single column gets none.
        if (spanCount != 1) {
            verticalSpace = UIUtils.dip2Px(activity, 1.0f).toInt()
            horizontalSpace = UIUtils.dip2Px(activity, 1.0f).toInt()
        } else {
            verticalSpace = 0
        }
        val spacing = SpacingItemDecoration.Spacing()
        spacing.horizontal = horizontalSpace
        spacing.vertical = verticalSpace
        val decoration = SpacingItemDecoration(spacing, null)
        this.listView.addItemDecoration(decoration)
        this.pullRefreshView.setOnRefreshListener(PullRefreshListener(this))
        this.pullRefreshView.setOnPullCancelListener(PullCancelReporter(this))
        this.pullRefreshView.setOnScrollListener(FeedScrollListener(this))
        this.footerMoreText.setText(R.string.label_load_more_article)
        this.pullRefreshView.loadingLayoutProxy.setRefreshingLabel(this.getString(R.string.loading_article_label))
        this.pullRefreshView.loadingLayoutProxy.setPullLabel(this.getString(R.string.label_pull_to_refresh_pull))
        this.pullRefreshView.loadingLayoutProxy.setReleaseLabel(this.getString(R.string.label_pull_to_refresh_release))
        val scrollerContext = this.getContext()
        val interpolator = AnimationUtils.loadInterpolator(this.getContext(), android.R.interpolator.decelerate_quint)
        this.overScroller = OverScroller(scrollerContext, interpolator)
        val scroller = this.overScroller
        val list = this.listView
        val callback = this.overScrollCallback
        // Lazily attaches the over-scroll controller before setting its listener.
        if (list.overScrollController == null) {
            val listContext = list.context
            val target = OverScrollViewTarget(list)
            list.overScrollController = OverScrollController(listContext, list, scroller, target)
            list.overScrollController.scrollMode = 1
        }
        list.overScrollController.listener = callback
        list.refreshOverScroll()
        this.listView.addOverScrollListener(this.overScrollListener)
        // A missing switch service leaves recommendOpened true. The adapter is rebound only when
        // the state differs from recommendSwitchOpened, which starts as true.
        val service2 = ServiceManager.getService(IRecommendSwitchDepend::class.java)
        if (service2 != null) {
            recommendOpened = service2.isRecommendSwitchOpened()
            service2.observeRecommendSwitchChanged(this.recommendSwitchListener)
        }
        if (this.recommendSwitchOpened != recommendOpened) {
            this.feedAdapter?.notifyDataSetChanged()
        }
        this.recommendSwitchOpened = recommendOpened
    }

    /**
     * Hides the category bar at once while a notice is shown; checkShowCategoryLayout also refuses
     * to show it while the notice view is visible.
     */
    override fun showNotify(tipType: Int, text: String?, iconRes: Int, autoHide: Boolean, duration: Long, clickable: Boolean, style: Int) {
        super.showNotify(tipType, text, iconRes, autoHide, duration, clickable, style)
        if (this.showPublisher) {
            setCategoryLayoutVisibility(View.GONE, false)
        }
    }

    /**
     * Paired with onListAttached, which adds the same touch listener.
     */
    override fun onListDetached() {
        UIUtils.setViewVisibility(noDataView, View.GONE)
        this.listView.removeOnItemTouchListener(this.itemTouchListener)
    }

    /**
     * Only tip source 100 acts: when no load runs it sets refreshSource 5 and starts the pull
     * refresh, which makes loadData log the tip events; other sources do nothing.
     */
    override fun onTipClick(source: Int) {
        if (source != 100) {
            if (this.isViewValid()) {
                this.getActivity()
            }
        } else if (this.isViewValid() && !this.isLoading) {
            this.refreshSource = 5
            this.pullRefreshView.setRefreshing()
        }
    }

    /**
     * For request code 110 nothing is done with any result; other codes go to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == 110) {
            if (resultCode != -1) {
                return
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    @Subscriber
    fun onAppBackgroundSwitch(event: AppBackgroundSwitchEvent) {
        Logger.debug()
    }

    /**
     * Rebinds every card after a configuration change.
     */
    @CallSuper
    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        if (this.feedAdapter != null) {
            this.feedAdapter.notifyDataSetChanged()
        }
    }

    /**
     * From here the fragment and its presenter hold the same cellList, listData and eventParams
     * objects, so changes through either are seen by both. Arguments then fill the category and
     * tab flags, and a missing layout control falls back to LayoutConfig(2, 400, 401), or span
     * count 1 for ugc_video_local and follow_ugc_video.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        cellList = presenter.cellList
        listData = presenter.listData
        eventParams = presenter.huoshanEventParams
        val arguments = this.getArguments()
        if (arguments != null) {
            this.eventParams!!.mCategoryName = arguments.getString("category")
            val categoryName = this.eventParams!!.mCategoryName
            categoryId = arguments.getString("category_id")
            isOnStreamTab = arguments.getBoolean("on_stream_tab")
            isOnVideoTab = arguments.getBoolean("on_video_tab")
            isOnHotsoonTab = arguments.getBoolean("on_hotsoon_video_tab")
            hotsoonSubTab = arguments.getString("hotsoon_sub_tab")
            cityChannelId = arguments.getString("city_channel_id")
            if (isOnStreamTab) {
                eventParams!!.mListEntrance = "stream_hotsoonvideo_category"
            } else {
                eventParams!!.mListEntrance = "main_tab"
            }
        }
        var categoryLayoutControl = ServiceManager.getService(ISmallVideoFeedService::class.java)
                .getCategoryLayoutControl(eventParams!!.mCategoryName)
        if (categoryLayoutControl == null) {
            categoryLayoutControl = if ("ugc_video_local" != eventParams!!.mCategoryName
                    && "follow_ugc_video" != eventParams!!.mCategoryName) {
                LayoutConfig(2, 400, 401)
            } else {
                LayoutConfig(1, 400, 401)
            }
        }
        layoutControl = categoryLayoutControl
        if (fpsMonitor == null) {
            fpsMonitor = ServiceManager.getService(ISmallVideoBaseDepend::class.java).createFpsMonitor(this.requireContext(), "feed_huoshan")
        }
        IntentFilter().addAction("android.net.conn.CONNECTIVITY_CHANGE")
        // The server device id is fetched only when none is stored, an empty string counting as
        // none; failures are printed.
        try {
            val id = this.deviceId
            if (id == null || "" == id) {
                this.deviceId = AppLog.getServerDeviceId()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        getPagerHelper()
        // Lets the main depend ask for a card to be rebound by group id; ids not in the adapter
        // are ignored.
        ServiceManager.getService(ISmallVideoMainDepend::class.java).setPullFeedRefreshEventCallback(object : PullFeedRefreshEventCallback {
            override fun refreshFeedByGroupId(longId: Long) {
                val adapter = this@TiktokFeedFragment.feedAdapter
                if (adapter != null) {
                    val groupIdPosition = adapter.indexOfId(longId)
                    if (groupIdPosition != -1) {
                        adapter.notifyItemChanged(groupIdPosition)
                    }
                }
            }
        })
    }

    /**
     * Releases the adapter, cancels the task info and removes the bus and CallbackCenter
     * registrations made in setupViews, plus any pending checkPublisherRunnable.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (this.feedAdapter != null) {
            this.feedAdapter = null
        }
        presenter.mTiktokFeedRepository.onBind()
        val info = taskInfo
        info?.setCanceled()
        BusProvider.unregister(this)
        CallbackCenter.removeCallback(CallbackCenterConstantData.TYPE_SHORT_VIDEO_DISLIKE_OR_DELETE, dislikeCallback)
        CallbackCenter.removeCallback(CallbackCenterConstantData.TYPE_FAVORITE_UGC_DATA_SYNC, dataSyncCallback)
        CallbackCenter.removeCallback(CallbackCenterConstantData.TYPE_REMOVE_DONGTAI_CALLBACK, removeDongtaiCallback)
        CallbackCenter.removeCallback(CallbackCenterConstantData.TYPE_FORWARD_NUM_CHANGED_CALLBACK, forwardNumCallback)
        weakHandler.removeCallbacks(checkPublisherRunnable)
        getPagerHelper()
    }

    /**
     * Called when the detail screen exits: title is read as the category, subtitle as the sub tab
     * and enabled as the tab flag. isInDetail is cleared and the bar re-checked for any category;
     * the rest runs only when matchesCategory accepts the event.
     */
    override fun onExit(event: DetailAudioInfo) {
        if (this.feedAdapter != null) {
            val categoryName = event.title
            val subTabName = event.subtitle
            val hotsoonTab = event.enabled
            this.isInDetail = false
            this.checkShowCategoryLayout(true)
            if (!this.matchesCategory(categoryName, subTabName, hotsoonTab)) {
                return
            }
            this.fromDetailDraw = false
            this.feedAdapter.nextDetailIndex = 0
            SettingsManager.obtain(SmallVideoFeedLocalSetting::class.java).setIsInHotsoonDetail(false)
            val recyclerView: ExtendRecyclerView? = this.listView
            // After removals, scrolls to the selected card shifted back by removedCount, rounded
            // down so its offset from the header views is even. Example: 1 header,
            // selectedPosition 6, removedCount 1 gives position 6, an even position after odd
            // headers, so it scrolls to 5; with 0 headers, position 5 scrolls to 4.
            if (recyclerView != null && removedCount > 0) {
                val position = recyclerView.headerViewsCount + this.selectedPosition - removedCount
                if (this.listView.headerViewsCount % 2 == 0) {
                    if (position % 2 == 0) {
                        this.listView.scrollToPosition(position)
                    } else {
                        this.listView.scrollToPosition(position - 1)
                    }
                } else if (position % 2 == 0) {
                    this.listView.scrollToPosition(position - 1)
                } else {
                    this.listView.scrollToPosition(position)
                }
            }
            // Makes the next onPageShow skip its auto refresh.
            this.backFromDetail = true
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    /**
     * Bus request for more detail cards: as read below, data.coverUrl is the category, author the
     * sub tab, title the refresh label and hasAudio the tab flag.
     */
    @Subscriber
    fun onLoadMore(@NonNull event: DetailDataHolder) {
        val params = event.data
        val categoryName = params.coverUrl
        val subTabName = params.author
        this.refreshFrom = params.title
        if (!this.matchesCategory(categoryName, subTabName, params.hasAudio)) {
            return
        }
        this.fromDetailDraw = true
        // Cards still in memory are sent first: up to 12 video cells from nextDetailIndex, since
        // the break comes after the twelfth add. If fewer than 12 remain, nextDetailIndex does not
        // move and hasLocalMore becomes false.
        if (this.hasLocalMore) {
            val arrayList = ArrayList<CellRef>()
            val adapter = feedAdapter
            val startIndex = adapter.nextDetailIndex
            var index = startIndex
            var added = 0
            while (index < adapter.allItems.size) {
                val data = adapter.allItems[index].data
                val ref: CellRef? = if (data is CellRef) data else null
                if (ref != null && !TextUtils.isEmpty(ref.cellData) && ref is UGCVideoCell) {
                    arrayList.add(ref)
                    if (added >= 11) {
                        adapter.nextDetailIndex = index + 1
                        break
                    }
                    added++
                }
                index++
            }
            val nextIndex = adapter.nextDetailIndex
            this.hasLocalMore = nextIndex != startIndex && adapter.hasMoreFrom(nextIndex)
            this.notifyLoadMoreData(arrayList, true, false)
        } else {
            // With nothing left in memory, the repository's onBind is called and a real load more
            // follows.
            presenter.mTiktokFeedRepository.onBind()
            loadMore()
        }
        val recyclerView = this.listView
        // Unless isFollowed is set, the list smoothly follows the selected card.
        if (recyclerView != null && !params.isFollowed) {
            recyclerView.smoothScrollToPosition(recyclerView.headerViewsCount + this.selectedPosition)
        }
    }

    /**
     * Answers only for the selected group: builds location info from the selected card's
     * VideoCardHolder (cover view and size, bottom bar, top offset, 1 dp) and sends it to the
     * detail screen; any other holder type sends nothing.
     */
    override fun onNeedLocation(groupId: Long) {
        if (groupId != this.getSelectedGroupId()) {
            return
        }
        val recyclerView: ExtendRecyclerView? = this.listView
        if (recyclerView != null) {
            val position = recyclerView.headerViewsCount + this.selectedPosition
            val list: RecyclerView? = this.listView
            if (list != null && list.layoutManager != null) {
                val holder = this.listView.findViewHolderForLayoutPosition(position)
                if (holder is VideoCardHolder) {
                    val location = DetailUtils.buildLocationInfo(holder.itemRoot, holder.getCoverView(), holder.coverWidth,
                            holder.coverHeight, holder.bottomBar.bottom, FeedLayoutConfig.topOffset,
                            UIUtils.dip2Px(this.pageContext, 1.0f).toInt())
                    ServiceManager.getService(ISmallVideoFeedService::class.java).sendLocationToShortVideoDetail(location)
                }
            }
        }
    }

    /**
     * With ViewPager2 enabled only the pager helper is fetched and onPageHide is not called here;
     * otherwise onPageHide runs.
     */
    override fun onPause() {
        super.onPause()
        if (ServiceManager.getService(ISmallVideoCommonDepend::class.java).isUseViewpager2Enabled()) {
            this.getPagerHelper()
            return
        }
        this.onPageHide()
    }

    override fun onResume() {
        super.onResume()
        if (ServiceManager.getService(ISmallVideoCommonDepend::class.java).isUseViewpager2Enabled()) {
            this.getPagerHelper()
            return
        }
        onPageShow()
    }

    /**
     * Saves eventParams under HUOSHANEVENTPARAMS together with the category id and the two tab
     * flags.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
        bundle.putSerializable("HUOSHANEVENTPARAMS", this.eventParams)
        bundle.putString("category_id", this.categoryId)
        bundle.putBoolean("on_hotsoon_video_tab", isOnHotsoonTab)
        bundle.putBoolean("on_local_channel_tab", isOnLocalChannelTab)
        super.onSaveInstanceState(bundle)
    }

    /**
     * A scale change hides the bar at once; the card is told only when groupId is the selected one
     * and its holder allows scaling.
     */
    override fun onScaleStateChanged(isScaled: Boolean, groupId: Long) {
        if (this.showPublisher) {
            setCategoryLayoutVisibility(View.GONE, false)
        }
        if (groupId == this.getSelectedGroupId()) {
            val recyclerView = this.listView
            if (recyclerView != null) {
                val position = this.selectedPosition
                val holder = recyclerView.findViewHolderForAdapterPosition(recyclerView.headerViewsCount + position)
                if (holder != null && holder is VideoCardHolder) {
                    if (holder.isScaleEnabled()) {
                        holder.onScaleStateChanged(isScaled)
                    }
                }
            }
        }
    }

    /**
     * The detail screen scrolled: direction 0 queues message 2 to bring the selected card into
     * view, any other queues message 3 to step that way from the card's index. Both go to the
     * front of the queue.
     */
    override fun onShortVideoScrolled(params: DetailMediaItem) {
        if (feedAdapter != null) {
            if (!this.matchesCategory(params.coverUrl, params.author, params.hasAudio)) {
                return
            }
            this.backFromDetail = true
            val direction = params.type
            val groupId = params.mediaId
            val index = feedAdapter.indexOfId(groupId)
            // With decoupling on, a card not in this list is ignored; with it off, index -1 is
            // sent and handleMsg starts next to selectedPosition.
            if (!this.isDecoupleDisabled() && index < 0) {
                return
            }
            if (direction != 0) {
                val message = Message.obtain()
                message.what = 3
                message.arg1 = direction
                message.arg2 = index
                message.obj = params.isAutoScroll
                val handler = this.weakHandler
                // Step messages are dropped after a detail load error; message 2 is not.
                if (handler != null && !this.detailLoadError) {
                    handler.sendMessageAtFrontOfQueue(message)
                }
            } else {
                val message = Message.obtain()
                message.what = 2
                this.weakHandler?.sendMessageAtFrontOfQueue(message)
            }
        }
    }

    /**
     * Hides the tips and notice views and tells the main depend the feed stopped.
     */
    override fun onStop() {
        super.onStop()
        val view = noDataView
        view?.onActivityStop()
        val tips = this.tipsController
        if (tips != null) {
            UIUtils.updateLayout(tips.getTipsView(), -3, 0)
            UIUtils.setViewVisibility(notifyView, View.GONE)
            UIUtils.setViewVisibility(this.tipsController.getTipsView(), View.GONE)
        }
        val service = ServiceManager.getService(ISmallVideoMainDepend::class.java)
        if (service != null) {
            service.onFeedStop()
        }
    }

    /**
     * Completes a refresh header that is still refreshing after view state restore.
     */
    override fun onViewStateRestored(bundle: Bundle?) {
        super.onViewStateRestored(bundle)
        if (pullRefreshView.isRefreshing) {
            pullRefreshView.onRefreshComplete()
        }
    }

    /**
     * Marks the load as type 1 and records the category refresh before loading; loadData passes
     * loadMoreType as fromType.
     */
    override fun onPullUpLoadMore() {
        this.loadMoreType = 1
        FeedHelper.recordCategoryRefresh(this.eventParams!!.mCategoryName)
        this.loadData()
    }

    /**
     * With the publisher on, a pull shows the bar unless a detail activity is in front, and posts
     * FeedPullStartEvent, matched later in onListScroll.
     */
    override fun onPullStarted() {
        if (this.showPublisher) {
            if (!this.isInDetail) {
                this.setCategoryLayoutVisibility(View.VISIBLE, true)
                if (!this.publisherShown) {
                    this.publisherShown = true
                }
            }
            BusProvider.post(FeedPullStartEvent())
            this.pullEventPosted = true
        }
    }

    override fun onListAttached() {
        super.onListAttached()
        this.listView.addOnItemTouchListener(this@TiktokFeedFragment.itemTouchListener)
    }

    /**
     * With ViewPager2 enabled, visibility changes do not reach onVisibleHintChanged.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (ServiceManager.getService(ISmallVideoCommonDepend::class.java).isUseViewpager2Enabled()) {
            return
        }
        this.onVisibleHintChanged(isVisibleToUser)
    }

    /**
     * Shows the bar only with the publisher on, no visible notice view and no load running.
     */
    fun checkShowCategoryLayout(animate: Boolean) {
        if (showPublisher) {
            val tipView = this.notifyView
            if (tipView != null && tipView.visibility == View.VISIBLE) {
                return
            }
            val loading = this.isLoading
            if (!loading && !(loading && this.isPullRefresh)) {
                val list: ViewGroup? = this.listView
                if (list != null && this.pullRefreshContainer != null) {
                    // Compares the screen y of the list with that of its container; the buffer is
                    // reused, so the list's y is saved before the second call overwrites it.
                    list.getLocationOnScreen(this.locationBuffer)
                    val buffer = this.locationBuffer
                    val listTop = buffer[1]
                    this.pullRefreshContainer.getLocationOnScreen(buffer)
                    // The category bar is shown only while the list sits at the top of its container.
                    if (listTop == this.locationBuffer[1]) {
                        this.setCategoryLayoutVisibility(View.VISIBLE, animate)
                    }
                }
            }
        }
    }

    /**
     * Sources 0, 1, 2 and 7 record a category refresh; on the stream tab any source but 0 sends
     * slide status 2. While loading, the spinner is stopped and the source dropped; otherwise
     * lastLoadMoreTime resets and a pull-refresh load starts.
     */
    open fun startRefresh() {
        val source = this.refreshSource
        val categoryName = this.eventParams!!.mCategoryName
        if (source == 0 || source == 1 || source == 2 || source == 7) {
            FeedHelper.recordCategoryRefresh(categoryName)
        }
        if (this.isOnStreamTab && this.refreshSource != 0) {
            ServiceManager.getService(ISmallVideoMainDepend::class.java).notifyFeedListSlideStatus(2)
        }
        if (this.isLoading) {
            this.pullRefreshView.onRefreshComplete()
            this.refreshSource = -1
        } else {
            this.isPullRefresh = true
            this.lastLoadMoreTime = 0L
            Logger.debug()
            // Fetches search text on every second call (see fetchSearchText).
            this.fetchSearchText(2)
            this.loadData()
        }
        if (!this.hasRefreshed) {
            this.hasRefreshed = true
        }
    }

    /**
     * Reason 1 first makes the page visible and clears eventExtras. With a valid view it logs the
     * publisher, re-checks the bar, shows the loading placeholder for an empty list and, when no
     * load runs, refreshes an empty list or, online, a category not viewed recently (source 0);
     * otherwise it only refreshes the list.
     */
    override fun onSelected(reason: Int) {
        if (reason == 1 && !this.userVisibleHint) {
            eventExtras.clear()
            this.setUserVisibleHint(true)
        }
        if (!this.isViewValid()) {
            return
        }
        this.updatePublisherView()
        if (this.showPublisher) {
            TiktokPublisherUtils.onPublisherCommonEvent("show_publisher", null, "suspension_button")
        }
        this.checkShowCategoryLayout(false)
        if (this.feedAdapter.isDataEmpty()) {
            if (this.loadingFlashView == null) {
                this.loadingStub?.inflate()
            }
            this.loadingFlashView?.startAnim()
        }
        this.notifyLoadingStatus()
        if (isLoading) {
            return
        }
        val needRefresh: Boolean
        if (this.feedAdapter.isDataEmpty()) {
            needRefresh = true
        } else {
            val params = this.eventParams
            if (params != null && !StringUtils.isEmpty(params.mCategoryName)) {
                var notViewed = !this.mainDepend!!.isCategoryViewedRecently(this.eventParams!!.mCategoryName)
                if (notViewed && networkMonitor.isNetworkOn()) {
                    this.refreshSource = 0
                } else {
                    notViewed = false
                }
                needRefresh = notViewed
            } else {
                needRefresh = false
            }
        }
        Logger.debug()
        if (needRefresh) {
            this.startRefresh()
        } else {
            this.refreshList(true, false)
        }
    }

    /**
     * Scrolls a staggered grid so the target starts its row. Example: 1 header, no anchor (-1),
     * position 8, span count 2: offset 7 rounds down to 6, so it scrolls to 7. With a full-span
     * item at list position 5 as anchor, position 9 gives offset 3, rounded 2, target 8. A
     * laid-out card is scrolled only when it is not the first completely visible one in its span.
     */
    fun scrollToItem(position: Int, spanStart: Int) {
        val list = this.listView
        if (list != null && list.layoutManager != null) {
            val staggeredGridLayoutManager = list.layoutManager as StaggeredGridLayoutManager
            val findViewByPosition = staggeredGridLayoutManager.findViewByPosition(position)
            if (findViewByPosition == null) {
                // Aligns the target to the first span of its row, counting rows after the last full-span item.
                val headerViewsCount = if (spanStart == -1) list.headerViewsCount else spanStart + 1
                val offset = position - headerViewsCount
                val spanCount = staggeredGridLayoutManager.spanCount
                staggeredGridLayoutManager.scrollToPositionWithOffset(offset / spanCount * spanCount + headerViewsCount, 0)
            } else {
                val layoutParams = findViewByPosition.layoutParams as StaggeredGridLayoutManager.LayoutParams
                val spanIndex = layoutParams.spanIndex
                if (position != staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(null)[spanIndex]) {
                    staggeredGridLayoutManager.scrollToPositionWithOffset(position, 0)
                }
            }
        }
        val recyclerView: RecyclerView? = this.listView
        if (recyclerView != null && recyclerView.layoutManager != null) {
            weakHandler.post(LocationSender(this, position))
        }
    }

    /**
     * Returns the id of the selected card, or -1 when there is no adapter, no CellRef at that
     * index or an id of 0 or below.
     */
    fun getSelectedGroupId(): Long {
        val adapter = feedAdapter
        var groupId = -1L
        if (adapter != null && adapter.getItemData(selectedPosition) != null) {
            val data = feedAdapter.getItemData(selectedPosition)
            if (data is CellRef) {
                if (data.id > 0L) {
                    groupId = data.id
                }
            }
        }
        return groupId
    }

    /**
     * Type 2 fetches only on every second call: the counter goes from 0 to 1 with no fetch, then
     * to 2, where it fetches and resets. Type 3 always fetches, other types never do, and nothing
     * happens without the search service.
     */
    fun fetchSearchText(type: Int) {
        val service = ServiceManager.getService(SearchDependApi::class.java)
        if (service != null) {
            if (type == 2 && ++refreshCounter >= 2) {
                refreshCounter = 0
                service.fetchSearchText("hotsoon_video", getCurrentCategory(), type)
            } else if (type == 3) {
                service.fetchSearchText("hotsoon_video", getCurrentCategory(), type)
            }
        }
    }

    /**
     * Creates the helper on first use and returns the same one afterwards.
     */
    open fun getPagerHelper(): PagerLifecycleHelper {
        if (pagerHelper == null) {
            pagerHelper = PagerLifecycleHelper()
        }
        return pagerHelper!!
    }

    /**
     * Accepts this feed's category or the same name plus _detail_draw. An empty sub tab then
     * requires the same tab flag; a non-empty one must equal hotsoonSubTab. Example: feed video
     * with no sub tab accepts video_detail_draw only when the flags match.
     */
    fun matchesCategory(category: String?, subTab: String?, hotsoonTab: Boolean): Boolean {
        if (!TextUtils.isEmpty(category) && (category == this.eventParams!!.mCategoryName
                        || this.eventParams!!.mCategoryName + "_detail_draw" == category)) {
            if (TextUtils.isEmpty(subTab)) {
                if (this.isOnHotsoonTab != hotsoonTab) {
                    return false
                }
            } else if (TextUtils.isEmpty(this.hotsoonSubTab) || this.hotsoonSubTab != subTab) {
                return false
            }
            return true
        }
        return false
    }

    override fun initActions(view: View) {
    }

    override fun initData() {
    }

}
