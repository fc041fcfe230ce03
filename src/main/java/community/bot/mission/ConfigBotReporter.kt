/*
 * Sends one business event telling the server that the user has read the config bot for a group.
 * reportConfigRead builds the event and wraps it in a report request. It then posts a
 * SupremeRequest to the unlimited IO executor and suspends until ContinuationCallback resumes the
 * coroutine. The response body is parsed by ResponseParser, but the result is discarded.
 */
package community.bot.mission

import app.file.util.ContinuationCallback
import app.file.util.ResponseTask
import app.file.util.SupremeServer.SupremeRequest
import app.file.util.SupremeServer.SupremeResponse
import app.cache.image.MainThreadPoster
import app.result3.ResultException
import app.threadpool.ThreadPool
import com.android.community.supreme.generated.CommonApi.ReportBusinessEventRequest
import com.android.community.supreme.generated.CommonApi.ReportBusinessEventResponse
import com.android.community.supreme.generated.Event.BusinessEvent
import com.android.community.supreme.generated.Event.BusinessEventType
import com.android.community.supreme.generated.Event.UserSetting
import com.android.community.supreme.generated.Event.UserSettingType
import com.android.community.supreme.generated.GroupOuterClass.Group
import kotlin.coroutines.suspendCoroutine

class ConfigBotReporter(val group: Group) {
    /**
     * Stateless parser handed to SupremeRequest so the raw response bytes can be turned into a
     * ReportBusinessEventResponse.
     */
    object ResponseParser : (ByteArray) -> ReportBusinessEventResponse {
        override fun invoke(data: ByteArray): ReportBusinessEventResponse {
            return ReportBusinessEventResponse.parseFrom(data)
        }
    }
    /**
     * Suspends until the network task completes; only ResultException is swallowed, so any other
     * exception reaches the caller's coroutine.
     */
    suspend fun reportConfigRead() {
        // The event is built outside the try, so a failure while building it is not caught by the
        // ResultException handler.
        val event = BusinessEvent.newBuilder().apply {
            eventType = BusinessEventType.DoUserSettings
            userSetting = UserSetting.newBuilder().apply {
                userSettingType = UserSettingType.HasReadConfigBot
            }.build()
            // The qualified reference makes sure the reporter's own group is used inside the
            // builder's apply scope.
            groupId = this@ConfigBotReporter.group.id
        }.build()
        try {
            val request = ReportBusinessEventRequest.newBuilder().apply {
                scene = "default"
                addEvents(event)
            }.build()
            val supremeRequest = SupremeRequest(
                "/supreme/business_event/report",
                request,
                ResponseParser
            )

            // Bridges the callback-based ResponseTask to the coroutine; the resumed
            // SupremeResponse value is not used.
            suspendCoroutine<SupremeResponse<ReportBusinessEventResponse>> { cont ->
                ThreadPool.IO_EXECUTOR_UNLIMITED.execute(
                    ResponseTask(
                        MainThreadPoster,
                        supremeRequest,
                        ContinuationCallback(cont)
                    )
                )
            }
        } catch (e: ResultException) {
            // a failed report is ignored
        }
    }

}
