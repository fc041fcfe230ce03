/*
 * Builds and sends two analytics events about a comment's action sheet. Each is a JSON object
 * carrying the post id, group id, the current user's role in the group and an action type.
 * logChoiceResult first lets StringLogUtils.reportPageInfo fill page fields and log_pb into the
 * object, then adds the rank and the outcome. logDeleteClick serializes log_pb itself and fixes
 * the entrance to comment_choice. All fields are set at construction, so one instance reports for
 * a single post, group and rank.
 */
package app.comment.report

import app.async.AsyncResult
import app.graphics.util.toJsonString
import app.group.list.GroupInfo2
import app.garrora.track.EntranceReport
import app.util2.StringLogUtils
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.generated.Common
import com.android.community.supreme.generated.Feed
import org.json.JSONObject

class CommentReporter(
        val pageInfo: PageInfo,
        val post: Feed.Post,
        val group: GroupInfo2,
        val rank: Int?
) {
    /**
     * show_rank is one-based (rank 0 is sent as 1) and is left out when rank is null. result is
     * sent only for a non-null report: 0 for AsyncResult.Success and 1 for any other result.
     */
    fun logChoiceResult(actionType: String, logPb: Map<String, String>, report: AsyncResult<*>?) {
        val jsonObject = JSONObject().apply {
            StringLogUtils.reportPageInfo(
                    report = EntranceReport,
                    json = this,
                    info = pageInfo,
                    name = "",
                    map = logPb,
                    key = "log_pb"
            )
            put("post_id", post.id)
            put("team_id", group.id)
            // Roles other than the three listed, or a null relation, are sent as "undefined".
            put("member_type", when (group?.relationWithCurUser) {
                Common.RoleType.Unfollow -> "unfollow"
                Common.RoleType.Owner -> "owner"
                Common.RoleType.Member -> "member"
                else -> "undefined"
            })
            put("action_type", actionType)
            if (rank != null) {
                put("show_rank", rank + 1)
            }
            if (report != null) {
                put("result", if (report !is AsyncResult.Success) 1 else 0)
            }
        }
        StringLogUtils.reportEventWithJson(
                eventName = "comment_choice_result",
                params = jsonObject
        )
    }

    fun logDeleteClick(logPb: Map<String, String>, actionType: String) {
        val jsonObject = JSONObject().apply {
            // Here log_pb is a serialized string put directly, whereas logChoiceResult passes the
            // map to reportPageInfo under the same key.
            put("log_pb", logPb.toJsonString())
            put("post_id", post.id)
            put("team_id", group.id)
            put("member_type", when (group?.relationWithCurUser) {
                Common.RoleType.Unfollow -> "unfollow"
                Common.RoleType.Owner -> "owner"
                Common.RoleType.Member -> "member"
                else -> "undefined"
            })
            put("action_type", actionType)
            put("entrance", "comment_choice")
        }
        StringLogUtils.reportEventWithJson(
                eventName = "comment_delete_click",
                params = jsonObject
        )
    }
}
