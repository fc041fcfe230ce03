/*
 * Variant of the base loader for a mission feed. Posts are rendered as RECOMMEND_ALL, and the
 * missionEnabled flag switches off the mission section, the status section (through hasStatusFlag)
 * and the top divider together.
 */
package app.feed.related

import com.android.community.supreme.generated.CommonApi
import app.feed.card.view.PostCardTypes
import app.feed.item.FeedTypeHolder
import app.feed.presenter.PublishFeedPresenter
import app.feed.presenter.SeenPostFilter
import app.feed.recommend.mode.GroupMissionItem
import app.feed.recommend.mode.RecommendMode
import app.feed.refresh.prefetch.MissionTracker
import app.group.list.GroupInfo2
import app.mission.cache.GroupManagerCache

/**
 * Mission Feed 拼装：
 * - 任务区块、状态区块和顶部分隔项只在 [missionEnabled] 为真时添加；
 * - 帖子按 RECOMMEND_ALL 模式渲染。
 */
class MissionFeedLoader(
    currentGroup: GroupInfo2,
    relatedHelper: SeenPostFilter,
    listener: Listener,
    val extraHelper: PublishFeedPresenter,
    val missionEnabled: Boolean
) : FeedLoader(currentGroup, relatedHelper, listener) {

    override fun fillFeed(out: MutableList<FeedTypeHolder>, response: CommonApi.GetFeedResponse) {
        appendPosts(out, response.dataList, RecommendMode.RECOMMEND_ALL)
    }

    override fun addMissionSection(out: MutableList<FeedTypeHolder>) {
        if (!missionEnabled) return
        val groupId = currentGroup.id
        // 子任务列表非空时，先用缓存中的群组数据刷新它
        if (MissionTracker.getUncompletedSubMissions().isNotEmpty()) {
            val group = GroupManagerCache.getManager(groupId).repository.liveData.value
            if (group != null) {
                MissionTracker.currentGroup = group
            }
        }
        // The list is read again so that it reflects any group just copied into MissionTracker.
        val list = MissionTracker.getUncompletedSubMissions()
        if (list.isNotEmpty()) {
            out.add(GroupMissionItem(currentGroup, list))
        }
    }

    override fun addEndItemIfContent(out: MutableList<FeedTypeHolder>, response: CommonApi.GetFeedResponse) {
        // When missionEnabled is false, valid items already in the listener's itemList also count,
        // so a response that adds no valid items can still get the end marker if that list already
        // holds some.
        if (PostCardTypes.containsValidType(out) || (!missionEnabled && PostCardTypes.containsValidType(listener.itemList))) {
            addEndItem(out, response)
        }
    }

    override fun addTopDivider(out: MutableList<FeedTypeHolder>) {
        if (missionEnabled) super.addTopDivider(out)
    }

    override fun hasStatusFlag(): Boolean {
        // Short-circuits, so GroupStateManager is not consulted while missions are disabled.
        return missionEnabled && super.hasStatusFlag()
    }
}
