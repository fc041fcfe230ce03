/*
 * Fetches post details and decoded post content from SupremeServer, with cached responses allowed
 * for both. getPostDetail runs a blocking request on the IO pool and resumes the suspended caller
 * with that result. getDecodedContent hands a ResponseTask to the IO pool and suspends until the
 * callback resumes it. It then reshapes the entry for the requested id into a JSON object wrapped
 * in VideoContent.
 */
package app.feed.detail

import com.android.community.supreme.generated.CommonApi
import app.async.AsyncResult
import app.result3.ResultCode
import app.result3.ResultException
import app.threadpool.ThreadPool
import app.file.util.SupremeServer
import app.file.util.SupremeServer.SupremeRequest
import app.file.util.SupremeServer.SupremeResponse
import app.file.util.ContinuationCallback
import app.file.util.ResponseTask
import app.cache.image.MainThreadPoster
import app.renneria.model.toCardInfoItem
import app.detail.page2.ContentArgs
import app.detail.readmode.VideoContent
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.json.JSONArray
import org.json.JSONObject

internal object PostRepository {
    /**
     * The continuation is resumed once, from the IO_EXECUTOR thread, after the blocking request
     * returns.
     */
    suspend fun getPostDetail(
        postId: Long,
        idType: CommonApi.IDType,
        updateCache: Boolean = false,
        scene: String? = null,
    ): AsyncResult<CommonApi.GetPostDetailResponse> = suspendCoroutine { continuation ->
        ThreadPool.IO_EXECUTOR.execute {
            val request = CommonApi.GetPostDetailRequest.newBuilder().apply {
                type = idType
                this.postId = postId
                // A null or empty scene leaves the builder's scene field unset.
                if (scene?.isNotEmpty() == true) {
                    this.scene = scene
                }
            }.build()
            // The cache expiry is 24 × 3600 × 1000 = 86,400,000 ms, which is one day. The token
            // lambda yields "postId_42" for postId 42.
            val httpRequest = SupremeRequest(
                "/supreme/post/detail",
                request,
                PostDetailParser,
                updateCache = updateCache,
                tryUseCache = true,
                cacheExpireMills = 24 * 3600 * 1000L,
                token = { "postId_$postId" },
            )
            // This call blocks the IO pool thread, not the caller's coroutine.
            val result = SupremeServer.requestSync(httpRequest, null)
            // The cast is unchecked, so the response's type argument is not verified at runtime.
            @Suppress("UNCHECKED_CAST")
            continuation.resume(result as AsyncResult<CommonApi.GetPostDetailResponse>)
        }
    }

    suspend fun getDecodedContent(args: ContentArgs, updateCache: Boolean): AsyncResult<VideoContent> {
        try {
            val request = CommonApi.MGetDecodedContentRequest.newBuilder().apply {
                addPostIds(args.contentId)
                type = args.contentIdType
                scene = "default"
            }.build()
            // The expiry is 30 × 24 × 3600 × 1000L = 2,592,000,000 ms, which is 30 days. This
            // exceeds Int's maximum of 2,147,483,647, so the final Long multiplication is
            // required.
            val http = SupremeRequest(
                "/supreme/content/get_decoded",
                request,
                DecodedContentParser,
                updateCache = updateCache,
                tryUseCache = true,
                cacheExpireMills = 30 * 24 * 3600 * 1000L,
                token = { args.contentToken }
            )
            // Runs the request on the IO pool and suspends until the callback resumes with the response
            val rsp = suspendCoroutine<SupremeResponse<CommonApi.MGetDecodedContentResponse>> { continuation ->
                val callback = ContinuationCallback(continuation)
                ThreadPool.IO_EXECUTOR.execute(ResponseTask(MainThreadPoster, http, callback))
            }
            val response = rsp.data
            // The map is keyed by the id as a string, so contentId 123 is looked up as "123".
            val decoded = response.dataMap[args.contentId.toString()]
            // A missing entry or empty content is reported as an Error with code -1 instead of
            // being thrown.
            if (decoded == null || decoded.content.isEmpty()) {
                return AsyncResult.Error(ResultCode("", -1, "content is empty", "content is empty"))
            }
            // Card infos are converted and appended in their original list order.
            val cardInfos = JSONArray().also { arr ->
                decoded.cardInfosList.forEach { item ->
                    val cardInfo = item.toCardInfoItem()
                    arr.put(cardInfo)
                }
            }
            val json = JSONObject().also {
                it.put("title", decoded.title)
                it.put("content", decoded.content)
                it.put("cardInfos", cardInfos)
            }
            // Only the first video info is used. With none, both video strings are empty.
            // hasMidVideo is true only when rawResponse is null.
            val videoContent = decoded.videoInfosList.firstOrNull()?.let { videoInfo ->
                VideoContent(
                    json,
                    videoInfo.toutiaoVideoInfo.toStringUtf8(),
                    videoInfo.ttMidVideoInfo.toStringUtf8(),
                    clientDecode = false,
                    hasMidVideo = rsp.rawResponse == null,
                )
            } ?: VideoContent(json, "", "", clientDecode = false, hasMidVideo = rsp.rawResponse == null)
            return AsyncResult.Success(videoContent, null)
        } catch (e: ResultException) {
            return AsyncResult.Error(e.resultCode, e.cause)
        }
    }
}
