package app.discover.lynxlanding

import app.community.util.getActivityPageInfo
import app.community.util.toJsonString
import app.feed.host.GroupActionParams
import app.garrora.track.EntranceReport
import app.util2.AppLogWrapper
import org.json.JSONObject

/**
 * Events of the landing page's Lynx cards. The join result comes as GroupActionParams: the result
 * code in groupType and the failing call in resultStep, the step sent only on failure.
 */
class GarroRaEventLogger {

    fun reportFollowResult(params: GroupActionParams) {
        val json = JSONObject()
        EntranceReport.fillReportEntrance(json, getActivityPageInfo(params.activity), "")
        json.put("log_pb", toJsonString(params.group.logPbMap))
        json.put("member_type", params.getMemberRole())
        json.put("team_id", params.group.id)
        json.put("result_code", params.groupType)
        if (params.groupType != 0) {
            json.put("result_step", params.resultStep)
        }
        AppLogWrapper.reportEventWithJson("team_follow_result", json)
    }
}
