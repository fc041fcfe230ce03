/*
 * Shows a pageable detail feed of light items that the adapter reads from LightDetailFeedModel's
 * dataList, while the model reports its load results back to this view. Items come from
 * onDataLoadSucc or from a sticky LightFeedData bus message, and each load grows the adapter and
 * the banner dots together. lastDataCount records how many items both have been told about.
 * LightUpdateEvent removals and updates change dataList, and pager callbacks then drop or rebind
 * pages. On create, the pager can jump to the item named by light_id.
 */
package app.light.detail.feed

import android.content.Context
import android.view.View
import app.activity.base.SubWindowActivity
import app.community.util.getActivityPageInfo
import app.community.util.getMemberTypeForLog
import app.community.util.toFeedData
import app.feed.animation.BaseLightDetailFragment
import app.feed.callback3.LoadCallback
import app.feed.item.FeedTypeHolder
import app.feed.light.LightFeedData
import app.feed.light.LightPreview
import app.feed.light.detail.LightLogger
import app.feed.light.detail.LightRequest
import app.feed.light.more.LightPostCard
import app.feed.light.more.data.LightMoreData
import app.feed.light.ui.LightDetailContainer
import app.graphics.util.toJsonString
import app.group.list.GroupInfo2
import app.garrora.track.fillReportEntrance
import router.NavigationHelper
import app.subwindow.SubWindowIntent
import app.subwindow.half.indicator.AnimType
import app.subwindow.half.indicator.HalfSubWindowAnimator
import app.util2.reportEventWithJson
import app.util2.toast
import com.android.community.supreme.common.event.LightUpdateEvent
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode
import org.json.JSONObject

class LightDetailFeedView(
    context: Context
) : BaseLightDetailFragment(context), LoadCallback<FeedTypeHolder>, ProgressListener {

    /**
     * Both constructor arguments are this view, so the model's callbacks arrive at the overrides
     * below.
     */
    val lightDetailFeedModel = LightDetailFeedModel(this, this)

    /**
     * Invoked by the adapter with a light. It builds a LightPostCard from the page at curPos and
     * shows it through the activity's sub-window holder; if the activity is not a
     * SubWindowActivity or has no holder, nothing happens.
     */
    val pagerAdapter = LightDetailAdapter(lightDetailFeedModel) { light ->
        val lightPreview = lightDetailFeedModel.getLightItemAt(pagerView.curPos)
        val anchorInfo = pagerView.currentItemAnchorInfo
        val lightMoreData = LightMoreData(lightPreview, anchorInfo)
        val hasIdea = light.ideaContent.isNotEmpty()
        val subWindowActivity = activity as? SubWindowActivity<*>
        val subWindowHolder = subWindowActivity?.subWindowHolder
        subWindowHolder?.let {
            val presenter = LightPostCard(
                context = mvpContext,
                terminationSupported = hasIdea,
                post = light.post,
                logPb = light.logPbMap,
                lightCardData = lightMoreData
            )
            val animator = HalfSubWindowAnimator(presenter, AnimType.DEFAULT)
            it.show(animator, SubWindowIntent(), null)
        }
    }

    /**
     * Opens the edit screen for the page at curPos, passing its anchor info.
     */
    val pagerView: LightDetailContainer = LightDetailContainer(context) {
        val feedData = lightDetailFeedModel.getLightItemAt(pagerView.curPos)
        val anchorInfo = pagerView.currentItemAnchorInfo
        NavigationHelper.openLightEdit(context, feedData, anchorInfo)
    }

    /**
     * Defaults to -1 when the argument is absent, and onCreate searches for a target only when the
     * id is positive.
     */
    val lightId: Long = arguments.getLong("light_id", -1)

    override fun getView(): View = pagerView

    override fun onCreate() {
        super.onCreate()
        pagerView.lightDetailViewPager.apply {
            adapter = pagerAdapter
        }
        pagerView.setOnRemoveFinishListener(FinishEmptyPageAction(this))
        pagerView.setOnPositionChangeListener(LightPositionSelectAction(this))
        if (lightId > 0) {
            // Entries that are not a LightPreview never match, and the pager stays put when none does.
            val targetIndex = lightDetailFeedModel.dataList.indexOfFirst {
                val lightData = it as? LightPreview
                lightData?.light?.ideaId == lightId
            }
            // When no entry matches, the jump and the show and mark logging are all skipped.
            if (targetIndex < 0) return
            // curPos, the pager and the banner dot are set to the same index. curPos must be set
            // before trackMarkEvent runs, because that method reads it.
            pagerView.curPos = targetIndex
            pagerView.lightDetailViewPager.setCurrentItem(targetIndex, false)
            pagerView.banner.selectDot(targetIndex)
            logLightShow(targetIndex, false)
            trackMarkEvent(targetIndex, false)
        }
    }

    override fun onDataLoadSucc(dataList: List<FeedTypeHolder>) {
        // A load inserts before the loading footer, so the footer's old position now holds an item.
        if (lastDataCount > 0) pagerAdapter.notifyItemChanged(lastDataCount - 1)
        // Example: with lastDataCount 10 and 15 items, item 9 is rebound, positions 10 to 14 are
        // inserted, 5 dots are added and lastDataCount becomes 15. This needs dataList to be the
        // full list, not just the new page.
        pagerAdapter.notifyItemRangeInserted(lastDataCount, dataList.size - lastDataCount)
        val lastCount = dataList.size - lastDataCount
        pagerView.banner.addDots(lastCount)
        lastDataCount = dataList.size
    }

    override fun onDataLoadFail(errCode: Int, errMsg: String) {
        toast(errMsg)
    }

    /**
     * Cached data is ignored, so pages come only from fresh loads or the bus message.
     */
    override fun onCacheLoad(cacheDataList: List<FeedTypeHolder>) = Unit

    /**
     * Runs on the posting thread and appends the converted lights as a normal load. The sticky
     * message is then removed so that a later registration does not receive the same data again.
     */
    @Subscriber(mode = ThreadMode.CURRENT)
    fun onGetLightData(lightFeedData: LightFeedData) {
        lightDetailFeedModel.run {
            dataList.addAll(lightFeedData.lightList.toFeedData())
            callBack.onDataLoadSucc(dataList)
        }
        MessageBus.getInstance().removeStickyMessage(LightFeedData::class.java)
    }

    /**
     * Drops the page at pos, along with its current dot. lastDataCount shrinks by one so that the
     * next load's insertion offset still matches dataList's size.
     */
    override fun onPagerPositionChanged(pos: Int) {
        pagerAdapter.notifyItemRemoved(pos)
        pagerView.banner.removeCurrentDot()
        lastDataCount--
    }

    override fun onPagerSettled(pos: Int) {
        pagerAdapter.notifyItemChanged(pos)
    }

    /**
     * The two branches are checked separately, so an event that reports both a removal and an
     * update runs both.
     */
    override fun handleLightUpdate(event: LightUpdateEvent) {
        if (event.isRemove()) {
            val ideaId = event.getLightId()
            // The index from the filtered list is applied to dataList. This holds only while every
            // entry is a LightPreview.
            val index = lightDetailFeedModel.dataList.filterIsInstance<LightPreview>().indexOfFirst {
                it.light.ideaId == ideaId
            }
            if (index >= 0) {
                lightDetailFeedModel.dataList.removeAt(index)
                lightDetailFeedModel.notifyDataOffsetChange(index)
            }
        }
        if (event.isUpdate()) {
            val light = event.light
            // Uses the same filtered index as the removal branch, replaces the entry with a new
            // LightPreview of the event's light and rebinds only that page.
            val index = lightDetailFeedModel.dataList.filterIsInstance<LightPreview>().indexOfFirst {
                it.light.ideaId == light.ideaId
            }
            if (index >= 0) {
                lightDetailFeedModel.dataList[index] = LightPreview(light)
                lightDetailFeedModel.notifyDataSettled(index)
            }
        }
    }

    /**
     * Set to the list size after each load and decreased by one for each dropped page.
     */
    var lastDataCount = 0

    /**
     * The group comes from the entry at pos, while the post id and log data come from the page at
     * curPos; onCreate passes the same index for both. The cast throws ClassCastException if that
     * entry is not a LightPreview.
     */
    fun trackMarkEvent(pos: Int, fromDrag: Boolean) {
        val dataItem = lightDetailFeedModel.getData(pos) as LightPreview
        val group = dataItem.light.group
        val pagerPos = pagerView.curPos
        val lightItem = lightDetailFeedModel.getLightItemAt(pagerPos)
        LightLogger.logMarkHistoryDetailEnter(
            postId = lightItem.post.id,
            pageInfo = activityPageInfo,
            position = if (fromDrag) "mark_history_detail" else "mark_history_list",
            actionType = if (fromDrag) "slide" else "click",
            memberType = getMemberTypeForLog(group),
            logPb = lightItem.logPbMap
        )
    }

    /**
     * @param fromDrag: true 是从上下滑动手势添加的 false是从list页面打开的
     */
    fun logLightShow(pos: Int, fromDrag: Boolean) {
        // markedIds holds pager positions, not light ids, so each position is reported at most
        // once, whichever light sits there later.
        if (lightDetailFeedModel.markedIds.contains(pos).not()) {
            lightDetailFeedModel.markedIds.add(pos)
            val type = if (fromDrag) "mark_history_detail" else "mark_history_list"
            // content_show 点亮内容展示
            val lightItem = lightDetailFeedModel.getLightItemAt(pos)
            val post = (lightDetailFeedModel.dataList[pos] as LightPreview).light.post
            // The request only gathers values for the event below; groupId, level, position and
            // resultStep are fixed.
            val request = LightRequest(
                activity = activity,
                group = GroupInfo2(lightItem.group),
                groupId = -1,
                rank = pos,
                level = 0,
                post = post,
                position = 0,
                resultStep = "",
                lightItem = lightItem
            )
            val eventMap = JSONObject()
            eventMap.fillReportEntrance(request.getActivityPageInfo(), type)
            eventMap.put("post_id", request.post.id)
            val logPbMap = request.lightItem.logPbMap
            eventMap.put("log_pb", logPbMap.toJsonString())
            eventMap.put("member_type", request.getMemberRole())
            // show_rank is one-based, so pos 0 is reported as 1.
            eventMap.put("show_rank", request.rank + 1)
            eventMap.put("comment_cnt", request.post.commentCount)
            eventMap.put("mark_cnt", request.post.lightInfo.memberLightCount)
            eventMap.put("is_mark", if (request.post.lightInfo.isCurUserLight) 1 else 0)
            eventMap.put("is_team_owner_mark", if (request.post.lightInfo.leaderLightCount > 0) 1 else 0)
            eventMap.put("publish_type", request.getPublishType())
            eventMap.put("read_status", if (request.post.hasBrowse) "read" else "unread")
            eventMap.reportEventWithJson("content_show")
        }
    }

}
