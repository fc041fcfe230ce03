/*
 * Sends analytics events for a comment page: an enter event, an exit event carrying the time
 * spent, and click events for single comments. Each event is a JSONObject built from pageInfo,
 * post and group, so those three lateinit fields must be set before any report call, or Kotlin
 * throws. reportEnter resets enterTime and reportExit measures stay time from it; without an
 * earlier reportEnter the time runs from construction.
 */
package app.comment.detail

import app.graphics.util.toJsonString
import app.group.list.GroupInfo2
import app.garrora.track.fillReportEntrance
import app.util2.reportEventWithJson
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.generated.Feed
import org.json.JSONObject

open class CommentReporter {
    lateinit var pageInfo:PageInfo
    lateinit var post:Feed.Post
    lateinit var group:GroupInfo2
    val commentIds : HashSet<Long> = HashSet()
    var enterTime = System.currentTimeMillis()
    open fun reportEnter(){
        enterTime = System.currentTimeMillis()
        val reportJson = JSONObject()
        reportJson.fillReportEntrance(pageInfo,"")

        reportJson.put("log_pb", post.logPbMap.toJsonString())
        reportJson.put("post_id", post.id);
        reportJson.put("content_id", post.contentId)
        reportJson.put("team_id", group.id)
        // relationWithCurUser's ordinal 0, 1 or 2 maps to unfollow, owner or member; null or any
        // other ordinal keeps undefined.
        var memberType = "undefined"
        // ordinal of Common.RoleType
        when(group.relationWithCurUser?.ordinal){
            0 ->{
                memberType = "unfollow"
            }
            1 ->{
                memberType = "owner"
            }
            2 ->{
                memberType = "member"
            }
            else ->{}
        }
        reportJson.put("member_type", memberType);
        "comment_enter".reportEventWithJson(reportJson)
    }


    open fun reportExit() {
        // If reportEnter ran at 10,000 ms and exit at 13,500 ms, stay_time_page is 3500.
        val stayTime = System.currentTimeMillis() - enterTime
        val reportJson = JSONObject()
        reportJson.fillReportEntrance(pageInfo,"")

        reportJson.put("log_pb", post.logPbMap.toJsonString())
        reportJson.put("post_id", post.id);
        reportJson.put("content_id", post.contentId)
        reportJson.put("team_id", group.id)
        var memberType = "undefined"
        // ordinal of Common.RoleType
        when(group.relationWithCurUser?.ordinal){
            0 ->{
                memberType = "unfollow"
            }
            1 ->{
                memberType = "owner"
            }
            2 ->{
                memberType = "member"
            }
            else ->{}
        }
        reportJson.put("member_type", memberType);
        reportJson.put("stay_time_page", stayTime)
        "comment_exit".reportEventWithJson(reportJson)
    }

    /** The "more" dot of the comment at show_rank (counted from 1) was tapped. */
    open fun comment_dot_click(rank: Int, logPb: Map<String, String>) {
        commentClickJson(rank, logPb).let { "comment_dot_click".reportEventWithJson(it) }
    }

    /** The reply area of the comment at show_rank was tapped; position names the part tapped. */
    open fun comment_reply_area_click(rank: Int, position: String, logPb: Map<String, String>) {
        // JSONObject.put returns the same object, so position is added to the click payload before
        // it is sent.
        commentClickJson(rank, logPb).put("position", position).let { "comment_reply_area_click".reportEventWithJson(it) }
    }

    /**
     * Builds the shared payload for comment click events; unlike the page events it takes log_pb
     * from the caller's map instead of the post, and carries no content_id or member_type.
     */
    private fun commentClickJson(rank: Int, logPb: Map<String, String>): JSONObject {
        val reportJson = JSONObject()
        reportJson.fillReportEntrance(pageInfo, "")
        reportJson.put("log_pb", logPb.toJsonString())
        reportJson.put("post_id", post.id)
        reportJson.put("team_id", group.id)
        reportJson.put("show_rank", rank)
        return reportJson
    }
}
