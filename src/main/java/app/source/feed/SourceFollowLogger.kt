/*
 * Holds the exposure thresholds and the current team, and reports follow and unfollow results as
 * JSON events. Both report methods fill in the entrance and log_pb fields and derive member_type
 * from the current team's relation ordinal. They then add a one-based show_rank and the result
 * code, plus result_step only when that code is nonzero. Only the follow event carries action_type
 * "click". currentTeam should be set before reporting so that member_type and team_id reflect the
 * team.
 */
package app.source.feed

import app.anim.config.Dimens
import app.community.util.getActivityPageInfo
import app.data.idset.SourceRequest
import app.group.list.DetailedGroupInfo
import app.garrora.track.EntranceReport
import app.util2.StringLogUtils
import org.json.JSONObject

object SourceFollowLogger {

    /**
     * These are the minimum visible heights checked by SourceExposureTask. Primary applies to
     * subscribed sources and secondary to the others, and both start from Dimens values.
     */
    var primaryThreshold: Int = Dimens.primaryShowHeight
    var secondaryThreshold: Int = Dimens.secondaryShowHeight

    fun reportFollow(params: SourceRequest) {
        val json = JSONObject()

        EntranceReport.fillReportEntrance(json, getActivityPageInfo(params), "")
        StringLogUtils.putLogPbMap(params.source, "params.source.logPbMap", json, "log_pb")

        // The role enum is mapped by its declaration order
        val memberType = when (currentTeam?.relationWithCurUser?.ordinal) {
            0 -> "unfollow"
            1 -> "owner"
            2 -> "member"
            else -> "undefined"
        }

        json.put("member_type", memberType)
        json.put("follow_type", "source")
        // show_rank is one-based, so a rank of 0 is logged as 1.
        json.put("show_rank", params.rank + 1)

        json.put("result_code", params.resultCode)
        // A result code of 0 counts as success, so result_step is logged only for failures.
        if (params.resultCode != 0) {
            json.put("result_step", params.resultStep)
        }

        json.put("action_type", "click")

        // When there is no current team, put is given a null value, which leaves team_id out of
        // the event.
        json.put("team_id", currentTeam?.id)
        StringLogUtils.reportEventWithJson("source_follow_result", json,)
    }

    fun reportUnfollow(params: SourceRequest) {
        val json = JSONObject()

        EntranceReport.fillReportEntrance(json, getActivityPageInfo(params), "")
        StringLogUtils.putLogPbMap(params.source, "params.source.logPbMap", json, "log_pb")

        // The role enum is mapped by its declaration order
        val memberType = when (currentTeam?.relationWithCurUser?.ordinal) {
            0 -> "unfollow"
            1 -> "owner"
            2 -> "member"
            else -> "undefined"
        }

        json.put("member_type", memberType)
        json.put("follow_type", "source")
        json.put("show_rank", params.rank + 1)

        json.put("result_code", params.resultCode)
        if (params.resultCode != 0) {
            json.put("result_step", params.resultStep)
        }

        json.put("team_id", currentTeam?.id)
        StringLogUtils.reportEventWithJson("source_unfollow_result", json,)
    }

    /**
     * This value is shared with SourceExposureTask. While it is null, every event reports
     * member_type "undefined".
     */
    var currentTeam: DetailedGroupInfo? = null
}
