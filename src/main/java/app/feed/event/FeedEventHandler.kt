/*
 * Keeps a group's feed list in step with app-wide events. After onCreate registers it on the
 * MessageBus, upload, draft, group-task and recall-source events arrive on the UI thread. Each is
 * turned into an insertion, replacement or removal of the publish card in
 * feedModel.missionFilter's data list, followed by an adapter notification. Group-task and
 * recall-source events act only when isOwnGroup confirms the event is for the current group and
 * the signed-in user created it. onDestroy unregisters, so the bus stops calling into a destroyed
 * page.
 */
package app.feed.event

import account.login.UserService
import android.text.TextUtils
import app.anim.config.CardType
import app.cache.image.SharedPrefsKt
import app.core.model.GroupStateManager
import app.feed.card.FeedPresenter
import app.feed.card.GroupArticleFeedView
import app.feed.card.view.FeedAdapter
import app.feed.click.RecallListSwitcher
import app.feed.recommend.mode.PublishItem
import app.feed.refresh.prefetch.MissionTracker
import app.feed.refresh.pull.source.CardModelSource
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.common.event.GroupRelateSourceChangeEvent
import com.android.community.supreme.common.event.GroupTaskFinishEvent
import com.android.community.supreme.common.event.PublishDraftEvent
import com.android.community.supreme.common.event.PublishUploadEvent
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode

/**
 * callBack serves twice: the base class uses it as the group source, and this class uses it for
 * page info and group membership checks.
 */
class FeedEventHandler(
    feedModel: FeedPresenter,
    feedContainer: GroupArticleFeedView,
    feedAdapter: FeedAdapter,

    val callBack: EventCallback
): FeedLifecycle(feedModel, feedContainer, feedAdapter, callBack) {

    /**
     * Adds page info for draft publishing and a membership test that gates draft events.
     */
    interface EventCallback: CardModelSource {
        fun getPageInfo(): PageInfo
        fun containsGroup(groupId: Long): Boolean
    }

    override fun onCreate() {
        // Subscribes every @Subscriber method below; must be paired with the unregister in
        // onDestroy.
        MessageBus.getInstance().register(this)
    }

    override fun onDestroy() {
        MessageBus.getInstance().unregister(this)
    }

    /** The publish card's retry: publishes the group's draft again, logged with the page's info. */
    fun startFromPublishPage(callBack: EventCallback) {
        // Page info comes from the passed callBack, not from the field of the same name.
        GroupStateManager.groupFor(group.id).publishDraft(callBack.getPageInfo())
    }

    /**
     * 检查当前的 Group 是否是我创建的
     */
    fun isOwnGroup(targetId: Long): Boolean {
        // 检查是否是当前的 group
        if (group.id == targetId) {
            // 如果是，检查是否当前用户就是 Owner
            if (UserService.getInstance().session.userId == group.creator.uid) {
                return true
            }
        }
        // Reached when the id differs from the current group or the session user is not its
        // creator.
        return false
    }

    /**
     * 移除「发布」卡片，返回其原位置，不存在时返回 -1
     */
    fun removePublishItem(): Int {
        val presenter = feedModel.missionFilter
        // Only the first publish card is looked for and removed; with none, -1 is returned and the
        // adapter is left untouched.
        val index = presenter.getDataList().indexOfFirst { it.type == CardType.TYPE_PUBLISH }
        if (index >= 0) {
            presenter.getDataList().removeAt(index)
        }
        if (index >= 0) {
            feedAdapter.notifyDataSetChanged()
        }
        return index
    }

    /**
     * 刷新任务卡片（如果有）
     */
    fun notifyPublishChanged() {
        // findPublishIndex gives the position of the first mission card; -1 means there is none
        // and nothing is redrawn.
        val index = feedModel.missionFilter.findPublishIndex()
        if (index >= 0) {
            feedAdapter.notifyItemChanged(index)
        }
    }

    /**
     * 根据上传状态插入或更新「发布」卡片
     */
    @Subscriber(mode = ThreadMode.UI)
    fun onPublishUpload(event: PublishUploadEvent) {
        val presenter = feedModel.missionFilter
        // State 2 when the event is neither uploading nor at upload start, otherwise 1; while
        // uploading, the progress is stored in the item's index.
        val item = PublishItem(
            presenter.getMixGroup(),
            if (!event.isUploading() && !event.isUploadStart()) {
                2
            } else { 1 }
        )
        if (event.isUploading()) {
            item.index = event.progress
        }

        // 检查是否已经有「发布」类型
        val (needAdd, index) = presenter.upsertPublishItem(item)
        // A new card shifts later positions, so the whole list is redrawn and the content view
        // shown; an existing card is rebound in place with the event as payload.
        if (needAdd) {
            feedAdapter.notifyDataSetChanged()
            feedContainer.showContent()
        } else {
            feedAdapter.notifyItemChanged(index, event)
        }
    }

    @Subscriber(mode = ThreadMode.UI)
    fun onPublishDraftChange(event: PublishDraftEvent) {
        // Events for groups the callback does not contain are ignored.
        if (callBack.containsGroup(event.groupId)) {
            if (event.isDraftUpdate()) {
                val presenter = feedModel.missionFilter
                // 插入或更新发布草稿
                val item = PublishItem(presenter.getMixGroup(), 3).also {
                    it.state = event.draftBean
                }

                val (needAdd, index) = presenter.upsertPublishItem(item)
                if (needAdd) {
                    feedAdapter.notifyDataSetChanged()
                } else {
                    // No payload is passed here, unlike the upload path.
                    feedAdapter.notifyItemChanged(index, null)
                }
            } else if (event.isDraftRemove()) {
                removePublishItem()
            }
        }
    }

    @Subscriber(mode = ThreadMode.UI)
    fun onGroupTaskFinish(event: GroupTaskFinishEvent) {
        if (isOwnGroup(event.groupId)) {
            val presenter = feedModel.missionFilter
            // 检查任务类型
            when (event.taskType) {
                /**
                 * 设置了 Bot
                 */
                4 -> MissionTracker.tryCompleteConfigBot()
                
                /**
                 * 设置了群简介
                 */
                2 -> {
                    // The improve-group mission is completed only when the group's description is
                    // non-empty; an empty or null description leaves it open.
                    val showId = !TextUtils.isEmpty(presenter.getMixGroup().desc)
                    if (showId) {
                        MissionTracker.tryCompleteImproveGroup()
                    }
                }
                
                /**
                 * 邀请了好友
                 */
                3 -> MissionTracker.tryCompleteInvite()
            }

            // 刷新任务卡片
            notifyPublishChanged()
        }
    }

    @Subscriber(mode = ThreadMode.UI)
    fun onGroupRelatedSourceChange(event: GroupRelateSourceChangeEvent) {
        if (isOwnGroup(event.groupId)) {
            // 记录召回订阅已变更，并刷新空视图
            SharedPrefsKt.putBoolean("recall_subscribe_change_${group.id}", true)
            notifyPublishChanged()
            // emptyView is cast to RecallListSwitcher so that its list can be rebuilt after the
            // subscription change.
            feedContainer.emptyView.let {
                (it as RecallListSwitcher).listView.rebuild()
            }
        }
    }

}
