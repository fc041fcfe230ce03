/*
 * Holds shared team-entry state and builds the JSON payloads for team entry and profile panel
 * events. buildEnterJson is the common base: TeamEnterLogger, reportEnterProfile and
 * reportExitProfile all start from it, and the exit report adds stay times on top. enterTimes maps
 * a group id to the millisecond time of its logged enter and feeds elapsedSinceEnter. The flags
 * and the map are plain unsynchronized fields; TeamEnterLogger changes enterLogged and enterTimes
 * only while holding its own lock.
 */
package app.group.welcome

import account.login.UserManagerImpl
import app.community.util.isPinned
import app.graphics.util.toJsonString
import app.group.list.GroupInfo2
import app.garrora.track.EntranceReport
import app.garrora.track.StayTracker
import app.util2.reportEventWithJson
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.generated.Common
import org.json.JSONObject

object TeamEnterState {
    var trackingEnabled = false
    /**
     * Set by TeamEnterLogger on its first report; while it is true, no further team_enter event is
     * sent.
     */
    var enterLogged = false
    var trackingPaused = false
    /**
     * Keyed by group id; the value is epoch milliseconds from System.currentTimeMillis.
     */
    val enterTimes = HashMap<Long, Long>()

    fun buildEnterJson(actionType: String, group: GroupInfo2, rank: Int, pageInfo: PageInfo): JSONObject {
        val json = JSONObject()
        // Entrance fields go in first, so any of them with the same key as a field put below is
        // replaced.
        EntranceReport.fillReportEntrance(json, pageInfo, "")
        json.put("source", "team_feed")
        json.put("action_type", actionType)
        json.put("log_pb", toJsonString(group.logPbMap))
        json.put("team_id", group.id)
        json.put("team_name", group.name)
        // Any role other than owner, member or unfollow is reported as undefined.
        val relation = when (group.relationWithCurUser) {
            Common.RoleType.owner -> "owner"
            Common.RoleType.member -> "member"
            Common.RoleType.unfollow -> "unfollow"
            else -> "undefined"
        }
        json.put("member_type", relation)
        // show_rank is one-based: a zero-based rank of 2 is sent as 3.
        json.put("show_rank", rank + 1)
        json.put("show_rank_section", UserManagerImpl.groupManager.getGroupPosition(group))
        json.put("is_pin_to_top", if (group.isPinned) 1 else 0)
        json.put("member_cnt", group.memberCount)
        json.put("mark_cnt", group.group.groupCount.lightCount)
        return json
    }

    fun elapsedSinceEnter(group: GroupInfo2): Long {
        // Returns -1 when no enter was recorded for this group, and also when the clock has not
        // moved past the start (start 1000, now 1000 gives -1).
        val start = enterTimes[group.id] ?: return -1L
        val now = System.currentTimeMillis()
        return if (now > start) (now - start) else -1L
    }

    /** The group's profile panel was opened; trigType says how (auto, click, slide). */
    fun reportEnterProfile(group: GroupInfo2, trigType: String, pageInfo: PageInfo) {
        // Unlike TeamEnterLogger, which asks the session, this takes the rank from the group's
        // index in the group manager.
        val rank = UserManagerImpl.groupManager.indexOfGroupId(group.id)
        reportEventWithJson("team_profile_enter", buildEnterJson(trigType, group, rank, pageInfo))
    }

    /** The profile panel was left: the enter fields plus the stay times of [param]. */
    fun reportExitProfile(group: GroupInfo2, trigType: String, pageInfo: PageInfo, param: StayTracker.ExitParam) {
        // This starts from the same base fields as the enter report, so enter and stay events for
        // a group share their keys.
        val json = buildEnterJson(trigType, group, UserManagerImpl.groupManager.indexOfGroupId(group.id), pageInfo)
        json.put("stay_time_all", param.stayTimeAll)
        json.put("stay_time_page", param.stayTimePage)
        reportEventWithJson("team_profile_stay", json)
    }
}
