/*
 * Turns a serialized GetFeedResponse into a ParseResult of list items plus paging state. parseFeed
 * fixes the step order: parse, record hasMore and nextMinTime, notify the listener, then add the
 * mission section, the publish status section, the subclass's posts from fillFeed, a top divider
 * and finally an end-of-content item. Subclasses change the list by overriding these open steps
 * and share appendPosts to turn posts into FeedPostItem entries.
 */
package app.feed.related

import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed
import com.google.protobuf.InvalidProtocolBufferException
import app.anim.config.CardType
import app.core.model.GroupStateManager
import app.feed.callback3.ParseResult
import app.feed.card.view.PostCardTypes
import app.feed.item.FeedTypeHolder
import app.feed.item.type.FeedPostItem
import app.feed.item.type.NoMoreContentItem
import app.feed.item.type.RecommendOptItem
import app.feed.presenter.SeenPostFilter
import app.feed.recommend.mode.GroupMissionItem
import app.feed.recommend.mode.PublishItem
import app.feed.recommend.mode.RecommendMode
import app.feed.refresh.prefetch.MissionTracker
import app.feed.refresh.pull.source.CardItemSource
import app.group.list.GroupInfo2

/**
 * Protobuf 解析与列表拼装的公共骨架。子类只需要实现 fillFeed（把后端返回的 Post 转成 item 列表）。
 */
abstract class FeedLoader(
    val currentGroup: GroupInfo2,
    val relatedHelper: SeenPostFilter,
    val listener: Listener
) {

    open fun parseFeed(byteArray: ByteArray): ParseResult<FeedTypeHolder> {
        val result: MutableList<FeedTypeHolder> = ArrayList()
        var hasNext = false
        var nextOffset: Long = 0
        // A parse failure is caught below, so the caller gets an empty list, hasNext false and
        // offset 0 instead of an exception.
        try {
            val response = CommonApi.GetFeedResponse.parseFrom(byteArray)
            hasNext = response.hasMore
            nextOffset = response.nextMinTime
            listener.onResponse(response)
            addMissionSection(result)
            addStatusSection(result)
            fillFeed(result, response)
            // The divider has to follow the other steps because it is only added to a non-empty
            // list, and it is inserted at index 0, ahead of the mission and status sections.
            addTopDivider(result)
            addEndItemIfContent(result, response)
        } catch (e: InvalidProtocolBufferException) {
            e.printStackTrace()
        }
        return ParseResult(result, hasNext, nextOffset)
    }

    abstract fun fillFeed(out: MutableList<FeedTypeHolder>, response: CommonApi.GetFeedResponse)

    open fun appendPosts(
        out: MutableList<FeedTypeHolder>,
        posts: List<Feed.Post>,
        dataType: RecommendMode
    ): Boolean {
        // Posts whose card type is TYPE_INVALID are dropped. The rest keep their order and carry
        // the isNew flag from relatedHelper, and the result is true when at least one added post
        // was new.
        var hasNew = false
        for (item in posts) {
            val cardType = PostCardTypes.getCardType(item)
            if (cardType == CardType.TYPE_INVALID) continue
            val isNew = relatedHelper.isNewPost(item)
            if (isNew) hasNew = true
            out.add(FeedPostItem(cardType, item, dataType, isNew))
        }
        return hasNew
    }

    open fun addMissionSection(out: MutableList<FeedTypeHolder>) {
        // A null mission group or a null sub-mission list yields an empty list, so no mission item
        // is added.
        val subMissions = MissionTracker.currentGroup?.subMissions
        val unfinished = subMissions?.filterNot { MissionTracker.isSubMissionDone(it) } ?: emptyList()
        if (unfinished.isNotEmpty()) {
            out.add(GroupMissionItem(currentGroup, unfinished))
        }
    }

    fun addStatusSection(out: MutableList<FeedTypeHolder>) {
        // hasStatusFlag also checks isPendingPublish, so a group that is only pending publish
        // gets a section.
        if (!hasStatusFlag()) return
        val groupId = currentGroup.id
        val flags = GroupStateManager.groupFor(groupId)
        // When several flags hold, branch order decides the section: publishing or pending gives
        // type 1, otherwise failed gives 2, otherwise succeeded gives 3.
        if (flags.isPublishing() || flags.isPendingPublish()) {
            out.add(newSectionItem(1))
        } else if (flags.isPublishFailed()) {
            out.add(newSectionItem(2))
        } else if (flags.isPublishSucceeded()) {
            out.add(newSectionItem(3))
        }
    }

    fun newSectionItem(type: Int): PublishItem {
        val item = PublishItem(currentGroup, type)
        // The state is read from GroupStateManager at the moment the item is built.
        item.state = GroupStateManager.groupFor(currentGroup.id).currentState()
        return item
    }

    open fun hasStatusFlag(): Boolean {
        val groupId = currentGroup.id
        val flags = GroupStateManager.groupFor(groupId)
        return flags.isPublishSucceeded() || flags.isPublishFailed() || flags.isPublishing() ||
            flags.isPendingPublish()
    }

    open fun addTopDivider(out: MutableList<FeedTypeHolder>) {
        if (!out.isNullOrEmpty()) out.add(0, RecommendOptItem())
    }

    open fun addEndItemIfContent(out: MutableList<FeedTypeHolder>, response: CommonApi.GetFeedResponse) {
        var hasRealContent = false
        // Example: with [divider, post] and a post type value inside 1..99, the list counts as
        // content and the loop stops at the first match. A list holding only out-of-range types
        // gets no end item.
        if (out.isNotEmpty()) {
            for (vh in out) {
                val type = vh.type.value
                if (type in 1..99) {
                    hasRealContent = true
                    break
                }
            }
        }
        if (hasRealContent) addEndItem(out, response)
    }

    fun addEndItem(out: MutableList<FeedTypeHolder>, response: CommonApi.GetFeedResponse) {
        // The end marker is appended last, and only when the response reports no more pages.
        if (!response.hasMore) out.add(NoMoreContentItem())
    }

    interface Listener : CardItemSource {
        fun onResponse(response: CommonApi.GetFeedResponse?)
    }
}
