/*
 * Keeps a group's detailed info and sends group-setting changes to the server as business events.
 * fetchGroup reads the group through its cached manager and stores each successful result in
 * extendMemberGroup, which starts as a default empty group. updateGroupSetting turns a switch
 * state into an enable or disable status and wraps it in a report request. It runs the request on
 * the thread pool, suspends until the callback resumes it, and returns whether the server accepted
 * it.
 */
package app.team.setting

import app.async.AsyncResult
import app.file.util.ContinuationCallback
import app.file.util.ResponseTask
import app.file.util.SupremeServer.SupremeRequest
import app.file.util.SupremeServer.SupremeResponse
import app.file.util.SupremeServer
import app.group.list.DetailedGroupInfo
import app.mission.cache.GroupManagerCache
import app.result3.ResultException
import app.threadpool.ThreadPool
import app.ui.button.SwitchView
import com.android.community.supreme.generated.Common
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Event
import com.android.community.supreme.generated.GroupOuterClass
import kotlin.coroutines.suspendCoroutine

class GroupSettingRepository {
  /**
   * Readable from outside but replaced only by fetchGroup, so it holds the last successfully
   * fetched group or the default.
   */
  var extendMemberGroup: DetailedGroupInfo
    private set

  init {
    extendMemberGroup = DetailedGroupInfo(GroupOuterClass.ExtendMemberGroup.getDefaultInstance())
  }

  /**
   * A failed fetch leaves the stored value unchanged, so a failure before any success returns the
   * default group.
   */
  suspend fun fetchGroup(groupId: Long): DetailedGroupInfo {
    val groupManager = GroupManagerCache.getManager(groupId)
    val result = groupManager.repository.fetchGroup()
    if (result is AsyncResult.Success) {
      this.extendMemberGroup = result.data
    }
    return extendMemberGroup
  }

  suspend fun updateGroupSetting(groupId: Long, newState: SwitchView.SwitchState): Boolean {
    // Only OFF_TO_ON enables the post setting; every other switch state disables it.
    val status = if (newState == SwitchView.SwitchState.OFF_TO_ON) {
      GroupOuterClass.GroupSettingStatus.GroupSettingsStatusEnable
    } else {
      GroupOuterClass.GroupSettingStatus.GroupSettingsStatusUnable
    }
    val req = Event.BusinessEvent.newBuilder().apply {
      eventType = Event.BusinessEventType.DoGroupSetting
      groupSetting = GroupOuterClass.GroupSetting.newBuilder().apply {
        groupSettingType = GroupOuterClass.GroupSettingType.GroupPostType
        groupSettingStatus = status
      }.build()
      setGroupId(groupId)
    }
    return try {
      val request = SupremeRequest<CommonApi.ReportBusinessEventResponse>(
        "/supreme/business_event/report",
        CommonApi.ReportBusinessEventRequest.newBuilder().apply {
          scene = "default"
          addEvents(req)
        }.build(),
        rspCreator = ReportResponseParser,
      )
      // Runs the request on the thread pool and resumes once the callback fires
      val response = suspendCoroutine<SupremeResponse<CommonApi.ReportBusinessEventResponse>> { continuation ->
        val callback = ContinuationCallback(continuation)
        ThreadPool.executor.execute(ResponseTask(SupremeServer.executor, request, callback))
      }
      // Success means the server reported the event's change as SuccessResult; anything else gives false.
      response.data.dataList.firstOrNull()?.resultType == Common.ResultType.SuccessResult
    } catch (e: ResultException) {
      // Only ResultException turns into false; other exceptions reach the caller.
      false
    }
  }
}
