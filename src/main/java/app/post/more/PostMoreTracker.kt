/*
 * Fills the JSON payloads for tracking events around a post's more menu. fillLogParams writes
 * entrance, member type, publish type, ids, log_pb and read mode into an object the caller
 * supplies and later reports. reportContentMoreClick builds its own object for a group and reports
 * it at once. Both map the relation to the current user the same way and read the same session
 * flag for read_mode.
 */
package app.post.more

import account.login.UserService
import app.community.util.forwardToHandler
import app.graphics.util.toJsonString
import app.group.list.GroupInfo2
import app.garrora.track.EntranceReport
import app.garrora.track.fillReportEntrance
import app.util2.StringLogUtils
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.generated.Common.RoleType.MEMBER
import com.android.community.supreme.generated.Common.RoleType.OWNER
import com.android.community.supreme.generated.Common.RoleType.UNFOLLOW
import com.android.community.supreme.generated.Feed
import com.android.community.supreme.generated.Feed.PostType.USER_ARTICLE
import com.android.community.supreme.generated.Feed.PostType.USER_URL
import org.json.JSONObject

object PostMoreTracker {

    /**
     * Mutates obj in place and returns nothing; entranceKey defaults to empty and is passed on to
     * fillReportEntrance.
     */
    fun fillLogParams(
        obj: JSONObject,
        params: PageInfo,
        post: Feed.Post,
        entranceKey: String = "",
    ) {
        obj.fillReportEntrance(params, entranceKey)
        // memberType
        val memberType = when (post.group?.relationWithCurUser) {
            UNFOLLOW -> "unfollow"
            OWNER -> "owner"
            MEMBER -> "member"
            else -> "undefined"
        }
        obj.put("member_type", memberType)
        // publish type
        val publishType = when (post.type) {
            USER_URL -> "user_url"
            USER_ARTICLE -> "user_article"
            else -> "bot"
        }
        obj.put("publish_type", publishType)

        obj.put("team_id", post.group.id)
        obj.put("content_id", post.contentId)
        obj.put("post_id", post.id)
        // logPbMap is stored as a JSON string rather than a nested object.
        obj.put("log_pb", toJsonString(post.logPbMap))

        // The session flag defaults to false, which is reported as read_mode "off".
        val isOpen = UserService.instance.session.forwardToHandler(
            "key_user_setting_prefix_1",
            false
        )
        obj.put("read_mode", if (isOpen) "on" else "off")
    }

    /**
     * position serves as the entrance key for this event.
     */
    fun reportContentMoreClick(pageInfo: PageInfo, group: GroupInfo2, position: String) {
        val event = "content_more_click"
        val obj = JSONObject()
        obj.fillReportEntrance(pageInfo, position)
        val memberType = when (group.relationWithCurUser) {
            UNFOLLOW -> "unfollow"
            OWNER -> "owner"
            MEMBER -> "member"
            else -> "undefined"
        }
        obj.put("member_type", memberType)
        obj.put("log_pb", toJsonString(group.logPbMap))
        obj.put("team_id", group.id)
        val isOpen = UserService.instance.session.forwardToHandler(
            "key_user_setting_prefix_1",
            false
        )
        obj.put("read_mode", if (isOpen) "on" else "off")
        // The event name and the filled object go to reportEventWithJson together with fixed label
        // strings.
        StringLogUtils.reportEventWithJson(event, "eventName", event, ": ", obj, "AppLogWrapper", event, obj)
    }
}
