package app.comment.produce.view

import app.garrora.track.EntranceReport
import app.group.list.GroupInfo2
import cn.lorrarex.android.toolkit.router.PageInfo
import com.ss.android.common.lib.AppLogNewUtils
import org.json.JSONObject

/**
 * Logs what happens while a comment or reply is written: the text running over the limit and
 * the publish result. Every event carries the page's entrance fields, the post, the group and
 * the log_pb of what is commented on.
 */
class CommentLogger(
    val toUserId: Long? = null,
    val mixGroup: GroupInfo2,
    val logPb: Map<String, String>?,
    val pageInfo: PageInfo,
    val postId: Long,
    val fromPage: String,
    val position: Int? = null
) {
    private fun params(): JSONObject = JSONObject().apply {
        with(EntranceReport) { fillReportEntrance(pageInfo, position?.toString() ?: "") }
        put("log_pb", JSONObject(logPb ?: emptyMap<String, String>()).toString())
        put("post_id", postId)
        put("group_id", mixGroup.id)
        put("from_page", fromPage)
        toUserId?.let { put("to_user_id", it) }
    }

    fun reportOverflow() {
        AppLogNewUtils.onEventV3("comment_text_overflow", params())
    }

    /** Code 0 is success; [result] is the new comment's id or the reply's log_pb when known. */
    fun reportResult(code: Int, message: String?, result: Any?) {
        val json = params()
        json.put("status", if (code == 0) "success" else "fail")
        json.put("error_code", code)
        json.put("error_msg", message ?: "")
        when (result) {
            is Map<*, *> -> json.put("result_log_pb", JSONObject(result).toString())
            null -> {}
            else -> json.put("comment_id", result)
        }
        AppLogNewUtils.onEventV3("comment_publish_result", json)
    }
}
