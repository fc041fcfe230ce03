/*
 * Sends one bot-configuration-complete business event to the server and turns the outcome into an
 * AsyncResult. reportCompletion builds the event and request, then runs the request synchronously
 * inside the suspend function. The reply is decoded by ResponseParser, and a failure's result code
 * is mapped to a ServerError result.
 */
package app.bot.lite.preview

import app.async.AsyncResult
import app.result.ServerError
import app.result3.ResultException
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Event
import com.android.community.supreme.generated.Profile
import app.file.util.SupremeRequest
import app.file.util.SupremeServer

/**
 * 向 Supreme 服务上报业务事件
 */
object BusinessEventReporter {

    /**
     * 上报 Bot 配置完成事件
     * @param postIds 上报的内容 ID
     * @param profile 上报携带的用户身份
     */
    suspend fun reportCompletion(postIds: List<Long>, profile: Profile.LorrarexProfile): AsyncResult<Unit> {
        return try {
            val event = Event.BusinessEvent.newBuilder().apply {
                eventType = Event.BusinessEventType.CompleteSyleTorSetting
                this.profile = profile
                addAllContentIds(postIds)
            }
            val request = CommonApi.ReportBusinessEventRequest.newBuilder().apply { addEvents(event) }.build()
            // The parsed response is discarded; reaching the next line without an exception is
            // what counts as success.
            SupremeServer.requestSyncInternal<CommonApi.ReportBusinessEventResponse>(
                SupremeRequest(
                    "/supreme/business_event/report",
                    request, ResponseParser
                )
            )
            AsyncResult.Success(Unit)
        } catch (e: ResultException) {
            // Only ResultException is caught, so any other exception reaches the caller. Every
            // code other than 2004 and 2005 collapses to ERROR_UNKNOWN, dropping the original
            // code.
            val ret = when (e.resultCode.code) {
                // 这两个错误码按任务已完成处理
                2004, 2005 -> {
                    ServerError.GROUP_MISSION_COMPLETE.toApiResult(null)
                }

                else -> ServerError.ERROR_UNKNOWN.toApiResult(null)
            }
            AsyncResult.Error(result = ret)
        }
    }

}
