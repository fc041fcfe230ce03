/*
 * Builds analytics events as JSON objects and sends each one through
 * StringLogUtils.reportEventWithJson. Each method starts from a new JSONObject, lets
 * EntranceReport.fillReportEntrance add the entrance fields from the PageInfo, adds its own
 * fields, and then reports the event under a fixed name.
 */
package app.feed.light.detail

import app.graphics.util.toJsonString
import app.garrora.track.EntranceReport
import app.util2.StringLogUtils
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.generated.Feed
import org.json.JSONObject

object LightLogger {
    @JvmField
    val loggedPostIds = HashSet<Long>()

    @JvmStatic
    fun logContentClick(post: Feed.Post, logPb: Map<String, String>, pageInfo: PageInfo) {
        JSONObject().run {
            // A content click passes an empty position, while logMarkHistoryDetailEnter passes its
            // own position argument.
            EntranceReport.fillReportEntrance(this, pageInfo, "")
            put("post_id", post.id)
            // publish type is derived from the post type's position in Feed.PostType
            put("publish_type", when (post.type?.ordinal) {
                9 -> "user_article"
                10 -> "user_url"
                else -> "bot"
            })
            put("is_mark", 1)
            // The log_pb map is stored as one JSON string, not as a nested object.
            put("log_pb", logPb.toJsonString())
            put("read_status", if (post.hasBrowse) "read" else "unread")
            StringLogUtils.reportEventWithJson("content_click", this)
        }
    }

    @JvmStatic
    fun logMarkHistoryDetailEnter(postId: Long, pageInfo: PageInfo, position: String, actionType: String, memberType: String, logPb: Map<String, String>) {
        JSONObject().run {
            EntranceReport.fillReportEntrance(this, pageInfo, position)
            put("action_type", actionType)
            put("member_type", memberType)
            put("log_pb", logPb.toJsonString())
            put("post_id", postId)
            StringLogUtils.reportEventWithJson("mark_history_detail_enter", this)
        }
    }
}
