/*
 * Builds and reports an analytics event for entering or leaving the create page. The event carries
 * entrance fields from the page info, the ConfigBot log_pb of the group's manager, a member type
 * derived from the user's relation to the group, and a fixed mission type.
 */
package app.page.log

import app.group.list.GroupInfo2
import app.mission.cache.GroupManagerCache
import app.garrora.track.EntranceReport
import app.util2.StringLogUtils
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.generated.MissionOuterClass
import org.json.JSONObject

object PageEventLogger {

    fun logCreatePageEvent(isExit: Boolean, pageInfo: PageInfo, group: GroupInfo2) {
        // isExit true selects the exit name and false the enter name; the same name is passed
        // several times to the reporting call below.
        val eventName = if (isExit) "rule_createpage_exit" else "rule_createpage_enter"

        val params = JSONObject()
        EntranceReport.fillReportEntrance(params, pageInfo, "")
        // The log_pb map of this group's ConfigBot mission, as a JSONObject.
        val logPb = JSONObject(GroupManagerCache.getManager(group.id)
            .getSubMissionLogPb(MissionOuterClass.SubMissionType.ConfigBot))
        params.put("log_pb", logPb)
        // mapped by the ordinal of Common.RoleType
        val memberType = when (group.relationWithCurUser?.ordinal) {
            // The safe call yields null when the group has no relation, which falls to
            // "undefined"; for example, ordinal 1 gives "owner".
            0 -> "unfollow"
            1 -> "owner"
            2 -> "member"
            else -> "undefined"
        }
        params.put("member_type", memberType)
        params.put("mission_type", "bot_setting")

        StringLogUtils.reportEventWithJson(eventName, "eventName", eventName, ": ", params, "AppLogWrapper", eventName, params)
    }

}
