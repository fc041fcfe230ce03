/*
 * Builds analytics payloads as JSONObject instances and sends each one through reportEventWithJson
 * under the caller's event name. logPostEvent puts together the richest payload: page entrance
 * data, the post's log map, the membership relation, the read-mode setting, counts and the publish
 * type. The two logEvent overloads send smaller payloads. loggedPostIds is a public set held by
 * the singleton, and these methods do not read or write it.
 */
package app.feed.log

import app.util2.AppLogWrapper.reportEventWithJson
import account.login.UserService
import app.community.util.forwardToHandler
import app.graphics.util.toJsonString
import app.garrora.track.EntranceReport
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.generated.Feed
import org.json.JSONObject

object AppLogHelper {

    @JvmField
    val loggedPostIds = HashSet<Long>()

    fun logPostEvent(event: String, rank: Int, pageInfo: PageInfo, post: Feed.Post, position: String?) {
        val curUserId = UserService.instance.currentUser()
        // The read-mode flag comes from the current user through forwardToHandler with a fixed
        // key, and it is then written as "on" or "off".
        val isReadMode: Boolean = curUserId.forwardToHandler("key_user_setting_prefix_1")
        val baseData = JSONObject().apply {
            // An empty string is passed as the position here, and any position is added later as
            // its own key.
            EntranceReport.fillReportEntrance(this, pageInfo, "")
            put("log_pb", post.logPbMap.toJsonString())
            // Mapped by the ordinal of the relation enum
            put("member_type", post.group?.relationWithCurUser?.let {
                // Ordinals 0 to 2 get labels. Any other ordinal, or a null group or relation,
                // reports "undefined".
                when(it.ordinal) {
                    0 -> "unfollow"
                    1 -> "owner"
                    2 -> "member"
                    else -> "undefined"
                }
            } ?: "undefined")
            put("read_mode", if (isReadMode) "on" else "off")
            // show_rank is 1-based here, so rank 0 is reported as 1.
            put("show_rank", rank + 1)
            put("comment_cnt", post.commentCount)
            put("mark_cnt", post.lightInfo.memberLightCount)
            put("is_mark", if (post.lightInfo.isCurUserLight) 1 else 0)
            put("is_team_owner_mark", if (post.lightInfo.leaderLightCount > 0) 1 else 0)
            // Mapped by the ordinal of the post type enum
            put("publish_type", post.type?.let { type ->
                when(type.ordinal) {
                    // Only ordinals 9 and 10 get their own labels. Every other type, and a null
                    // type, reports "bot".
                    9 -> "user_article"
                    10 -> "user_url"
                    else -> "bot"
                }
            } ?: "bot")
            put("read_status", if (post.hasBrowse) "read" else "unread")
            // When position is null, the key is left out entirely rather than written as null.
            position?.let { put("position", it) }
        }
        reportEventWithJson(event, baseData)
    }

    fun logEvent(event: String, pageInfo: PageInfo, rank: Int, logPb: Map<String, String>, position: String) {
        val baseData = JSONObject().apply {
            // This overload passes position into the entrance data instead of adding a separate
            // key.
            EntranceReport.fillReportEntrance(this, pageInfo, position)
            put("log_pb", logPb.toJsonString())
            put("show_rank", rank + 1)
        }
        reportEventWithJson(event, baseData)
    }

    fun logEvent(event: String, rank: Int, sectionType: String) {
        val baseData = JSONObject().apply {
            put("section_type", sectionType)
            // The rank is sent unchanged here, unlike the other two methods, which add one.
            put("show_rank", rank)
        }
        reportEventWithJson(event, baseData)
    }
}
