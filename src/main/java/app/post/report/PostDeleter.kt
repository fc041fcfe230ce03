/*
 * Deletes one post through the server's post-delete endpoint and reports the outcome as an
 * AsyncResult. deletePost builds a protobuf request and suspends while a ResponseTask runs on the
 * IO thread pool, with DeletePostParser decoding the reply bytes. It then maps the response to
 * Success, or a ResultException to Error.
 */
package app.post.report

import app.async.AsyncResult
import app.cache.image.MainThreadPoster
import app.file.util.ContinuationCallback
import app.file.util.ResponseTask
import app.file.util.SupremeServer
import app.result3.ResultException
import app.threadpool.ThreadPool
import com.android.community.supreme.generated.CommonApi.DeletePostRequest
import com.android.community.supreme.generated.CommonApi.DeletePostResponse
import kotlin.coroutines.suspendCoroutine

object PostDeleter {

    suspend fun deletePost(id: Long): AsyncResult<DeletePostResponse> {
        return try {
            val request = DeletePostRequest.newBuilder()
                .addIds(id)
                .build()

            // The coroutine stays suspended until ContinuationCallback resumes k. The request runs
            // on IO_EXECUTOR, not on the caller's thread.
            val response = suspendCoroutine<SupremeServer.SupremeResponse<DeletePostResponse>> { k ->
                val reqTask = SupremeServer.SupremeRequest("/supreme/post/delete", request, DeletePostParser)
                    .let { ResponseTask(MainThreadPoster, it, ContinuationCallback(k)) }
                ThreadPool.IO_EXECUTOR.execute(reqTask)
            }

            return AsyncResult.Success(response.data as DeletePostResponse)
        } catch (e: ResultException) {
            // Only ResultException is mapped to Error; any other throwable propagates to the
            // caller.
            AsyncResult.Error(e.resultCode)
        }
    }

    private object DeletePostParser : (ByteArray) -> DeletePostResponse {
        override fun invoke(data: ByteArray): DeletePostResponse {
            return DeletePostResponse.parseFrom(data)
        }

    }

}
