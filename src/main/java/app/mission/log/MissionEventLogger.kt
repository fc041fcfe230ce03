package app.mission.log

import app.garrora.track.EntranceReport
import app.group.list.DetailedGroupInfo
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.generated.Common.RoleType
import com.android.community.supreme.generated.GroupOuterClass
import com.android.community.supreme.generated.MissionOuterClass.SubMissionType
import com.android.community.supreme.generated.SourceOuterClass
import com.ss.android.common.lib.AppLogNewUtils
import org.json.JSONObject

/**
 * Events of the team missions (bot setting, source follow, invitations) and the once-per-process
 * flags that keep each mission's show event from repeating.
 */
object MissionEventLogger {

    /** The team whose mission page is open; its role and id go into the source events. */
    @JvmStatic
    var currentTeam: DetailedGroupInfo? = null

    /** 1-based rank at which each source was shown when it was followed. */
    @JvmStatic
    val sourceRankMap: MutableMap<SourceOuterClass.Source, Int> = HashMap()

    private var enabled = false
    private var ready = false
    private var visible = false
    private var tracking = false

    @JvmStatic fun isEnabled() = enabled
    @JvmStatic fun setEnabled(value: Boolean) { enabled = value }
    @JvmStatic fun isReady() = ready
    @JvmStatic fun setReady(value: Boolean) { ready = value }
    @JvmStatic fun isVisible() = visible
    @JvmStatic fun setVisible(value: Boolean) { visible = value }
    @JvmStatic fun isTracking() = tracking
    @JvmStatic fun setTracking(value: Boolean) { tracking = value }

    @JvmStatic
    fun onEvent(event: String, params: JSONObject) = AppLogNewUtils.onEventV3(event, params)

    private fun memberType(role: RoleType?): String = when (role) {
        RoleType.UNFOLLOW -> "unfollow"
        RoleType.OWNER -> "owner"
        RoleType.MEMBER -> "member"
        else -> "undefined"
    }

    private fun pageParams(pageInfo: PageInfo?): JSONObject =
        JSONObject().also { if (pageInfo != null) EntranceReport.fillReportEntrance(it, pageInfo, "") }

    @JvmStatic
    fun reportMissionStartClick(pageInfo: PageInfo?, group: GroupOuterClass.Group) {
        val params = pageParams(pageInfo)
        params.put("team_id", group.id)
        params.put("member_type", memberType(group.relationWithCurUser))
        onEvent("mission_start_click", params)
    }

    @JvmStatic
    fun logBotSettingFinish(pageInfo: PageInfo?, group: GroupOuterClass.Group?, publishHistory: Boolean) {
        val params = pageParams(pageInfo)
        params.put("team_id", group?.id ?: 0L)
        params.put("member_type", memberType(group?.relationWithCurUser))
        params.put("publish_history", if (publishHistory) 1 else 0)
        onEvent("bot_setting_finish", params)
    }

    private fun sourceParams(pageInfo: PageInfo?, source: SourceOuterClass.Source, rank: Int, actionType: String): JSONObject {
        val params = pageParams(pageInfo)
        params.put("source_id", source.id)
        params.put("show_rank", rank)
        params.put("follow_type", "source")
        params.put("action_type", actionType)
        params.put("mission_type", "bot_setting")
        params.put("member_type", memberType(currentTeam?.info?.relationWithCurUser))
        params.put("team_id", currentTeam?.info?.id ?: 0L)
        return params
    }

    @JvmStatic
    fun logSourceClick(pageInfo: PageInfo?, position: Int, source: SourceOuterClass.Source) =
        onEvent("source_click", sourceParams(pageInfo, source, position + 1, "click"))

    @JvmStatic
    fun logSourceUnfollowClick(pageInfo: PageInfo?, position: Int, source: SourceOuterClass.Source, actionType: String) =
        onEvent("source_unfollow_click", sourceParams(pageInfo, source, position + 1, actionType))

    /** Sources dropped without a click (a dislike, or the bot's own cleaning), at their followed rank. */
    @JvmStatic
    fun logAutoSourceUnfollow(pageInfo: PageInfo?, sources: List<SourceOuterClass.Source>?) {
        sources?.forEach {
            onEvent("source_unfollow_click", sourceParams(pageInfo, it, sourceRankMap.remove(it) ?: 0, "auto"))
        }
    }

    private fun missionParams(type: SubMissionType, role: RoleType?, trackParams: Map<String, String>?): JSONObject {
        val params = JSONObject()
        trackParams?.forEach { (k, v) -> params.put(k, v) }
        params.put("mission_type", type.name)
        params.put("member_type", memberType(role))
        return params
    }

    @JvmStatic
    fun logTeamMissionResult(type: SubMissionType, role: RoleType?, trackParams: Map<String, String>?, checked: Boolean, from: String) {
        val params = missionParams(type, role, trackParams)
        params.put("is_checked", if (checked) 1 else 0)
        params.put("from", from)
        onEvent("team_mission_result", params)
    }

    @JvmStatic
    fun logTeamMissionUnfinish(type: SubMissionType, role: RoleType?, trackParams: Map<String, String>?) =
        onEvent("team_mission_unfinish", missionParams(type, role, trackParams))
}
