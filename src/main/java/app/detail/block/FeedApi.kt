/*
 * Loads one page of a post's inner feed as a suspending call. It builds the protobuf request, runs
 * it as a ResponseTask on the IO executor and suspends until the continuation is resumed, then
 * returns the response data.
 */
package app.detail.block

import app.file.util.ContinuationCallback
import app.file.util.ResponseTask
import app.file.util.SupremeRequest
import app.file.util.SupremeResponse
import app.cache.image.MainThreadPoster
import app.threadpool.ThreadPool
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed
import kotlin.coroutines.suspendCoroutine

object FeedApi {
    suspend fun requestFeed(
        postId: Long,
        minTime: Long,
        count: Int,
        isGroup: Boolean
    ): CommonApi.GetFeedV2Response {
        val request = CommonApi.GetFeedV2Request.newBuilder().run {
            id = postId
            // isGroup only chooses between the two inner feed types.
            type = if (isGroup) Feed.FeedType.RecommendMainInnerFeed else Feed.FeedType.RecommendGroupInnerFeed
            scene = "default"
            this.minTime = minTime
            this.count = count
            build()
        }
        // The lambda turns the raw response bytes into a GetFeedV2Response.
        val supremeRequest = SupremeRequest("/supreme/v2/feed", request,
            { data: ByteArray -> CommonApi.GetFeedV2Response.parseFrom(data) })
        // The coroutine stays suspended until the continuation passed to ContinuationCallback is
        // resumed.
        val rsp = suspendCoroutine<SupremeResponse<CommonApi.GetFeedV2Response>> {
            ThreadPool.getIOExecutor().execute(ResponseTask(MainThreadPoster, supremeRequest, ContinuationCallback(it)))
        }
        return rsp.data
    }
}
