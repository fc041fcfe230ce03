/*
 * Turns each recommend-feed page into list items while remembering which posts the user has
 * already seen, so that only new posts are flagged. A load builds a request from the `nextMinTime`
 * cursor. `parse` first marks the current items as seen, then converts the response cells into
 * items and appends the end marker when there is nothing more. On a refresh it also appends the
 * earlier post and lynx items below the new ones. First and refresh loads report their outcome
 * through `reporter` before the base class handles them.
 */
package app.feed.list

import app.anim.config.CardType
import app.feed.callback3.FeedPageModel
import app.feed.callback3.LoadCallback
import app.feed.callback3.ParseResult
import app.feed.card.view.PostCardTypes
import app.feed.item.FeedTypeHolder
import app.feed.item.type.FeedPostItem
import app.feed.item.type.LynxCellItem
import app.feed.item.type.NoMoreContentItem
import app.feed.recommend.mode.MiddleRefreshItem
import app.file.util.SupremeServer
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed
import com.android.community.supreme.generated.Stream
import com.google.protobuf.InvalidProtocolBufferException
import feed.refresh.log.FeedRefreshResultLogger

class FeedListLoader(
    callBack: LoadCallback<FeedTypeHolder>
) : FeedPageModel(callBack),
    StringPairListener {
    /**
     * Post ids treated as already seen. Posts from a cache load and every post marked by
     * `markPostsAsShown` are added here, and any post not found here is flagged as new.
     */
    private val seenPostIds = HashSet<Long>()
    val reporter = FeedRefreshResultLogger("feed")
    override fun getCachePath(): String = ""
    /**
     * Paging cursor taken from the last parsed response and sent as the minimum time on load-more
     * requests.
     */
    var nextMinTime = 0L

    /**
     * Sets the card key on every lynx item whose sequence, as text, equals `id`. If no item
     * matches, nothing changes.
     */
    override fun onPairChanged(id: String, state: String) {
        dataList.forEach {
            if (it is LynxCellItem) {
                if (it.sequence.toString() == id) {
                    it.cardKey = state
                }
            }
        }
    }

    override fun createRequest(): SupremeServer.SupremeRequest<ByteArray> {
        val build = CommonApi.GetFeedV2Request.newBuilder()
            .setId(0)
            .setType(Feed.FeedType.RecommendMainFeed)
            .setScene("default")
            .setMinTime(if (isRefreshExecuting().not()) nextMinTime else 0)
            .setCount(12)
            .build()
        return SupremeServer.SupremeRequest("/supreme/v2/feed", build, { data: ByteArray -> data })
    }

    /**
     * Only acts during a refresh. `addMiddle` is the result of `convertCells`, so the
     * middle-refresh marker appears only when the new batch holds at least one unseen post. Older
     * items other than posts and lynx cells, such as an earlier end marker or middle marker, are
     * dropped.
     */
    private fun addRefreshItems(addMiddle: Boolean, list: MutableList<FeedTypeHolder>) {
        if (isRefreshExecuting()) {
            if (addMiddle)
                list.add(MiddleRefreshItem())

            // Keep the already loaded post and lynx items below the new ones
            val postItems = mutableListOf<FeedTypeHolder>()
            dataList.forEach {
                if (it is FeedPostItem || it is LynxCellItem) {
                    postItems.add(it)
                }
            }

            list.addAll(postItems)
        }
    }

    /**
     * Returns whether any valid post in the batch is unseen. During a cache load each id is
     * recorded before the check, so cached posts are never flagged. Example: a seen post 7, a new
     * post 9 and a lynx cell give items with flags false and true plus a lynx item, and the method
     * returns true.
     */
    private fun convertCells(
        cells: List<Stream.Cell>,
        list: MutableList<FeedTypeHolder>
    ): Boolean {
        var hasUpdate = false
        cells.forEach { cell ->
            if (cell.hasPostCell()) {
                val post = cell.postCell
                if (isLoadingCache) {
                    seenPostIds += post.id
                }

                val cardType = PostCardTypes.getCardType(post)
                // Posts whose card type is invalid are skipped entirely, and cells holding neither
                // a post nor a lynx cell add nothing.
                if (cardType != CardType.TYPE_INVALID) {
                    val showFlag = seenPostIds.contains(post.id).not()
                    if (showFlag) {
                        hasUpdate = true
                    }
                    list.add(
                        FeedPostItem(type = cardType, post = post, flagged = showFlag)
                    )
                }
            } else if (cell.hasLynxCell()) {
                val lynx = cell.lynxCell
                list.add(LynxCellItem(lynx, cell.id))
            }
        }
        return hasUpdate
    }

    /**
     * Linear search by post id that returns the first match, or -1 when the post is not in the
     * list.
     */
    fun indexOfPost(post: Feed.Post): Int {
        dataList.forEachIndexed { index, item ->
            if (item is FeedPostItem && item.post.id == post.id) {
                return index
            }
        }

        return -1
    }

    override fun handleLoadFail(code: Int, message: String, throwable: Throwable?) {
        // Only first and refresh loads are reported, and a first load is tagged with the enter
        // action type before its report.
        if (isFirstOrRefresh()) {
            if (isFirstLoad()) {
                reporter.setActionType("enter_auto", "mixrecommend")
            }
            reporter.reportResult(null, code, message)
        }
        super.handleLoadFail(code, message, throwable)
    }

    override fun handleLoadSuccess(
        response: ByteArray,
        supremeResponse: SupremeServer.SupremeResponse<ByteArray>
    ): ParseResult<FeedTypeHolder>? {
        // Success is reported with code 0 on the same first-or-refresh condition as failures.
        if (isFirstOrRefresh()) {
            if (isFirstLoad()) {
                reporter.setActionType("enter_auto", "mixrecommend")
            }
            reporter.reportResult(null, 0, "")
        }
        return super.handleLoadSuccess(response, supremeResponse)
    }

    /**
     * Clears the new flag on every post in `list` and records its id, so these posts count as seen
     * when the next response arrives.
     */
    private fun markPostsAsShown(list: List<FeedTypeHolder>) {
        val posts = mutableListOf<FeedPostItem>()
        list.forEach {
            if (it is FeedPostItem) {
                posts.add(it)
            }
        }
        posts.forEach {
            it.flagged = false
            seenPostIds += it.post.id
        }
    }

    override fun parse(byteArray: ByteArray): ParseResult<FeedTypeHolder> {
        val list = mutableListOf<FeedTypeHolder>()
        try {
            val response = CommonApi.GetFeedV2Response.parseFrom(byteArray)
            hasMore = response.hasMore
            nextMinTime = response.nextMinTime

            // Marking the items already shown before conversion means a refresh flags only posts
            // the user has not yet had in the list.
            if (!isLoadingCache) {
                markPostsAsShown(dataList)
            }

            // `convertCells` runs first as an argument, so `list` ends up ordered as new items,
            // then the optional middle marker, then older items.
            addRefreshItems(
                convertCells(response.cellsList, list),
                list
            )

            // The end marker is added only when the server reports no more data and a valid card
            // exists in either the old or the new items.
            if ((PostCardTypes.containsValidType(dataList) || PostCardTypes.containsValidType(list)) && !hasMore) {
                list.add(NoMoreContentItem())
            }
        } catch (e: InvalidProtocolBufferException) {
            e.printStackTrace()
        }
        return ParseResult(list, hasMore)
    }
}
