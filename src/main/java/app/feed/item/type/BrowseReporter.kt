/*
 * Sends one browse-post business event for a post and suspends the caller until the server
 * response arrives. The request is built from the event, then run on the IO executor by a
 * ResponseTask whose callback resumes the coroutine. The response value is discarded, and only
 * ResultException is swallowed.
 */
package app.feed.item.type

import app.cache.image.MainThreadPoster
import app.file.util.ContinuationCallback
import app.file.util.ResponseTask
import app.file.util.SupremeServer
import app.result3.ResultException
import app.threadpool.ThreadPool
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Event
import kotlin.coroutines.suspendCoroutine

object BrowseReporter {
    suspend fun reportBrowsePost(postId: Long) {
        val builder = Event.BusinessEvent.newBuilder()
        builder.eventType = Event.BusinessEventType.BrowsePost
        builder.postId = postId

        try {
            val req = CommonApi.ReportBusinessEventRequest
                .newBuilder().addEvents(builder).build()
            val request = SupremeServer.SupremeRequest(
                path = "/supreme/business_event/report",
                requestBody = req,
                rspCreator = { data: ByteArray ->
                    CommonApi.ReportBusinessEventResponse.parseFrom(
                        data
                    )
                }
            )

            // Bridges the callback-based ResponseTask into this suspend function through
            // ContinuationCallback; the callback goes through MainThreadPoster.
            suspendCoroutine<SupremeServer.SupremeResponse<CommonApi.ReportBusinessEventResponse>> { continuation ->
                ThreadPool.IO_EXECUTOR.execute(
                    ResponseTask(
                        executor = MainThreadPoster,
                        fetcher = request,
                        callback = ContinuationCallback(continuation)
                    )
                )
            }
        } catch (ignored: ResultException) {
            // a failed report is ignored
        }
    }
}
