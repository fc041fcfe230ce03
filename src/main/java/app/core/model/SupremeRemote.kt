/*
 * Sends two protobuf requests to the server and wraps each answer in an AsyncResult. Each method
 * builds a SupremeRequest from a path, a request message and a parser, then suspends while a
 * ResponseTask runs it on the IO executor and resumes the coroutine through ContinuationCallback.
 * A ResultException thrown anywhere in the try becomes AsyncResult.Error carrying only its
 * resultCode.
 */
package app.core.model

import app.async.AsyncResult
import app.cache.image.MainThreadPoster
import app.community.util.doOnNotBlank
import app.result3.ResultException
import app.file.util.ContinuationCallback
import app.file.util.ResponseTask
import app.file.util.SupremeServer
import app.publish.processor.link.WebPage
import app.threadpool.ThreadPool
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Event
import com.android.community.supreme.generated.Web
import kotlin.coroutines.suspendCoroutine

object SupremeRemote {
    suspend fun checkUrlRisk(url: String): AsyncResult<CommonApi.CheckBusinessEventResponse> = try {
        val request = SupremeServer.SupremeRequest(
            "/supreme/business_event/check",
            CommonApi.CheckBusinessEventRequest.newBuilder().apply {
                event = Event.BusinessEvent.newBuilder().apply {
                    eventType = Event.BusinessEventType.CheckURLRisk
                    // this.url targets the builder's field, while the bare url on the right is the
                    // function's parameter, which takes precedence over the builder member inside
                    // apply.
                    this.url = url
                }.build()
            }.build(),
            {
                // The parser turns the raw response body into the typed response, which later
                // arrives as res.data.
                CommonApi.CheckBusinessEventResponse.parseFrom(it)
            }
        )
        // The coroutine stays suspended until ContinuationCallback hands back the ResponseTask's
        // result.
        val res = suspendCoroutine<SupremeServer.SupremeResponse<CommonApi.CheckBusinessEventResponse>> {
            ThreadPool.IO_EXECUTOR.execute(
                ResponseTask(
                    MainThreadPoster,
                    request,
                    ContinuationCallback(it)
                )
            )
        }
        AsyncResult.Success(res.data)
    } catch (e: ResultException) {
        AsyncResult.Error(e.resultCode)
    }

    suspend fun fetchRenneria(
        page: WebPage
    ): AsyncResult<Web.Renneria> = try {
        val request = SupremeServer.SupremeRequest(
            "/supreme/renneria/parse",
            CommonApi.GetRenneriaRequest.newBuilder().apply {
                url = page.link
                // Html is set only when it is not blank, and headers only when there are any, so
                // empty values are never sent.
                page.html.doOnNotBlank { html = it }
                if (page.headers.isNotEmpty()) {
                    putAllRespHeaders(page.headers)
                }
            }.build(),
            {
                CommonApi.GetRenneriaResponse.parseFrom(it)
            }
        )

        val res = suspendCoroutine<SupremeServer.SupremeResponse<CommonApi.GetRenneriaResponse>> {
            ThreadPool.IO_EXECUTOR.execute(
                ResponseTask(
                    MainThreadPoster,
                    request,
                    ContinuationCallback(it)
                )
            )
        }
        // Unlike checkUrlRisk, only the renneria field is returned, not the whole response.
        AsyncResult.Success(res.data.renneria)
    } catch (e: ResultException) {
        AsyncResult.Error(e.resultCode)
    }
}
