/*
 * Recommend-channel page built on FeedCardPage. RecommendFeedList serves as its data model, config
 * and loader; RecommendViewFactory is its adapter; RecommendFeedPresenter acts as both list and
 * feed container. The page turns item clicks and impressions into PostClickParams for logging and
 * records each shown post in FeedCache per group. On entering, it prunes the mission card against
 * MissionTracker. Message-bus events for slides and publish uploads update loading state and the
 * publish count.
 */
package app.feed.recommend

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.detail.block.DetailArgBean
import app.feed.recommend.mode.MiddleRefreshItem
import app.feed.recommend.mode.GroupMissionItem
import app.feed.card.FeedCardAdapter
import app.feed.card.FeedCardPage
import app.feed.card.FeedPresenter
import app.feed.card.GroupArticleFeedView
import app.feed.callback3.BaseFeedModel
import app.feed.callback3.FeedPageModel
import app.feed.card.view.FeedAdapter
import app.feed.host.logContentClick
import app.feed.host.logContentShow
import app.feed.host.logFeedDataLoad
import app.feed.host.PostClickParams
import app.feed.host.PostParams
import app.feed.item.FeedTypeHolder
import app.feed.item.type.FeedPostItem
import app.feed.list2.BaseFeedView
import app.feed.list2.OnItemClickListener
import app.feed.refresh.prefetch.FeedCache
import app.feed.refresh.prefetch.MissionTracker
import app.core.model.GroupStateManager
import app.graphics.util.toJsonString
import router.NavigationHelper
import app.util2.StringLogUtils
import com.android.community.supreme.common.event.PublishUploadEvent
import com.android.community.supreme.common.event.VerticalSlideEvent
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed
import com.android.community.supreme.generated.MissionOuterClass
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode
import java.util.ArrayList
import java.util.LinkedHashSet
import org.json.JSONObject

/**
 * 推荐频道视图
 * 继承 FeedCardPage，持有推荐频道的数据模型（RecommendFeedList）、
 * 适配器（RecommendViewFactory）和展示层（RecommendFeedPresenter）。
 */
class RecommendFeedView : FeedCardPage {

    // ===== 数据层 =====

    val feedDataModel: RecommendFeedList = RecommendFeedList(this)
    /**
     * Property initializers run in declaration order: the adapter needs feedDataModel, and the
     * presenter below needs the adapter, so these three declarations must stay in this order.
     */
    override val feedAdapter: FeedCardAdapter = RecommendViewFactory(feedDataModel, this)

    // ===== 展示层 =====

    // 推荐条数取自当前 Group 缓存的推荐响应
    val recommendController: RecommendFeedPresenter = RecommendFeedPresenter(context, feedAdapter, this, group, {
        // The lambda runs each time the presenter finishes a refresh, so it reads whatever the
        // cache holds at that moment.
        val cacheHelper = feedDataModel.cacheHelper
        val groupInfo = feedDataModel.getGroupFromCallBack()
        val feedCache = cacheHelper.cacheStore
        val groupId = groupInfo.id
        // With no cached bytes for the group the count is 0. Otherwise the bytes are parsed as a
        // GetFeedResponse and its dataCount is returned; for example, a cached response holding 12
        // items gives 12.
        val response = if (feedCache.dataCache[groupId] == null) {
            null
        } else {
            CommonApi.GetFeedResponse.parseFrom(feedCache.dataCache[groupId])
        }
        response?.dataCount ?: 0
    })

    /**
     * The same RecommendFeedList instance backs dataConfig, feedModel and createDataLoader, so all
     * of them share one list state.
     */
    override val dataConfig: FeedPresenter get() = feedDataModel
    override val adapter: FeedAdapter get() = feedAdapter
    override val feedModel: BaseFeedModel<FeedTypeHolder> get() = feedDataModel

    /**
     * Both container roles return the single presenter instance.
     */
    override val listContainer: GroupArticleFeedView get() = recommendController
    override val feedContainer: BaseFeedView get() = recommendController

    // ===== 构造器 =====

    constructor(context: Context, id: Long, callBack: FeedCardPage.PageCallBack) : super(context, id, callBack)

    // ===== 频道类型切换 =====

    override fun onFeedTypeChanged(feedType: Feed.FeedType) {
        // 推荐频道直接处理刷新逻辑
        when (feedType) {
            // UNRECOGNIZED triggers a pull refresh marked as user-initiated and logs a
            // "feed_data_load_click" event carrying the group's log_pb map as a JSON string. Every
            // other type is forwarded to the callback as All.
            Feed.FeedType.UNRECOGNIZED -> {
                // userClick is set first so the flag is already in place when refreshOnPull runs.
                recommendController.userClick = true
                recommendController.refreshOnPull(true)
                val logpbMap = group.logPbMap
                var obj = JSONObject()
                obj.put("log_pb", logpbMap.toJsonString())
                StringLogUtils.reportEventWithJson("feed_data_load_click", "eventName", "feed_data_load_click", ": ", obj, "AppLogWrapper", "feed_data_load_click", obj)
            }
            else -> callBack.onFeedTypeChanged(Feed.FeedType.All)
        }
    }

    override fun bindItemClickListener() {
        // Only FeedPostItem clicks are handled; a click on any other holder type does nothing.
        feedAdapter.itemClickListener = object : OnItemClickListener<FeedTypeHolder> {
            override fun onItemClick(view: View, data: FeedTypeHolder, position: Int) {
                val holder = data
                when (holder) {
                    is FeedPostItem -> {
                        NavigationHelper.openFeedDetail(context, DetailArgBean(holder.post, 0L, feedDataModel.findArticleIndex(holder), "feed", holder.dataType.ordinal, false, 0L, 0L, 0L, ""), "post_blank_area")
                        // A visibleHeight of -1 is passed because a click event has no
                        // visible-height measurement.
                        val postCard = buildPostCard(holder, -1)
                        logContentClick(postCard)
                    }
                }
            }
        }
    }

    override fun toViewModel(post: Feed.Post): PostParams {
        var context: Context = context
        // One ContextWrapper layer is removed unless it is a ContextThemeWrapper, which keeps
        // Activities as they are. The result must be an Activity; otherwise the !! throws.
        if (context is ContextWrapper && context !is ContextThemeWrapper) {
            context = (context as ContextWrapper).baseContext
        }
        // This variant locates the post with findPostIndex and getArticleType and uses the
        // "post_url" label. buildPostCard below uses findArticleIndex, the item's dataType and
        // "post_blank_area".
        return PostClickParams((context as? Activity)!!, null, group.id, feedDataModel.findPostIndex(post), 0, post, 0, "", "post_url", "feed", feedDataModel.getArticleType(post))
    }

    fun buildPostCard(data: FeedPostItem, visibleHeight: Int): PostClickParams {
        var context: Context = context
        if (context is ContextWrapper && context !is ContextThemeWrapper) {
            context = (context as ContextWrapper).baseContext
        }
        return PostClickParams((context as? Activity)!!, null, this.group.id, feedDataModel.findArticleIndex(data), visibleHeight, data.post, 0, "", "post_blank_area", "feed", data.dataType.ordinal)
    }

    override fun createDataLoader(): FeedPageModel {
        return feedDataModel
    }

    // ===== 生命周期（覆写 FeedCardPage，处理推荐频道特有逻辑）=====

    override fun onEnter() {
        super.onEnter()
        // 同步任务卡片：去掉已完成的子任务，全部完成时移除卡片
        val mixAdapter: RecyclerView.Adapter<*> = feedAdapter
        val feedUpdatePresenter = feedDataModel.missionFilter
        // A negative index means the list has no mission card, so there is nothing to sync.
        val i = feedUpdatePresenter.findPublishIndex()
        if (i >= 0) {
            // The entry at this index is cast directly to GroupMissionItem.
            val item = feedUpdatePresenter.getDataList()[i] as GroupMissionItem
            val list = item.subMissions
            val list2: MutableList<MissionOuterClass.SubMission> = mutableListOf()
            // Unfinished sub-missions come from MissionTracker.currentGroup, not from the card's
            // own list. A null group leaves list2 empty, which removes the card.
            val currentGroup = MissionTracker.currentGroup
            val missions = currentGroup?.subMissions
            if (missions != null) {
                for (mission in missions) {
                    if (!MissionTracker.isSubMissionDone(mission)) {
                        list2.add(mission)
                    }
                }
            }
            if (list2.isEmpty()) {
                feedUpdatePresenter.getDataList().removeAt(i)
                mixAdapter.notifyItemRemoved(i)
            } else if (list.size != list2.size) {
                feedUpdatePresenter.getDataList()[i] = GroupMissionItem(feedUpdatePresenter.getMixGroup(), list2)
                mixAdapter.notifyItemChanged(i)
            }
        }
        // A group state of -1 triggers a publish-count fetch each time the page is entered.
        if (GroupStateManager.groupFor(group.id).statusHolder.state.value == -1) {
            getPublishCount()
        }
    }

    // ===== 事件监听 =====

    @Subscriber(mode = ThreadMode.UI)
    fun onArticleSlide(event: VerticalSlideEvent) {
        // Slides reported for other groups are ignored.
        if (event.groupId == group.id) {
            feedDataModel.firstLoad = true
        }
    }

    @Subscriber(mode = ThreadMode.UI)
    fun onPublishUploadChange(event: PublishUploadEvent) {
        // Events arriving before feedStateContext exists are dropped.
        if (feedStateContext == null) {
            return
        }
        if (event.groupId != group.id) {
            return
        }
        // A failure is handed to onPublishUpload. Start, uploading and complete all re-fetch the
        // publish count, and any other state is ignored.
        if (event.isUploadFail()) {
            onPublishUpload(event)
        } else if (event.isUploading()) {
            getPublishCount()
        } else if (event.isUploadComplete()) {
            getPublishCount()
        } else if (event.isUploadStart()) {
            getPublishCount()
        }
    }

    // ===== Impression 上报 =====

    override fun reportItemShow(position: Int, visibleHeight: Int, view: View) {
        // Impressions are reported only while the page is entered.
        if (entered) {
            // The position is shifted down by one before lookup, so a view at position 5 reads
            // adapter item 4.
            val data = feedAdapter.getItem(position - 1)
            when (data) {
                is FeedPostItem -> {
                    val postCard = buildPostCard(data, visibleHeight)
                    logContentShow(postCard)
                    val groupId = group.id
                    val post = data.post
                    // FeedCache keeps an ordered post list and an id set per group. The first post
                    // shown creates both; later posts are added only when their id is absent, so a
                    // post shown twice is stored once.
                    val feeds = FeedCache.postsByFeed[groupId]
                    if (feeds == null) {
                        val arrayList = ArrayList<Feed.Post>()
                        arrayList.add(post)
                        FeedCache.postsByFeed.put(groupId, arrayList)
                        val feedIds = LinkedHashSet<Long>()
                        feedIds.add(post.id)
                        FeedCache.idsByFeed.put(groupId, feedIds)
                    } else if (FeedCache.idsByFeed[groupId]?.contains(post.id) == false) {
                        feeds.add(post)
                        FeedCache.idsByFeed[groupId]?.add(post.id)
                    }
                }
                is MiddleRefreshItem -> {
                    val logpbMap = group.logPbMap
                    logFeedDataLoad(logpbMap)
                }
            }
        }
    }

    // ===== 公共 API =====

    override fun viewTypeOf(post: Feed.Post): Int {
        // The view type is the post's index as reported by the data model.
        return feedDataModel.findPostIndex(post)
    }

}
