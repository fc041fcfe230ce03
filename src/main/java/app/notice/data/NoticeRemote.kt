/*
 * Sends the notice feature's server calls through SupremeServer.request, each pairing a path, a
 * protobuf request built with scene "default" and a parser for the reply bytes. Failures are
 * handled differently per call: the red-point check turns a ResultException into
 * AsyncResult.Error, the notice list lets it reach the caller, and the read report drops it.
 */
package app.notice.data

import app.async.AsyncResult
import app.file.util.SupremeRequest
import app.file.util.SupremeServer
import app.notice.center.NoticeCategory
import app.result3.ResultException
import com.android.community.supreme.generated.Common
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Event
import com.android.community.supreme.generated.Notice
import com.android.community.supreme.generated.UserOuterClass

internal class NoticeRemote {

    suspend fun checkUserStatus(): AsyncResult<UserOuterClass.RedPoint> =
        try {
            val request = CommonApi.CheckUserStatusRequest.newBuilder()
                .setScene("default")
                .build()
            val response = SupremeServer.request(
                SupremeRequest(
                    "/supreme/user/status",
                    request,
                    RedPointParser
                )
            )
            // The cast matches RedPointParser, which yields a CheckUserStatusResponse; only its
            // red point is returned.
            val redPoint = (response.data as CommonApi.CheckUserStatusResponse).redPoint
            AsyncResult.Success(redPoint)
        } catch (e: ResultException) {
            AsyncResult.Error(e.resultCode)
        }

    suspend fun requestNoticeList(
        count: Int,
        maxTime: Long,
        type: NoticeCategory
    ): CommonApi.GetNoticeListResponse {
        // minTime is fixed at 0, so maxTime alone bounds the page; a maxTime of 0 is what the
        // first-page load sends.
        val request = CommonApi.GetNoticeListRequest.newBuilder()
            .setCount(count)
            .setMinTime(0)
            .setMaxTime(maxTime)
            .setType(
                if (type == NoticeCategory.SYSTEM_NOTICE) {
                    // Only SYSTEM_NOTICE maps to SystemType; every other category is requested as
                    // CommentType.
                    Notice.NoticeListType.SystemType
                } else {
                    Notice.NoticeListType.CommentType
                }
            )
            .setScene("default")
            .addFeatures(Common.FeatureType.DoLightAndComment)
            .build()
        val response = SupremeServer.request(
            SupremeRequest(
                "/supreme/notice/get",
                request,
                NoticeListParser
            )
        )
        // A ResultException from the request is not caught here and reaches the caller.
        return response.data
    }

    suspend fun reportNoticeRead(type: Notice.NoticeListType) {
        // The event type is always SystemNoticeHasRead, whatever list type is passed, and its time
        // is in whole seconds, e.g. 1700000000123 ms becomes 1700000000.
        val event = Event.BusinessEvent.newBuilder()
            .setEventType(Event.BusinessEventType.SystemNoticeHasRead)
            .setEventTime(System.currentTimeMillis() / 1000)
            .setNoticeListType(type)
        // A failed report is ignored, so callers never see it and the response is not used.
        try {
            val request = CommonApi.ReportBusinessEventRequest.newBuilder()
                .setScene("default")
                .addEvents(event)
                .build()
            SupremeServer.request(
                SupremeRequest(
                    "/supreme/business_event/report",
                    request,
                    ReportEventParser
                )
            )
        } catch (e: ResultException) {
            //ignore
        }
    }

}
