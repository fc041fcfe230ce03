/*
 * Loads one feed page by page and turns each protobuf response into list items. createRequest asks
 * for 12 entries after the nextMinTime cursor. parse decodes the reply, moves that cursor forward
 * and builds the page: an optional publish card built from GroupStateManager state and the cached
 * group, then the valid posts, then an end marker when the server has no more.
 */
package app.feed.detail2

import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed
import com.google.protobuf.InvalidProtocolBufferException
import account.login.UserService
import app.core.model.GroupStateManager
import app.feed.callback3.FeedPageModel
import app.feed.callback3.LoadCallback
import app.feed.callback3.ParseResult
import app.feed.card.view.PostCardTypes
import app.feed.item.FeedTypeHolder
import app.feed.item.type.FeedPostItem
import app.feed.item.type.NoMoreContentItem
import app.feed.recommend.mode.PublishItem
import app.anim.config.CardType
import app.file.util.SupremeServer
import app.storage.CacheDirs
import java.io.File

class FeedDataLoader(val feedId: Long, callBack: LoadCallback<FeedTypeHolder>) : FeedPageModel(callBack) {

    /**
     * Paging cursor: 0 until a response arrives, then the nextMinTime of each parsed response.
     */
    var nextMinTime = 0L

    override fun createRequest(): SupremeServer.SupremeRequest<ByteArray> {
        val builder = CommonApi.GetFeedRequest.newBuilder()
        builder.id = feedId
        builder.type = Feed.FeedType.All
        builder.scene = "default"
        // A refresh starts again from the top instead of continuing from the cursor.
        builder.minTime = if (isRefreshExecuting()) 0L else nextMinTime
        builder.count = 12
        val request = builder.build()
        return SupremeServer.SupremeRequest("/supreme/feed", request, { data: ByteArray -> data })
    }

    /**
     * Puts the publish card at the top of the list, or replaces the existing one.
     * Returns whether it was inserted, and the position of the replaced card (0 when inserted).
     */
    fun insertPublishCard(publishItem: PublishItem?, currentList: MutableList<FeedTypeHolder>): Pair<Boolean, Int> {
        return if (publishItem != null) {
            // Inserts at index 0 only when no TYPE_PUBLISH card exists yet. Otherwise it
            // overwrites the first one, so [post, publish] returns (false, 1). A null item leaves
            // the list as it is and returns (false, -1).
            val isInsertSuccess = currentList.find { it.type == CardType.TYPE_PUBLISH } == null
            if (isInsertSuccess) {
                currentList.add(0, publishItem)
            }
            var findPosition = 0
            if (!isInsertSuccess) {
                //修改数据
                findPosition = currentList.indexOfFirst { it.type == CardType.TYPE_PUBLISH }
                currentList[findPosition] = publishItem
            }
            Pair(isInsertSuccess, findPosition)
        } else Pair(false, -1)
    }

    fun loadCachedGroup() = UserService.instance.groupStore().findGroup(feedId)

    /**
     * Gives the position relative to the first post item: with a publish card at 0 and the post at
     * 3, the result is 3 - 1 = 2. A missing post gives a negative value.
     */
    fun findPostOffset(post: Feed.Post): Int {
        val postItemPosition = dataList.indexOfFirst { it is FeedPostItem }
        val listPosition = dataList.indexOfFirst { it is FeedPostItem && it.post.id == post.id }
        return listPosition - postItemPosition
    }

    override fun getCachePath(): String {
        return CacheDirs.getHomeFeedDir() + feedId + File.separator + "cache"
    }

    /***
     * 添加缓存Cache Card
     */
    fun addCacheCard(list: MutableList<FeedTypeHolder>) {
        if (!needsCacheCard()) return
        val manager = GroupStateManager.instance
        val isEditor = manager.groupFor(feedId).isPendingPublish() || manager.groupFor(feedId).isPublishSucceeded()
        // Checked in order: a pending or succeeded publish gives 1, else a failed post gives 2,
        // else a publishing post gives 3, else 0.
        val groupType = if (isEditor) 1
        else if (manager.groupFor(feedId).hasFailedPost()) 2
        else if (manager.groupFor(feedId).hasPublishingPost()) 3 else 0
        val gs = loadCachedGroup()
        // No card is added when no group is cached for feedId.
        if (gs != null) {
            val publishItem = PublishItem(gs, groupType)
            publishItem.state = manager.groupFor(feedId).publishState()
            list.add(publishItem)
        }
    }

    fun needsCacheCard(): Boolean {
        // Only the cache load, the first load or a refresh qualify, and only while a post is
        // publishing, failed or pending.
        val isLoadCache = isLoadingCache || isFirstOrRefresh()
        val manager = GroupStateManager.instance
        return (isLoadCache && (manager.groupFor(feedId).hasPublishingPost()
                || manager.groupFor(feedId).hasFailedPost()
                || manager.groupFor(feedId).isPendingPublish()))
    }


    /**
     * 解析网络数据
     */
    override fun parse(byteArray: ByteArray): ParseResult<FeedTypeHolder> {
        val dataList = mutableListOf<FeedTypeHolder>()
        var hasMore = false
        try {
            // Malformed bytes throw here before any field is set, which gives an empty page with
            // hasMore false.
            val response = CommonApi.GetGroupFeedResponse.parseFrom(byteArray)
            hasMore = response.hasMore
            nextMinTime = response.nextMinTime
            if (needsCacheCard()) {
                addCacheCard(dataList)
            }
            if (response.dataList.isEmpty().not()) {
                response.dataList?.forEach {
                    val type = PostCardTypes.getCardType(it)
                    if (type != CardType.TYPE_INVALID) {
                        dataList.add(FeedPostItem(type, it))
                    }
                }
            }
            // The end marker needs valid cards in this page or, when appending, valid cards
            // already in the list.
            if (!hasMore && (PostCardTypes.containsValidType(dataList) || (!isFirstOrRefresh() && PostCardTypes.containsValidType(this.dataList)))) {
                dataList.add(NoMoreContentItem())
            }
        } catch (e: InvalidProtocolBufferException) {
            e.printStackTrace()
        }
        return ParseResult(dataList, hasMore)
    }
}
