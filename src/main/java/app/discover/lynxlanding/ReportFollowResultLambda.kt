/*
 * Builds and sends a "team_follow_result" event after a group follow. It refetches the group
 * through its cached manager, fills entrance data from the page info, and adds the member type,
 * result code and log data to one JSON object. That object is then reported.
 */
package app.discover.lynxlanding

import app.async.AsyncResult
import app.feed.host.GroupActionParams
import app.group.list.DetailedGroupInfo
import app.graphics.util.toJsonString
import app.community.util.getActivityPageInfo
import app.mission.cache.GroupManagerCache
import app.garrora.track.EntranceReport
import app.util2.StringLogUtils
import org.json.JSONObject

internal class ReportFollowResultLambda(private val params: GroupActionParams) {
  suspend operator fun invoke() {
    val groupManager = GroupManagerCache.getManager(params.group.id)
    val result = groupManager.repository.fetchGroup(true)
    val extra = JSONObject()
    EntranceReport.fillReportEntrance(
      extra,
      getActivityPageInfo(params),
      ""
    )
    extra.put("member_type", params.groupType)
    extra.put("category_name", "feed")
    extra.put("result_code", params.resultCode)
    // Only a non-zero result code adds result_step, which names the join call as the step.
    if (params.resultCode != 0) {
      extra.put("result_step", "UserManagerImpl.relatedGroupMgr().joinGroup")
    }
    // log_pb comes from the refetched group when the fetch succeeded; otherwise the group carried
    // in params supplies it.
    if (result is AsyncResult.Success) {
      extra.put("log_pb", (result as AsyncResult.Success<DetailedGroupInfo>).data.logPbMap.toJsonString())
    } else {
      extra.put("log_pb", params.group.logPbMap.toJsonString())
    }
    StringLogUtils.reportEventWithJson(
      "team_follow_result",
      "eventName",
      "team_follow_result",
      ": ",
      extra,
      "AppLogWrapper",
      "team_follow_result",
      extra
    )
  }
}
