/*
 * Pages the group's preview feed from the /supreme/feed endpoint and turns each protobuf response
 * into feed items. createRequest builds the query from a paging cursor and the callback's profile
 * and actions, and parse reads hasMore and nextMinTime back from the response before building the
 * item list. On a refresh with earlier preview items present, parse keeps those items in place,
 * drops any that are missing from the new data and appends only new posts. Otherwise it puts the
 * default items first when refreshing or starting empty. Raw responses are kept in cachedBytes
 * when written to the per-group cache file.
 */
package app.feed.generate.preview

import android.text.TextUtils
import app.anim.config.CardType
import app.feed.callback3.FeedPageModel
import app.feed.callback3.ParseResult
import app.feed.card.view.PostCardTypes
import app.feed.item.FeedTypeHolder
import app.feed.item.type.FeedPostItem
import app.feed.item.type.NoMoreContentItem
import app.feed.preview.state.EmptyFeedPreviewItem
import app.feed.preview.state.MiddleTextPreviewItem
import app.feed.preview.state.SourcePreviewItem
import app.file.util.SupremeServer
import app.storage.CacheDirs
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed
import com.google.protobuf.InvalidProtocolBufferException
import feed.group.preview.PreviewPlaceholder
import java.io.File
import kotlin.math.max

open class GroupFeedModel(
    private val groupId: Long,
    private val paramsGetter: PreviewFeedCallback
) : FeedPageModel(paramsGetter) {

    /**
     * Paging cursor copied from each response and sent as minTime on non-refresh loads; refreshes
     * send 0 to start over.
     */
    var nextMinTime = 0L
    var cachedBytes: ByteArray? = null
    /**
     * Items from an earlier display that a refresh merges new posts into; the presenter also diffs
     * against this list.
     */
    val previewItems = ArrayList<FeedTypeHolder>()
    /**
     * Source preview, then middle text; these lead a fresh list and are the only non-post types a
     * merge keeps.
     */
    val defaultItems: List<FeedTypeHolder> = listOf(SourcePreviewItem(), MiddleTextPreviewItem())
    /**
     * Removed from dataList by parse on the non-merge path.
     */
    val loadingPlaceholder = PreviewPlaceholder()
    private val pageSize = 100

    override fun createRequest(): SupremeServer.SupremeRequest<ByteArray> {
        val request = CommonApi.GetFeedRequest.newBuilder().apply {
            id = groupId
            type = Feed.FeedType.RecommendFilterPreview
            scene = "default"
            minTime = if (isRefreshExecuting()) 0L else nextMinTime
            count = pageSize
            profile = paramsGetter.getProfile()
            addAllUserActions(paramsGetter.getUserActions())
        }.build()
        // The identity lambda passes the raw response bytes on unchanged, so parse receives the
        // protobuf bytes.
        return SupremeServer.SupremeRequest("/supreme/feed", request, { data: ByteArray -> data })
    }

    override fun parse(byteArray: ByteArray): ParseResult<FeedTypeHolder> {
        val list = mutableListOf<FeedTypeHolder>()
        try {
            val response = CommonApi.GetFeedResponse.parseFrom(byteArray)
            hasMore = response.hasMore
            nextMinTime = response.nextMinTime
            response.dataList.let { posts ->
                val postRemainder = if (previewItems.isNotEmpty() && isRefreshExecuting()) {
                    // 如果当前是刷新，并且还有来自缓存的预览图
                    posts.toMutableList().apply {
                        // Merge path: list gets previewItems minus stale posts, and this copy
                        // loses every post already shown, so only new posts remain to append.
                        mergePreviewItems(list, this)
                    }
                } else {
                    dataList.remove(loadingPlaceholder)
                    // 如果是刷新或者当前为空（首次进入），则加上默认预览图
                    if (isRefreshExecuting() || dataList.isEmpty()) {
                        list.addAll(defaultItems)
                    }
                    posts
                }
                // Posts whose card type is TYPE_INVALID are skipped, so a page can yield fewer
                // items than posts.
                postRemainder.forEach { post ->
                    PostCardTypes.getCardType(post).takeIf { it != CardType.TYPE_INVALID }?.let {
                        list.add(FeedPostItem(it, post))
                    }
                }
            }
            // Evaluates as (existing valid posts and not refreshing) or (new valid posts). A later
            // page counts what is already shown, while a refresh counts only its own items. For
            // example, an empty non-refresh page over a list that already has posts gets no empty
            // placeholder, and it gets NoMoreContentItem if hasMore is false.
            val containsPosts = PostCardTypes.containsValidType(dataList) && !isRefreshExecuting()
                    || PostCardTypes.containsValidType(list)
            if (!containsPosts) {
                // 插入空占位图
                list.add(EmptyFeedPreviewItem())
            }
            if (containsPosts && !hasMore) {
                list.add(NoMoreContentItem())
            }
        } catch (ex: InvalidProtocolBufferException) {
            // On a malformed response the exception is only printed and the items built so far are
            // returned; if parseFrom itself failed, hasMore and nextMinTime keep their previous
            // values.
            ex.printStackTrace()
        }
        return ParseResult(list, hasMore)
    }

    /**
     * 从上一次缓存的位置，插入本次刷新获取到的预览图
     */
    private fun mergePreviewItems(
        list: MutableList<FeedTypeHolder>,
        posts: MutableList<Feed.Post>
    ) {
        // list arrives empty from parse, so after this it mirrors previewItems, including their
        // default items.
        list.addAll(previewItems)
        // list的变更需要反映在maxShowPos中，list顺序为SourcePreview + MiddleText + PostList
        for (index in list.size - 1 downTo 0) {
            // Walking from the end keeps the indexes not yet visited valid when items are removed.
            // Example: previewItems [source, text, P1, P2, P3] with posts [P2, P4] leaves list
            // [source, text, P2] and posts [P4].
            val item = list[index]
            when (item) {
                is FeedPostItem -> {
                    // A cached post is matched by contentId, and the matched post is taken out of
                    // posts so it is not appended again as new.
                    val postItem = posts.firstOrNull { it.contentId == item.post.contentId }
                    if (postItem != null) {
                        // 从dataList中删除已缓存的预览图post
                        posts.remove(postItem)
                    } else {
                        // 此预览图在新数据中没找到，应该删除
                        if (index <= max(0, maxShowPos - defaultItems.size)) {
                            // A dropped post at or before max(0, maxShowPos - defaultItems.size)
                            // lowers maxShowPos. Example: maxShowPos 4 with two defaults gives
                            // threshold 2, so removing a post at index 4 leaves it at 4, while
                            // removing one at index 2 lowers it to 3.
                            maxShowPos -= 1
                        }
                        list.remove(item)
                    }
                }
                else -> {
                    // 只保留默认预览类型的条目
                    val defaultItem = defaultItems.firstOrNull { defaultItem ->
                        defaultItem.type == item.type
                    }
                    // Non-post items whose type matches no default item are dropped; parse adds
                    // the empty or end marker again afterwards as needed.
                    if (defaultItem == null) {
                        list.remove(item)
                    }
                }
            }
        }
    }

    override fun saveCacheToFile(response: ByteArray) {
        // The latest response written to disk is also kept in memory before the base class writes
        // it.
        cachedBytes = response
        super.saveCacheToFile(response)
    }

    override fun getCachePath(): String {
        val separator = File.separator
        val botDir = CacheDirs.getUserRootDir() + "lite_bot" + separator
        // 确保缓存目录存在
        if (!TextUtils.isEmpty(botDir)) {
            val dirPath = if (botDir.endsWith(separator)) botDir else botDir + separator
            val dir = File(dirPath)
            if (!dir.exists()) {
                dir.mkdirs()
            }
        }
        // Example: groupId 42 yields <user root>lite_bot/42/cache; only the lite_bot directory is
        // created here.
        return botDir + groupId + separator + "cache"
    }

}
