/*
 * Reports that the read-mode guide was shown on a content detail page, but only if the guide is
 * enabled, the presenter's lifecycle is active, and the page supports read mode without already
 * being in it. It closes any open dialog and logs an analytics event carrying entrance, log_pb,
 * position and member-type fields. It then builds a business event that records the
 * read-mode-guide setting as enabled. That event goes to the server on the IO thread pool, with
 * its response decoded by ReportResponseParser, and the user's settings are synced afterwards.
 */
package app.detail.page.readmode

import account.login.UserService
import app.cache.image.MainThreadPoster
import app.community.util.getMemberTypeForLog
import app.feed.item.type.PostItemBinder
import app.file.util.ResponseTask
import app.file.util.SupremeServer
import app.graphics.util.toJsonString
import app.garrora.track.EntranceReport
import app.threadpool.ThreadPool
import app.toolkit.log.Logger2
import com.android.community.supreme.business.ui.consumption.detail.contentdetail.ContentDetailPresenter
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Event
import com.android.community.supreme.generated.Feed
import com.ss.android.common.lib.AppLogNewUtils
import org.json.JSONObject

internal suspend fun ContentDetailPresenter.reportReadModeGuideShow() {
    if ((model as ReadModeGuidePresenter).isReadModeGuideEnabled() && isLifecycleActive) {
        if (readModeController.supportReadMode) {
            if (!readModeController.isReadMode()) {
                contentView?.dismissDialog()
                val json = JSONObject()
                EntranceReport.fillReportEntrance(json, contentDataModel.pageInfo, "")
                val post = contentDataModel.mvpContext.load<Feed.Post>(PostItemBinder)
                json.put("log_pb", toJsonString(contentDataModel.logPbMap2))
                // show_rank adds one to feedPosition, so a feedPosition of 0 is reported as rank
                // 1.
                json.put("show_rank", contentDataModel.tabInfo.feedPosition + 1)
                json.put("member_type", getMemberTypeForLog(post.group))
                Logger2.e("AppLogWrapper", "content_readmode_guide_show: $json")
                AppLogNewUtils.onEventV3("content_readmode_guide_show", json)
                val report = with(Event.BusinessEvent.newBuilder()) {
                    eventType = Event.BusinessEventType.DoUserSettings
                    // Event time is in whole seconds; for example, 5,999 ms becomes 5.
                    eventTime = System.currentTimeMillis() / 1000
                    userSetting = with(Event.UserSetting.newBuilder()) {
                        userSettingType = Event.UserSettingType.ReadModeGuide
                        userSettingStatus = Event.UserSettingStatus.SettingStatusEnable
                        build()
                    }
                    build()
                }
                val request = with(CommonApi.ReportBusinessEventRequest.newBuilder()) {
                    scene = "default"
                    addEvents(report)
                    build()
                }
                val supremeRequest = SupremeServer.SupremeRequest(
                    "/supreme/business_event/report",
                    request,
                    ReportResponseParser
                )
                ThreadPool.IO_EXECUTOR.execute(ResponseTask(MainThreadPoster, supremeRequest, null))
                // The settings sync starts right after the report is queued, without waiting for
                // its response.
                UserService.getInstance().module.syncSettings()
            }
        }
    }
}
