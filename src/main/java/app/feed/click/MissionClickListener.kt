/*
 * Handles taps on a mission row: when the row's sub-mission has a type, it opens the screen for
 * that type through NavigationHelper, then reports a team_mission_click event with the mission
 * type, the user's role and the row's log data. A tap on a row with no sub-mission bound does
 * nothing.
 */
package app.feed.click

import android.view.View
import app.graphics.util.toJsonString
import router.NavigationHelper
import app.util2.reportEventWithJson
import com.android.community.supreme.generated.Common.RoleType
import com.android.community.supreme.generated.MissionOuterClass.SubMissionType
import org.json.JSONObject

internal class MissionClickListener(private val missionItem: MissionItemView) : View.OnClickListener {
    override fun onClick(v: View) {
        missionItem.subMission?.apply {
            // A null type skips navigation, but the click event below is still reported, with an
            // empty mission type.
            subMissionType?.let { missionType ->
                missionItem.apply {
                    // Types other than these four open no screen.
                    when (missionType) {
                        SubMissionType.SET_UP_INVITATION -> NavigationHelper.openSourceRecommend(context, mixGroup.id, false, "mission")
                        SubMissionType.ADVANCED_SET_UP_INVITATION -> NavigationHelper.openEditGroupInfo(context, mixGroup.id)
                        SubMissionType.BUILD_TEAM -> NavigationHelper.openTeamMission(context, fromMission = true)
                        SubMissionType.SHARE -> NavigationHelper.openLiteBot(context, mixGroup.id, "mission")
                        else -> {}
                    }
                }
            }
            val type = subMissionType
            val roleType = missionItem.mixGroup.relationWithCurUser
            val logPb = missionItem.getLogPb(subMissionType)
            reportEventWithJson("team_mission_click", JSONObject().apply {
                put("mission_type", when (type) {
                    SubMissionType.ADVANCED_SET_UP_INVITATION -> "team_profile"
                    SubMissionType.BUILD_TEAM -> "invitation"
                    SubMissionType.SHARE -> "bot_setting"
                    else -> ""
                })
                // Any role other than OWNER or MEMBER, null included, is reported as unfollow.
                put("member_type", when (roleType) {
                    RoleType.OWNER -> "owner"
                    RoleType.MEMBER -> "member"
                    else -> "unfollow"
                })
                put("log_pb", toJsonString(logPb))
            })
        }
    }
}
