/*
 * Reports member-list analytics events as JSON: a click on the more-members entry, and the display
 * of one member. Both fill the entrance fields from the page, attach log_pb and turn the current
 * user's relation to the group into member_type. logMemberShow also uses the shared
 * SubscribeIdSetHolder.selectedIds so that, when repeats are not allowed, each member is reported
 * once.
 */
@file:JvmName("MemberLogger")

package app.group.member.ui

import app.group.list.DetailedGroupInfo
import app.garrora.track.EntranceReport
import app.util2.StringLogUtils
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.generated.UserOuterClass
import org.json.JSONObject

fun logMemberClick(
    pageInfo: PageInfo,
    groupDetail: DetailedGroupInfo,
    logPb: Map<String, String>,
) {
    val jsonObject = JSONObject()
    EntranceReport.fillReportEntrance(jsonObject, pageInfo, "")
    jsonObject.put("log_pb", JSONObject(logPb))
    jsonObject.put(
        "member_type",
        when (groupDetail?.relationWithCurUser?.ordinal) {
            0 -> "unfollow"
            1 -> "owner"
            2 -> "member"
            else -> "undefined"
        },
    )
    StringLogUtils.reportEventWithJson(
        "more_member_click",
        "eventName",
        "more_member_click",
        ": ",
        jsonObject,
        "AppLogWrapper",
        "more_member_click",
        jsonObject,
    )
}

fun logMemberShow(
    pageInfo: PageInfo,
    groupDetail: DetailedGroupInfo,
    logPb: Map<String, String>,
    member: UserOuterClass.ExtendedRoleUser,
    rank: Int,
    allowRepeat: Boolean,
) {
    // Each member is reported only once unless repeats are allowed
    if (!allowRepeat && SubscribeIdSetHolder.selectedIds.contains(member.uid)) return
    val jsonObject = JSONObject()
    EntranceReport.fillReportEntrance(jsonObject, pageInfo, "")
    jsonObject.put("log_pb", JSONObject(logPb))
    jsonObject.put("other_uid", member.uid.toString())
    jsonObject.put("show_rank", rank)
    jsonObject.put(
        "member_type",
        when (groupDetail?.relationWithCurUser?.ordinal) {
            0 -> "unfollow"
            1 -> "owner"
            2 -> "member"
            else -> "undefined"
        },
    )
    jsonObject.put(
        "other_member_type",
        if (member.userType == UserOuterClass.UserType.Robot) "bot" else when (member.role?.ordinal) {
            1 -> "owner"
            2 -> "member"
            else -> "undefined"
        },
    )
    StringLogUtils.reportEventWithJson(
        "member_show",
        "eventName",
        "member_show",
        ": ",
        jsonObject,
        "AppLogWrapper",
        "member_show",
        jsonObject,
    )
    // The uid is recorded only after the event is sent, so the next call for the same member
    // returns early at the check above.
    if (!allowRepeat) SubscribeIdSetHolder.selectedIds.add(member.uid)
}
