/*
 * Reports analytics events for sources shown, clicked, followed and unfollowed within a group,
 * each as a JSON object sent through StringLogUtils.reportEventWithJson. Every event gets the page
 * entrance fields, the source's log_pb, a member_type taken from the current user's role in the
 * group and a one-based show_rank. Show events are sent only once per source id, using the shared
 * IdSetHolder.selectedIds set. Follow and unfollow send a click event before the request and a
 * result event after it. Plain top-level wrappers take the request as an argument for callers that
 * do not use extension syntax.
 */
package app.data.idset

import app.community.util.getActivityPageInfo
import app.garrora.track.fillReportEntrance
import app.util2.StringLogUtils
import com.android.community.supreme.generated.Common
import org.json.JSONObject

fun SourceRequest.logSourceShow() {
    // Shared set of the source ids already reported. The id is added only after the event has been
    // sent, so a second call for the same source returns early.
    val selectedIds = IdSetHolder.selectedIds
    if (selectedIds.contains(source.id)) return
    val params = JSONObject()
    params.fillReportEntrance(getActivityPageInfo(), "")
    params.put("log_pb", JSONObject(source.logPbMap))
    val memberRole = group.relationWithCurUser
    // A null role and any role not listed below both map to "undefined".
    val member_type =
        if (memberRole == null) "undefined"
        else when (memberRole) {
            Common.RoleType.UNFOLLOWED -> "unfollow"
            Common.RoleType.OWNER -> "owner"
            Common.RoleType.MEMBER -> "member"
            else -> "undefined"
        }
    params.put("member_type", member_type) // "[undefined,owner,member,unfollow]"

    params.put("category_name", "")
    params.put("source_type", "source")
    // The rank is zero-based here, so rank 0 is reported as show_rank 1.
    params.put("show_rank", rank + 1)
    StringLogUtils.reportEventWithJson("source_show", params)

    selectedIds.add(source.id)
}

fun SourceRequest.logSourceClick() {
    val params = JSONObject()
    params.fillReportEntrance(getActivityPageInfo(), "")
    params.put("log_pb", JSONObject(source.logPbMap))
    val memberRole = group.relationWithCurUser
    val member_type =
        if (memberRole == null) "undefined"
        else when (memberRole) {
            Common.RoleType.UNFOLLOWED -> "unfollow"
            Common.RoleType.OWNER -> "owner"
            Common.RoleType.MEMBER -> "member"
            else -> "undefined"
        }
    params.put("member_type", member_type) // "[undefined,owner,member,unfollow]"

    params.put("category_name", "")
    params.put("source_type", "source")
    params.put("show_rank", rank + 1)
    // Unlike the show event, clicks are not deduplicated, so each call reports again.
    StringLogUtils.reportEventWithJson("source_click", params)
}

//action_type: 用户行为  "[click]"
fun SourceRequest.logSourceFollowResult(resultCode:Int,resultStep:String = "update_group"){
    // Matches the unfollow result event, except that action_type is added here.
    val params = JSONObject()
    params.fillReportEntrance(getActivityPageInfo(), "")
    params.put("log_pb", JSONObject(source.logPbMap))
    val memberRole = group.relationWithCurUser
    val member_type =
        if (memberRole == null) "undefined"
        else when (memberRole) {
            Common.RoleType.UNFOLLOWED -> "unfollow"
            Common.RoleType.OWNER -> "owner"
            Common.RoleType.MEMBER -> "member"
            else -> "undefined"
        }
    params.put("member_type", member_type) // "[undefined,owner,member,unfollow]"

    params.put("follow_type", "source")
    params.put("show_rank", rank + 1)
    params.put("result_code",resultCode)
    // The step is sent only on failure. For example, resultCode 0 omits result_step, and any other
    // code sends resultStep, which defaults to "update_group".
    if(resultCode != 0){
        params.put("result_step",resultStep)
    }
    params.put("action_type","click")
    params.put("team_id",groupId)
    StringLogUtils.reportEventWithJson("source_follow_result", params)

}

fun SourceRequest.logSourceUnfollowResult(resultCode:Int,resultStep:String = "update_group"){
    val params = JSONObject()
    params.fillReportEntrance(getActivityPageInfo(), "")
    params.put("log_pb", JSONObject(source.logPbMap))
    val memberRole = group.relationWithCurUser
    val member_type =
        if (memberRole == null) "undefined"
        else when (memberRole) {
            Common.RoleType.UNFOLLOWED -> "unfollow"
            Common.RoleType.OWNER -> "owner"
            Common.RoleType.MEMBER -> "member"
            else -> "undefined"
        }
    params.put("member_type", member_type) // "[undefined,owner,member,unfollow]"

    params.put("follow_type", "source")
    params.put("show_rank", rank + 1)
    params.put("result_code",resultCode)
    if(resultCode != 0){
        params.put("result_step",resultStep)
    }
    // No action_type is put on this event, unlike the follow result.
    params.put("team_id",groupId)
    StringLogUtils.reportEventWithJson("source_unfollow_result", params)
}

/** The follow click, logged before the request; its result follows in logSourceFollowResult. */
fun logSourceFollow(request: SourceRequest) = request.logSourceFollowClick("source_follow_click")

/** The unfollow click, logged before the request; its result follows in logSourceUnfollowResult. */
fun logSourceUnfollow(request: SourceRequest) = request.logSourceFollowClick("source_unfollow_click")

/**
 * Builds the same fields for both click events, which differ only by the event name passed in.
 * Unlike the result events, it never sends result_code or result_step.
 */
private fun SourceRequest.logSourceFollowClick(event: String) {
    val params = JSONObject()
    params.fillReportEntrance(getActivityPageInfo(), "")
    params.put("log_pb", JSONObject(source.logPbMap))
    val memberRole = group.relationWithCurUser
    val member_type =
        if (memberRole == null) "undefined"
        else when (memberRole) {
            Common.RoleType.UNFOLLOWED -> "unfollow"
            Common.RoleType.OWNER -> "owner"
            Common.RoleType.MEMBER -> "member"
            else -> "undefined"
        }
    params.put("member_type", member_type)
    params.put("follow_type", "source")
    params.put("show_rank", rank + 1)
    params.put("action_type", "click")
    params.put("team_id", groupId)
    StringLogUtils.reportEventWithJson(event, params)
}

/**
 * An extension function compiles to a static method that takes the receiver as its first
 * parameter, so this wrapper would clash with it on the JVM without a separate name. The same
 * holds for the three wrappers below.
 */
@JvmName("logSourceShowOf")
fun logSourceShow(request: SourceRequest) = request.logSourceShow()

@JvmName("logSourceClickOf")
fun logSourceClick(request: SourceRequest) = request.logSourceClick()

/**
 * This wrapper has no default for resultStep, so callers must always pass one, even on success,
 * where it is not sent.
 */
@JvmName("logSourceFollowResultOf")
fun logSourceFollowResult(request: SourceRequest, resultCode: Int, resultStep: String) =
    request.logSourceFollowResult(resultCode, resultStep)

@JvmName("logSourceUnfollowResultOf")
fun logSourceUnfollowResult(request: SourceRequest, resultCode: Int, resultStep: String) =
    request.logSourceUnfollowResult(resultCode, resultStep)
