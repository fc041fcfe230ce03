package app.feed.detail

import app.async.AsyncResult
import app.file.util.SupremeServer
import app.file.util.SupremeServer.SupremeRequest
import app.file.util.SupremeServer.SupremeResponse
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Fetches one post's detail (/supreme/post/detail) on the thread it runs on and resumes
 * [continuation] with the response, whose data is the post, once. [id] is read as [idType] says;
 * [updateCache] refreshes the one-day cached copy kept per id, as PostRepository does; an empty
 * [scene] is not sent. A thrown exception resumes the continuation with it.
 */
class PostDetailTask(
    private val continuation: Continuation<AsyncResult<SupremeResponse<Feed.Post>>>,
    private val id: Long,
    private val idType: CommonApi.IDType,
    private val updateCache: Boolean,
    private val scene: String?
) : Runnable {
    override fun run() {
        val request = CommonApi.GetPostDetailRequest.newBuilder().apply {
            type = idType
            postId = id
            if (this@PostDetailTask.scene?.isNotEmpty() == true) {
                this.scene = this@PostDetailTask.scene
            }
        }.build()
        val httpRequest = SupremeRequest(
            "/supreme/post/detail",
            request,
            { data: ByteArray -> PostDetailParser(data).post },
            updateCache = updateCache,
            tryUseCache = true,
            cacheExpireMills = 24 * 3600 * 1000L,
            token = { "postId_$id" },
        )
        val result = try {
            SupremeServer.requestSyncInternal2(httpRequest)
        } catch (e: Exception) {
            continuation.resumeWith(Result.failure(e))
            return
        }
        continuation.resume(result)
    }
}
