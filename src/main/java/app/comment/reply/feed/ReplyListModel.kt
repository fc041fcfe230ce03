/*
 * Loads reply pages for one post on a thread-pool thread, 20 replies per request, paging by the
 * offset the server returns. Each successful page becomes ReplyListCard rows appended to the
 * shared dataList, plus a NoMoreCommentItem once hasMore is false. The caller is then told through
 * notifySuccess or notifyFail. countFlow carries the server's total reply count and can be
 * adjusted locally with addCount.
 */
package app.comment.reply.feed

import android.os.Looper
import app.async.AsyncResult
import app.cache.image.GsonProvider
import app.comment.item.NoMoreCommentItem
import app.comment.item.ReplyListCard
import app.feed.callback3.FeedPageModel
import app.feed.callback3.LoadCallback
import app.feed.callback3.ParseResult
import app.feed.item.FeedTypeHolder
import app.feed.item.type.PostItemBinder
import app.file.util.SupremeRequest
import app.group.list.GroupInfo2
import app.mvp.base.MvpContext
import app.net.response.NetworkParam
import app.net.response.executeGet
import app.result3.ResultCode
import app.threadpool.ThreadPool
import app.util2.StringLogUtils
import comment.cell.CommentListEnvelope
import kotlinx.coroutines.flow.MutableStateFlow

class ReplyListModel(callBack: LoadCallback<FeedTypeHolder>, private val mvpContext: MvpContext, private val postId: Long, private val stickReplyId: Long?)
    : FeedPageModel(callBack) {

    /**
     * Server cursor for the next page. It starts at 0 and is replaced by the offset of each
     * successful response.
     */
    private var offset: Long = 0
    val countFlow = MutableStateFlow(0L)

    fun addCount(count: Int) {
        // Adds a local change to the total: with a count of 5, addCount(1) gives 6. The next
        // successful load overwrites it with the server total.
        countFlow.value+= count
    }

    override fun doRequest() {
        ThreadPool.executor.submit(Runnable {
            var stickReply = stickReplyId
            // A sticky id equal to the post id is turned into -1, and the positive-id check below
            // then keeps it out of the request.
            if (stickReplyId != null && postId == stickReplyId)
                stickReply = -1L

            if (Looper.getMainLooper() == Looper.myLooper()) {
                throw StringLogUtils.assertFailure(StringLogUtils.builder("assertOnBackgroundThread# failed, "), "AssertUtil", "assertOnBackgroundThread fail")
            }

            val response: AsyncResult<CommentListEnvelope> = run {
                val params: MutableMap<String, Any> = mutableMapOf("id" to postId, "offset" to offset, "count" to 20, "sort_type" to "smart_hot", "url_type" to 1)
                // Only a positive sticky id is sent. Null or -1 requests the plain list.
                if (stickReply != null && stickReply > 0) {
                    params["stick_reply_id"] = stickReply
                }
                val request = NetworkParam(path = "/2/comment/v4/reply_list/", params = params, retry = 3)
                // A thrown exception, a null body or any message other than "success" becomes
                // Error(UNKNOWN), so the when below handles only these two outcomes.
                runCatching {
                    val body = request.executeGet().body
                    val obj = if (body != null) GsonProvider.gson().fromJson(String(body, Charsets.UTF_8), CommentListEnvelope::class.java) else null
                    if (obj != null && obj.getMessage() == "success") AsyncResult.Success(obj)
                    else AsyncResult.Error(ResultCode.UNKNOWN)
                }.getOrElse { AsyncResult.Error(ResultCode.UNKNOWN) }
            }
            when (response) {
                is AsyncResult.Success -> {
                    val (data) = response.data
                    offset = data.getOffset()
                    hasMore = data.isHasMore()
                    countFlow.value = data.getTotalCount()
                    val holders = ArrayList<FeedTypeHolder>()
                    val logPb = data.getLogPb()
                    data.getComments().forEach {
                        it.logPb.putAll(logPb)
                    }
                    holders.addAll(data.getComments().map { ReplyListCard(it, mvpContext.load(PostItemBinder), mvpContext.load(GroupInfo2.Creator)) })
                    (holders.lastOrNull() as? ReplyListCard)?.showDivider = false
                    if (holders.none { it is NoMoreCommentItem } && !hasMore)
                        holders.add(NoMoreCommentItem())
                    val dataList = dataList
                    (dataList.lastOrNull() as? ReplyListCard)?.showDivider = true
                    dataList.addAll(holders)
                    notifySuccess(true)
                }
                is AsyncResult.Error -> notifyFail(response.result.code, response.result.message)
            }
        })
    }

    /**
     * Loading runs entirely through the overridden doRequest, so parse and createRequest throw if
     * called, and no cache path is used.
     */
    override fun parse(data: ByteArray): ParseResult<FeedTypeHolder> = error("no implementation")
    override fun getCachePath(): String = ""
    override fun createRequest(): SupremeRequest<ByteArray> = error("no implementation")

}
