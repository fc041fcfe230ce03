/*
 * Wraps the group-related server endpoints as suspend calls. Each method builds a protobuf request
 * with scene "default" and wraps it in a SupremeRequest with the endpoint path and a parser object
 * that turns the reply bytes into the typed response. It then suspends while a ResponseTask runs
 * on ThreadPool.IO_EXECUTOR with MainThreadPoster, and resumes through a ContinuationCallback.
 * Afterwards it casts response.data to the expected type. Methods handle ResultException
 * differently: getUserRelatedGroups lets it propagate, createGroup and updateRelatedUser map it to
 * AsyncResult.Error, the report methods drop it, and getBusinessEvent falls back to an empty
 * event.
 */
package app.group.list

import account.login.UserService
import app.async.AsyncResult
import app.cache.image.MainThreadPoster
import app.debug.flags.DebugFlags
import app.file.util.ContinuationCallback
import app.file.util.ResponseTask
import app.file.util.SupremeServer.SupremeRequest
import app.file.util.SupremeServer.SupremeResponse
import app.result.GroupError
import app.result3.ResultCode
import app.result3.ResultException
import app.threadpool.ThreadPool
import app.toast.ToastUtils
import com.android.community.supreme.generated.Common
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Event
import com.android.community.supreme.generated.GroupOuterClass
import kotlin.coroutines.suspendCoroutine

object GroupRemoteApi {
    /**
     * Fetches one page of the user's related groups, and any ResultException from the request
     * reaches the caller uncaught. onlyCache is forwarded as tryUseCache and RelatedGroupListName
     * as the token.
     */
    suspend fun getUserRelatedGroups(
        offset: Int,
        pageCount: Int,
        onlyCache: Boolean,
        updateTime: Long,
        suportSort: Boolean
    ): CommonApi.GetUserRelatedGroupResponse {
        val request = CommonApi.GetUserRelatedGroupRequest.newBuilder().apply {
            // The request's id field carries updateTime, not a group id.
            this.id = updateTime
            this.offset = offset
            this.count = pageCount
            this.userName = UserService.currentUser().userName()
            this.scene = "default"
            addFeatures(Common.FeatureType.RobotMemberList)
            addFeatures(Common.FeatureType.PinGroup)
            // suportSort set to true asks for SortByVisitCount ordering, and false sends
            // DefaultReq.
            this.reqType = if (suportSort) {
                CommonApi.ReqType.SortByVisitCount
            } else {
                CommonApi.ReqType.DefaultReq
            }
        }.build()

        val supremeRequest = SupremeRequest<CommonApi.GetUserRelatedGroupResponse>(
            "/supreme/user/related_group",
            request,
            UserRelatedGroupParser,
            tryUseCache = onlyCache,
            false,
            token = RelatedGroupListName
        )

        // Run the request on the thread pool and resume with its response
        val response = suspendCoroutine<SupremeResponse<CommonApi.GetUserRelatedGroupResponse>> { continuation ->
            val callback = ContinuationCallback(continuation)
            ThreadPool.IO_EXECUTOR.execute(ResponseTask(MainThreadPoster, supremeRequest, callback))
        }

        // Group list无数据分支
        if (DebugFlags.enabled) {
            // Only a first page (offset 0) fetched from the network with an empty list triggers
            // the toast, so empty later pages or cache-only reads stay silent.
            if (!onlyCache && offset == 0 && (response.data as CommonApi.GetUserRelatedGroupResponse).dataList.isEmpty()) {
                val rawResponse = response.rawResponse
                if (rawResponse != null) {
                    // The log id comes from the first header named X-Tt-Logid, matched
                    // case-insensitively, and when no such header exists the message shows null.
                    val logId = rawResponse.headers().firstOrNull { it.name.equals("X-Tt-Logid", ignoreCase = true) }?.value
                    val msg = "！服务端返回空的小组列表: $logId"
                    if (msg.isBlank()) {
                        throw RuntimeException("toast text must not be blank")
                    }
                    ToastUtils.show(msg, MainThreadPoster)
                }
            }
        }
        return response.data as CommonApi.GetUserRelatedGroupResponse
    }

    /**
     * Reports a user-setting change as a DoUserSettings business event, and the server's reply is
     * never read.
     */
    suspend fun reportUserSetting(type: Event.UserSettingType, status: Event.UserSettingStatus) {
        val event = Event.BusinessEvent.newBuilder()
            .apply {
                this.eventType = Event.BusinessEventType.DoUserSettings
                // eventTime is in whole seconds, so for example 12,345 ms becomes 12.
                this.eventTime = System.currentTimeMillis() / 1000
                val userSetting = Event.UserSetting.newBuilder()
                    .apply {
                        userSettingType = type
                        userSettingStatus = status
                    }
                this.setUserSetting(userSetting)
            }

        // Only building and awaiting the request are guarded, so a ResultException there is
        // dropped while other exceptions still reach the caller.
        try {
            val request = CommonApi.ReportBusinessEventRequest.newBuilder().apply {
                this.scene = "default"
                this.addEvents(event)
            }.build()

            // UserSettingEventParser decodes the same ReportBusinessEventResponse type as
            // ReportEventParser.
            val supremeRequest = SupremeRequest<CommonApi.ReportBusinessEventResponse>(
                "/supreme/business_event/report",
                request,
                UserSettingEventParser
            )
            suspendCoroutine<SupremeResponse<CommonApi.ReportBusinessEventResponse>> { continuation ->
                val callback = ContinuationCallback(continuation)
                ThreadPool.IO_EXECUTOR.execute(ResponseTask(MainThreadPoster, supremeRequest, callback))
            }
        } catch (ignore: ResultException) {
            // A failed report is ignored
        }
    }

    /**
     * Creates a group from the given avatar, name, description and cover and returns it wrapped as
     * GroupInfo2.
     */
    suspend fun createGroup(group: GroupOuterClass.CreateGroup): AsyncResult<GroupInfo2> {
        return try {
            val request = CommonApi.CreateGroupRequest.newBuilder().apply {
                scene = "default"
                avatar = group.avatar
                name = group.name
                desc = group.desc
                cover = group.cover
                addFeatures(Common.FeatureType.RobotMemberList)
            }.build()

            val supremeRequest = SupremeRequest<CommonApi.CreateGroupResponse>("/supreme/group/create", request, CreateGroupParser)
            val response = suspendCoroutine<SupremeResponse<CommonApi.CreateGroupResponse>> { continuation ->
                val callback = ContinuationCallback(continuation)
                ThreadPool.IO_EXECUTOR.execute(ResponseTask(MainThreadPoster, supremeRequest, callback))
            }

            // A reply whose group fails GroupInfo2.hasValidId() counts as a failure with
            // CREATE_GROUP_RESULT_ERROR, even though the call itself returned.
            if (GroupInfo2((response.data as CommonApi.CreateGroupResponse).group).hasValidId()) {
                AsyncResult.Success(GroupInfo2((response.data as CommonApi.CreateGroupResponse).group), null)
            } else {
                AsyncResult.Error(GroupError.CREATE_GROUP_RESULT_ERROR.toApiResult(null))
            }
        } catch (e: ResultException) {
            // A ResultException from the request becomes an Error carrying its resultCode instead
            // of propagating.
            AsyncResult.Error(e.resultCode)
        }
    }

    /**
     * Applies the action to the current user's relation with the group, and groupRelation is
     * handed to SupremeRequest as its context.
     */
    suspend fun updateRelatedUser(
        group: GroupOuterClass.Group,
        type: CommonApi.ActionType,
        groupRelation: Int
    ): AsyncResult<CommonApi.UpdateGroupRelatedUserResponse> {
        return try {
            val request = CommonApi.UpdateGroupRelatedUserRequest.newBuilder().apply {
                this.id = group.id
                this.action = type
                this.scene = "default"
                // Only the signed-in user's id is sent in the uid list.
                this.addAllUidList(listOf(UserService.currentUser().userId()))
            }.build()

            val supremeRequest = SupremeRequest<CommonApi.UpdateGroupRelatedUserResponse>(
                "/supreme/group/update_related_user",
                request, UpdateRelatedUserParser,
                context = groupRelation
            )

            val response = suspendCoroutine<SupremeResponse<CommonApi.UpdateGroupRelatedUserResponse>> { continuation ->
                val callback = ContinuationCallback(continuation)
                ThreadPool.IO_EXECUTOR.execute(ResponseTask(MainThreadPoster, supremeRequest, callback))
            }

            // Success needs every entry in dataList to be SuccessResult, and an empty dataList
            // also passes because all() is true on an empty list. Any other result becomes
            // ResultCode.UNKNOWN.
            if ((response.data as CommonApi.UpdateGroupRelatedUserResponse).dataList.all { it.resultType == Common.ResultType.SuccessResult }) {
                AsyncResult.Success((response.data as CommonApi.UpdateGroupRelatedUserResponse), null)
            } else {
                AsyncResult.Error(ResultCode.UNKNOWN)
            }
        } catch (e: ResultException) {
            AsyncResult.Error(e.resultCode)
        }
    }

    /**
     * Reports that the user viewed a post or left a group, and failures are silently dropped.
     */
    suspend fun reportGroupView(groupId: Long, postId: Long) {
        val event = Event.BusinessEvent.newBuilder().apply {
            this.groupId = groupId
            this.postId = postId
            // A positive postId records LastViewPost, while a postId of 0 or below, for example
            // postId = 0, records LastLeaveGroup.
            this.eventType = if (postId > 0) {
                Event.BusinessEventType.LastViewPost
            } else {
                Event.BusinessEventType.LastLeaveGroup
            }
            this.eventTime = System.currentTimeMillis() / 1000
        }

        try {
            val request = CommonApi.ReportBusinessEventRequest.newBuilder().apply {
                this.scene = "default"
                this.addEvents(event)
            }.build()

            val supremeRequest = SupremeRequest<CommonApi.ReportBusinessEventResponse>(
                "/supreme/business_event/report",
                request,
                ReportEventParser
            )
            suspendCoroutine<SupremeResponse<CommonApi.ReportBusinessEventResponse>> { continuation ->
                val callback = ContinuationCallback(continuation)
                ThreadPool.IO_EXECUTOR.execute(ResponseTask(MainThreadPoster, supremeRequest, callback))
            }
        } catch (ignore: ResultException) {
            // A failed report is ignored
        }
    }

    /**
     * Returns the first business event of the given type in the reply and never throws
     * ResultException. On failure or an empty dataList it returns a default BusinessEvent
     * instance.
     */
    suspend fun getBusinessEvent(type: Event.BusinessEventType): Event.BusinessEvent {
        val request = CommonApi.GetBusinessEventRequest.newBuilder().apply {
            this.scene = "default"
            this.setEventType(type)
        }.build()

        val supremeRequest = SupremeRequest<CommonApi.GetBusinessEventResponse>("/supreme/business_event/get", request, BusinessEventParser)
        return try {
            val response = suspendCoroutine<SupremeResponse<CommonApi.GetBusinessEventResponse>> { continuation ->
                val callback = ContinuationCallback(continuation)
                ThreadPool.IO_EXECUTOR.execute(ResponseTask(MainThreadPoster, supremeRequest, callback))
            }
            (response.data as CommonApi.GetBusinessEventResponse).dataList.firstOrNull() ?: Event.BusinessEvent.newBuilder().build()
        } catch (ignore: ResultException) {
            Event.BusinessEvent.newBuilder().build()
        }
    }
}
