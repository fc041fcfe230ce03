/*
 * Shows paged search results for subscription sources in a two-column grid and keeps each result's
 * follow state in step with the server, a shared source bucket and message-bus events.
 * triggerSearch stores the query and refreshes the list, and createDataSource then builds a paging
 * source for that query. Bound items get click handlers. Ordinary results call the model to add or
 * remove the group relation, while mission results update GroupGenerator's source filter. Every
 * state change is applied by scanning the loaded items by source id. The observer and bus
 * registrations made in onCreate are removed in onDestroy.
 */
package com.android.community.supreme.business.ui.subscribe.search

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.ActivityMonitor
import app.async.AsyncResult
import app.bot.lite.preview.GroupGenerator
import app.community.util.isToVerify
import app.feed.host.ActivityParams
import app.group.member.ui.VisibleItemTracker
import app.imagepick.ImagePickFactory
import app.mission.log.MissionEventLogger
import app.opml.source.SourceBucketManager
import app.opml.source.SourceBucketManager.SourceChangeObserver
import app.paging.ui.BasePagingBlock
import app.paging.ui.MediaBlock
import app.paging.ui.RecyclerStateView
import app.paging.ui.RefreshKeyPagingSource
import app.paging.ui.ViewVisibilityListener
import app.search.callbacks.RetryCallback
import app.source.feed.SelectState
import app.source.feed.SourceFeedView
import app.util2.showToast
import cn.lorrarex.android.toolkit.vblock.BlockData
import cn.lorrarex.android.toolkit.vblock.IViewBlock
import com.android.community.supreme.business.ui.subscribe.search.bean.BaseSourceInfo
import com.android.community.supreme.business.ui.subscribe.search.bean.MissionSourceInfo
import com.android.community.supreme.business.ui.subscribe.search.bean.SourceInfo
import com.android.community.supreme.common.event.GroupRelateSourceChangeEvent
import com.android.community.supreme.generated.CommonApi.ActionType as Action
import com.android.community.supreme.generated.SourceOuterClass
import com.android.community.supreme.generated.SourceOuterClass.ReportSource
import com.android.community.supreme.generated.SourceOuterClass.Source
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode
import router.NavigationHelper

// 订阅源搜索结果页
class SubscribeSearchPagingListPresenter(
    context: Context, private val groupId: Long,
    private val isGroupTask: Boolean, private val retrySearchListener: RetryCallback
) : BasePagingBlock<String>(context), SourceChangeObserver {

    /**
     * Holds the group context from onCreate(groupId) and performs the add, remove and report
     * requests.
     */
    private val sourceSearchModel: SubscribeSearchModel = SubscribeSearchModel()

    private val reporter = SubscribeSearchReporter()

    /**
     * The last non-blank query from triggerSearch. onReportSourceButtonClick sends it as the name
     * of the reported source.
     */
    private var query: String = ""

    /**
     * Scans every loaded position rather than stopping at the first match, so each item carrying
     * this source id is marked SELECTED and redrawn on its own.
     */
    private fun addSource(addedSource: Source) {
        val count = adapter.itemCount
        for (i in 0 until count) {
            val item = adapter.peek(i)!! as BaseSourceInfo
            if (addedSource.id == item.source.id) {
                item.sourceState = SelectState.SELECTED
                adapter.notifyItemChanged(i)
            }
        }
    }

    private fun configRecyclerView(recyclerView: RecyclerView) {
        recyclerView.setHasFixedSize(true)
        // Two spans give a two-column grid of result cards.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)
        recyclerView.addItemDecoration(SourceFeedView.GridSpacingDecoration())
        recyclerView.addOnScrollListener(VisibleItemTracker(object : ViewVisibilityListener {
            override fun onViewVisibleChange(position: Int, visibleHeight: Int, view: View) {
                // The tracker can report positions outside the loaded range, so only indices from
                // 0 to itemCount minus 1 are peeked.
                if (position >= 0 && position < adapter.itemCount) {
                    val item: MediaBlock? = adapter.peek(position)
                    if (item is BaseSourceInfo) {
                        // The visible height goes into the show event, while the click and result
                        // events below pass 0 in this slot.
                        val params = ImagePickFactory.newPhotoRequest(
                            activity, null, groupId, position,
                            visibleHeight, item.source
                        )
                        reporter.reportShow(params)
                    }
                }
            }
        }))
    }

    /**
     * The new state is written only after the model call returns. On failure the previous state is
     * restored, and the server code is reported in place of 0. For example, with curState
     * SELECTED, a successful removal sets UNSELECTED and reports code 0. A failed removal keeps
     * SELECTED and reports the error code.
     */
    private fun onAddSourceClick(pos: Int, curState: SelectState, sourceInfo: SourceInfo) {
        lifecycleScope.launchWhenCreated {
            when (curState) {
                SelectState.SELECTED -> {
                    reportUnfollowClick(pos, sourceInfo.source)
                    val result = sourceSearchModel.removeGroupRelatedSource(sourceInfo)
                    if (result is AsyncResult.Success) {
                        sourceInfo.sourceState = SelectState.UNSELECTED
                        reportUnfollowResult(pos, sourceInfo, 0, "removeGroupRelatedSource")
                    } else {
                        sourceInfo.sourceState = SelectState.SELECTED
                        // Any result other than Success is cast to AsyncResult.Error to read its
                        // code.
                        reportUnfollowResult(pos, sourceInfo, (result as AsyncResult.Error).result.code, "removeGroupRelatedSource")
                    }
                }
                SelectState.UNSELECTED -> {
                    reportFollowClick(pos, sourceInfo.source)
                    val result = sourceSearchModel.addGroupRelatedSource(sourceInfo)
                    if (result is AsyncResult.Success) {
                        if (sourceInfo.source.isToVerify) {
                            "订阅源审核中，审核完成后会通知你".showToast()
                        }
                        sourceInfo.sourceState = SelectState.SELECTED
                        reportFollowResult(pos, sourceInfo, 0, "addGroupRelatedSource")
                    } else {
                        sourceInfo.sourceState = SelectState.UNSELECTED
                        reportFollowResult(pos, sourceInfo, (result as AsyncResult.Error).result.code, "addGroupRelatedSource")
                    }
                }
                else -> return@launchWhenCreated
            }
            // Runs for both branches, so the card shows the final state whether the call succeeded
            // or failed.
            adapter.notifyItemChanged(pos)
        }
    }


    /**
     * Reports the current query as a single ReportSource. The request is sent only when the device
     * has an available active network.
     */
    fun onReportSourceButtonClick() {
        val list = mutableListOf<ReportSource>()

        list.add(ReportSource.newBuilder().apply {
            this.name = query
        }.build())

        // Stays false if the system service lookup throws, so any failure in the check leads to
        // the retry message and nothing is sent.
        var isNetConnected = false
        try {
            val connectivityManager: ConnectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            if (networkInfo != null && networkInfo.isAvailable) {
                isNetConnected = true
            }
        } catch (e: Exception) {
        }

        if (isNetConnected) {
            "需求已收到，感谢反馈".showToast()
            sourceSearchModel.reportSource(list)
        } else {
            "当前网络不可用，点击重试".showToast()
        }

    }

    /**
     * Mission items do not call the model. They update the loaded cards and the shared
     * sourceFilter, which receives the page info when a source is added.
     */
    private fun onSourceSelect(pos: Int, source: Source, isSelect: Boolean) {
        val sourceListManager = GroupGenerator.instance.sourceFilter
        if (isSelect) {
            reportFollowClick(pos, source)
            addSource(source)
            if (source.verifyStatus == SourceOuterClass.VerifyStatus.ToVerify) {
                "订阅源审核中，审核完成后会通知你".showToast()
            }
            sourceListManager.addSource(source, activityPageInfo)
        } else {
            reportUnfollowClick(pos, source)
            removeSource(source)
            sourceListManager.removeSource(source.id)
        }
    }

    /**
     * Mirrors addSource. It expects every loaded item to be a BaseSourceInfo.
     */
    private fun removeSource(removeSource: Source) {
        val count = adapter.itemCount
        for (i in 0 until count) {
            val item = adapter.peek(i)!! as BaseSourceInfo
            if (removeSource.id == item.source.id) {
                item.sourceState = SelectState.UNSELECTED
                adapter.notifyItemChanged(i)
            }
        }
    }

    /**
     * The four report helpers build the same request from activity, groupId and position, with 0
     * as the visible height. The result variants also pass the return code and a label naming the
     * model call.
     */
    private fun reportFollowClick(pos: Int, source: Source) {
        val params = ImagePickFactory.newPhotoRequest(
            activity,
            null,
            groupId,
            pos,
            0,
            source
        )
        reporter.reportFollowClick(params)
    }

    private fun reportFollowResult(pos: Int, sourceInfo: SourceInfo, retCode: Int, retMsg: String) {
        val params = ImagePickFactory.newPhotoRequest(
            activity,
            null,
            groupId,
            pos,
            0,
            sourceInfo.source,
            retCode,
            retMsg
        )
        reporter.reportFollowResult(params)
    }

    private fun reportUnfollowClick(pos: Int, source: Source) {
        val params = ImagePickFactory.newPhotoRequest(
            activity,
            null,
            groupId,
            pos,
            0,
            source
        )
        reporter.reportUnfollowClick(params)
    }

    private fun reportUnfollowResult(pos: Int, sourceInfo: SourceInfo, retCode: Int, retMsg: String) {
        val params = ImagePickFactory.newPhotoRequest(
            activity,
            null,
            groupId,
            pos,
            0,
            sourceInfo.source,
            retCode,
            retMsg
        )
        reporter.reportUnfollowResult(params)
    }

    override fun createListContainer(): RecyclerStateView {
        return SubscribeSearchListContainer(presenter = this, context).apply {
            // Stays hidden until triggerSearch receives a non-blank query.
            visibility = View.INVISIBLE
            configRecyclerView(recyclerView)
            setRetryListener { retrySearchListener.retrySearch() }
            // SearchGlobalLayoutListener is attached to every container this block creates.
            viewTreeObserver.addOnGlobalLayoutListener(SearchGlobalLayoutListener)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The model needs the group id before any add, remove or report call.
        sourceSearchModel.onCreate(groupId)
        // Registers for SourceBucketManager callbacks (onSourceChange) and MessageBus events. Both
        // registrations are undone in onDestroy.
        SourceBucketManager.addObserver(this)
        MessageBus.getInstance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the helper's record of shown sources when this page is destroyed.
        SubscribeSearchHelper.resetSourceShowSet()
        SourceBucketManager.removeObserver(this)
        MessageBus.getInstance().unregister(this)
    }

    @Subscriber(mode = ThreadMode.UI)
    fun onGroupRelatedSourceChange(event: GroupRelateSourceChangeEvent) {
        // Events for other groups are dropped.
        if (groupId != event.groupId) return

        val currentActivity = ActivityMonitor.getCurrentActivity()
        if (activity == currentActivity) {
            // changes made from the current activity are ignored
            return
        }

        // Every source in the event gets the same action. Actions other than Add and Remove leave
        // the list unchanged.
        for (source in event.changedList) {
            when (event.action) {
                Action.Add -> {
                    addSource(source)
                }
                Action.Remove -> {
                    removeSource(source)
                }
                else -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * Called by SourceBucketManager. It updates the loaded cards only and does not call the model
     * or the source filter.
     */
    override fun onSourceChange(source: Source, selected: Boolean) {
        if (selected) {
            addSource(source)
        } else {
            removeSource(source)
        }
    }

    /**
     * Each card type gets its own handlers. Ordinary cards use onAddSourceClick, and mission cards
     * use onSourceSelect. The position used for navigation and logging is the one captured at bind
     * time.
     */
    override fun onViewBlockBind(position: Int, vBlock: IViewBlock, data: BlockData) {
        if (vBlock is SubscribeClassifyViewBlock) {
            val sourceInfo = data as SourceInfo
            val viewHolder = vBlock as SubscribeClassifyViewBlock
            viewHolder.setOnAddSourceBtnClickListener(position) { pos, curState, sourceInfo ->
                onAddSourceClick(pos, curState, sourceInfo)
            }
            viewHolder.itemView.setOnClickListener {
                NavigationHelper.openSourceDetail(context, sourceInfo.source,
                    position, groupId)
                reporter.reportClick(ActivityParams(activity, groupId = groupId,
                    rank=position), sourceInfo)
            }
        } else if (vBlock is SubscribeClassifyMissionViewBlock) {
            val sourceInfo = data as MissionSourceInfo
            val source = sourceInfo.source
            val viewHolder = vBlock as SubscribeClassifyMissionViewBlock
            viewHolder.setOnSourceSelectedClickListener(position) { pos, source, isSelect ->
                onSourceSelect(pos, source, isSelect)
            }
            viewHolder.itemView.setOnClickListener {
                // The trailing true is the only difference from the ordinary card's detail
                // navigation call.
                NavigationHelper.openSourceDetail(context, source, position, groupId, true)
                MissionEventLogger.logSourceClick(activityPageInfo, position, source)
            }
        }
    }

    /**
     * A blank query, such as "   ", only hides the container and leaves the stored query and
     * loaded list as they were. Any other query shows the loading state, is stored, and starts a
     * refresh.
     */
    fun triggerSearch(query: String) {
        if (query.isBlank()) {
            container.visibility = View.INVISIBLE
        } else {
            container.visibility = View.VISIBLE
            container.showLoading()
            this.query = query
            refreshList(query)
        }
    }

    /**
     * Receives the argument passed to refreshList, which is the query from triggerSearch, together
     * with the group id and the group-task flag.
     */
    override fun createDataSource(arg: String): RefreshKeyPagingSource {
        return SubscribeSearchPagingListSource(arg, groupId, isGroupTask)
    }

}
