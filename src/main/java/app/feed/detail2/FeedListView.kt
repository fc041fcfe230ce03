/*
 * Shows one group's feed as a list and keeps it in step with events from the message bus. A single
 * FeedDataLoader, created lazily, backs the feed model, the page loader and the adapter, so every
 * list edit below goes to the same dataList and is then announced to the adapter at the matching
 * position. Between onCreate and onDestroy, the UI-thread subscribers patch edited posts and
 * insert, update, replace or remove the publish card as draft and upload events arrive for this
 * group. onStart runs the publish chain, and onMore, onShow and onHide log or pass page state
 * through GroupStateManager and PublishDeleteLogger.
 */
package app.feed.detail2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View
import account.login.UserService
import app.anim.config.CardType
import app.core.model.GroupStateManager
import app.detail.block.DetailArgBean
import app.feed.callback3.BaseFeedModel
import app.feed.card.view.AbstractFeedFragment
import app.feed.card.view.BaseFeedRefreshView
import app.feed.card.view.FeedAdapter
import app.feed.callback3.FeedPageModel
import app.feed.detail2.FeedAdapter as GroupFeedAdapter
import app.feed.card.view.PostCardTypes
import app.feed.host.PostParams
import app.feed.item.FeedTypeHolder
import app.feed.item.type.FeedPostItem
import app.feed.list2.OnItemClickListener
import app.feed.recommend.mode.PublishItem
import app.publish.action.GroupJoinPublishAction
import app.publish.action.PublishGuardAction
import app.publish.action.PublishStartAction
import comment.action.MvpContextHolder
import com.android.community.supreme.common.event.PostUpdateEvent
import com.android.community.supreme.common.event.PublishDraftEvent
import com.android.community.supreme.common.event.PublishUploadEvent
import com.android.community.supreme.generated.Feed
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode
import publish.log.PublishDeleteLogger
import router.NavigationHelper
import java.util.concurrent.TimeUnit

class FeedListView(
    context: Context,
    val groupId: Long
) : AbstractFeedFragment(context, groupId), GroupFeedAdapter.FeedAdapterCallBack {
    /**
     * Created on first use; every accessor below goes through createDataLoader2, so the feed
     * model, page loader and adapter share this one instance.
     */
    private val postModelLazy = lazy { FeedDataLoader(groupId, this) }

    /**
     * The adapter is built over the same loader, so it reads the dataList that the event handlers
     * edit.
     */
    private val adapterLazy = lazy { GroupFeedAdapter(createDataLoader2(), this) }

    override val feedContainer: BaseFeedRefreshView by lazy { FeedRefreshLayout(context, adapter, this) }

    override val adapter: FeedAdapter
        get() = adapterLazy.value

    override val feedAdapter
        get() = adapter

    override val feedModel: BaseFeedModel<FeedTypeHolder>
        get() = createDataLoader2()

    fun createDataLoader2() = postModelLazy.value

    override fun createDataLoader(): FeedPageModel = createDataLoader2()

    override fun bindItemClickListener() {
        // Only FeedPostItem clicks are handled; any other holder type falls through the when and
        // does nothing.
        adapter.itemClickListener = (object : OnItemClickListener<FeedTypeHolder> {
            override fun onItemClick(view: View, data: FeedTypeHolder, position: Int) {
                when (data) {
                    is FeedPostItem -> {
                        val source = DetailArgBean(data.post, 0, position, "", 0, false, 0, 0, 0, "")
                        // The detail page opens with the clicked post and its list position, and
                        // the click is reported afterwards.
                        NavigationHelper.openFeedDetail(context, source, "post_blank_area")
                        reportContentClick(data, groupId, position)
                    }
                }
            }
        })
    }

    override fun isAutoRefreshEnabled(): Boolean {
        val groupId = groupId
        val currentTimeMillis = System.currentTimeMillis()
        val userConfig = UserService.getInstance().configStore
        // The key is per group and defaults to 0, so a group with no stored refresh time always
        // qualifies.
        val lastRefreshTime = userConfig.getLong("last_feed_refresh_time__$groupId", 0L)
        // True only when more than one hour has passed: a refresh 30 minutes ago gives 1,800,000
        // ms, below 3,600,000, so false.
        return currentTimeMillis - lastRefreshTime > TimeUnit.HOURS.toMillis(1L)
    }

    override fun toViewModel(post: Feed.Post): PostParams {
        var activity = context
        // Unwraps one level of a plain ContextWrapper; an Activity is itself a ContextThemeWrapper
        // and is kept as is.
        if (activity is ContextWrapper && activity !is ContextThemeWrapper) {
            activity = activity.baseContext
        }

        // If the unwrapped context is not an Activity the safe cast gives null and the !! throws
        // NullPointerException.
        val params = PostParams(
            (activity as? Activity)!!,
            groupId,
            createDataLoader2().findPostOffset(post),
            post = post
        )

        return params
    }

    override fun viewTypeOf(post: Feed.Post) = createDataLoader2().findPostOffset(post)

    override fun onStart() {
        // Nothing runs while the group is not cached.
        val group = createDataLoader2().loadCachedGroup() ?: return
        val context = MvpContextHolder(this)

        // 构建发布链
        val guardAction = PublishGuardAction(group)
        val joinAction = GroupJoinPublishAction(group, context)
        // The links are set before execute, which is called only on the guard at the head of the
        // chain.
        guardAction.setNext(joinAction)
        joinAction.setNext(PublishStartAction(group, context))
        guardAction.execute()
    }

    override fun onMore() {
        val group = createDataLoader2().loadCachedGroup()
        if (group != null) {
            // The confirm log needs the cached group, but the publish card is removed even when
            // the group is missing.
            PublishDeleteLogger.logDeleteConfirm(
                activityPageInfo,
                group,
                GroupStateManager.groupFor(groupId).publishEvent().eventFrom,
                GroupStateManager.groupFor(groupId).uploadInfo.uploadFrom
            )
        }
        removePublishItem()
    }

    override fun onShow() {
        val group = createDataLoader2().loadCachedGroup()
        if (group != null) {
            PublishDeleteLogger.logDeleteClick(
                activityPageInfo,
                group,
                GroupStateManager.groupFor(groupId).publishEvent().eventFrom,
                GroupStateManager.groupFor(groupId).uploadInfo.uploadFrom
            )
        }
    }

    override fun onHide() {
        // onPageHide is passed on only while the group state reports active.
        if (GroupStateManager.groupFor(groupId).isActive()) {
            GroupStateManager.groupFor(groupId).onPageHide(activityPageInfo)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Registration lets the @Subscriber methods below receive events; it is undone in
        // onDestroy.
        MessageBus.getInstance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        MessageBus.getInstance().unregister(this)
    }

    @Subscriber(mode = ThreadMode.UI)
    fun onPostChange(update: PostUpdateEvent) {
        val model: BaseFeedModel<FeedTypeHolder> = createDataLoader2()
        val post = update.post
        // Matches by post id, so the first item holding an older copy of the post is found; -1
        // when the post is not listed.
        val position = model.dataList.indexOfFirst { it is FeedPostItem && it.post.id == post.id }
        if (position >= 0) {
            (model.dataList[position] as FeedPostItem).post = post
        }
        if (position >= 0) {
            // Only that row is rebound; nothing happens when the post was not found.
            adapter.notifyItemChanged(position)
        }
    }

    @Subscriber(mode = ThreadMode.UI)
    fun onPublishDraftChange(update: PublishDraftEvent) {
        // Events are dropped unless the feed is in normal state and the event is for this group; a
        // null state context also drops them.
        if (feedStateContext?.isNormalState() != true || update.groupId != groupId) {
            return
        }

        if (update.isDraftUpdate()) {
            val model = createDataLoader2()
            var cardBean: PublishItem? = null
            val group = model.loadCachedGroup()
            if (group != null) {
                // Without a cached group cardBean stays null and is still handed to
                // insertPublishCard.
                cardBean = PublishItem(group, 3)
                cardBean.state = update.draftBean
            }
            // The pair holds whether a card was inserted and its index, which notifyPublishCard
            // turns into the matching adapter call.
            val pair = model.insertPublishCard(cardBean, model.dataList)
            notifyPublishCard(pair.first, pair.second, null)
        } else if (update.isDraftRemove()) {
            removePublishItem()
        }
    }

    @Subscriber(mode = ThreadMode.UI)
    fun onPublishUploadChange(update: PublishUploadEvent) {
        if (feedStateContext?.isNormalState() != true || update.groupId != groupId) {
            return
        }

        if (update.isUploadComplete()) {
            // A completed upload without a result leaves the list unchanged.
            val post = update.result ?: return
            val model: BaseFeedModel<FeedTypeHolder> = createDataLoader2()
            // The first publish card is swapped for a post card built from the result at the same
            // position, so the row count stays the same.
            val position = model.dataList.indexOfFirst { it.type == CardType.TYPE_PUBLISH }
            if (position >= 0) {
                model.dataList[position] = FeedPostItem(
                    PostCardTypes.getCardType(post),
                    post
                )
                adapter.notifyItemChanged(position)
            }
        } else if (update.isUploadStart() || update.isUploading() || update.isUploadFail()) {
            // Start, progress and failure all redraw the publish card through updatePublishCard.
            updatePublishCard(update)
        } else if (update.isUploadStart()) {
            updatePublishCard(update)
        }
    }

    fun updatePublishCard(update: PublishUploadEvent) {
        val publishing = createDataLoader2()
        var cardBean: PublishItem? = null
        val group = publishing.loadCachedGroup()
        if (group != null) {
            // Start and progress use 1, any other event uses 2; as called from
            // onPublishUploadChange that is a failed upload.
            cardBean = PublishItem(group, if (update.isUploading() || update.isUploadStart()) 1 else 2)
            if (update.isUploading()) {
                // Progress is copied into index only while uploading.
                cardBean.index = update.progress
            }
        }
        val pair = publishing.insertPublishCard(
            cardBean,
            publishing.dataList
        )
        notifyPublishCard(pair.first, pair.second, update)
    }

    fun notifyPublishCard(
        hasInsert: Boolean,
        index: Int,
        update: PublishUploadEvent?
    ) {
        if (hasInsert) {
            // When getTotalSize reports 1 after the insert, the whole list is refreshed instead of
            // a single insert.
            if (createDataLoader2().getTotalSize() == 1) {
                adapter.notifyDataSetChanged()
            } else {
                adapter.notifyItemInserted(index)
            }
        } else {
            // An existing card is changed in place with the event as payload, which is null for
            // draft updates.
            adapter.notifyItemChanged(index, update)
        }
    }

    fun removePublishItem() {
        val model: BaseFeedModel<FeedTypeHolder> = createDataLoader2()
        // Only the first publish card is removed, and the removal is announced at that same
        // position so the adapter matches dataList.
        val position = model.dataList.indexOfFirst { it.type == CardType.TYPE_PUBLISH }
        if (position >= 0) {
            model.dataList.removeAt(position)
        }
        if (position >= 0) {
            adapter.notifyItemRemoved(position)
        }
    }
}
