/*
 * Builds the server request that reports a user's feed type setting for a group as one business
 * event. The request is paired with ReportResponseParser so the reply is decoded into a
 * ReportBusinessEventResponse.
 */
package app.feed.refresh.prefetch

import app.file.util.SupremeServer.SupremeRequest
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Event
import com.android.community.supreme.generated.Feed
import com.android.community.supreme.generated.GroupOuterClass

object ReportRequestFactory {

    fun buildRequest(groupId: Long, feedType: Feed.FeedType): SupremeRequest<CommonApi.ReportBusinessEventResponse> {
        return SupremeRequest(
            path = "/supreme/business_event/report",
            requestBody = CommonApi.ReportBusinessEventRequest.newBuilder()
                .setScene("default")
                .addEvents(
                    Event.BusinessEvent.newBuilder()
                        .setGroupId(groupId)
                        .setEventType(Event.BusinessEventType.DoUserGroupSetting)
                        .setEventTime(System.currentTimeMillis() / 1000L)
                        .setUserGroupSetting(
                            GroupOuterClass.UserGroupSetting.newBuilder()
                                .setUserGroupSettingType(GroupOuterClass.UserGroupSettingType.GroupFeedType)
                                .setUserGroupSettingStatus(
                                    when (feedType) {
                                        // Only Recommend counts as enabled; every other feed type,
                                        // including values added later, is sent as Unable.
                                        Feed.FeedType.Recommend -> GroupOuterClass.UserGroupSettingStatus.GroupSettingStatusEnable
                                        else -> GroupOuterClass.UserGroupSettingStatus.GroupSettingStatusUnable
                                    }
                                )
                                .build()
                        )
                        .build()
                )
                .build(),
            rspCreator = ReportResponseParser.parser,
            retry = 3
        )
    }
}
