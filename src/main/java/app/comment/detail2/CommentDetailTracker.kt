/*
 * Builds this page's analytics events as JSON and reports them. bind must supply the page, post
 * and group before any report, because every event reads those lateinit fields. Entering resets
 * the clock that exiting subtracts to get the stay time. Reply show events are deduplicated by id
 * through a set that nothing here clears.
 */
package app.comment.detail2

import app.graphics.util.toJsonString
import app.group.list.GroupInfo2
import app.garrora.track.EntranceReport
import app.garrora.track.fillReportEntrance
import app.util2.StringLogUtils
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.generated.Feed
import org.json.JSONObject

/**
 *  帖子评论区的埋点
 */
class CommentDetailTracker {

    lateinit var pageInfo: PageInfo
    lateinit var post: Feed.Post
    lateinit var group: GroupInfo2
    var logPb: Map<String, String>? = null
    /**
     * Holds reply ids already reported by recordEntryCommentPage; add returns false for a repeat,
     * and the event is then skipped.
     */
    val seenReplyIds = hashSetOf<Long>()

    /**
     * Starts at construction, so an exit with no prior enter measures from when the tracker was
     * made.
     */
    var startTime = System.currentTimeMillis()
    /** 是否自动加载 */
    var autoLoad = true

    /** The page, post and group every event of this page carries. */
    fun bind(pageInfo: PageInfo, post: Feed.Post, group: GroupInfo2) {
        this.pageInfo = pageInfo
        this.post = post
        this.group = group
    }

    /** Entering the page: the stay time counts from here. */
    fun reportEnterComment() {
        startTime = System.currentTimeMillis()
        logEnter(null)
    }

    /** Leaving the page, with the milliseconds stayed since the last enter. */
    fun reportExitComment() {
        val json = JSONObject()
        json.fillReportEntrance(pageInfo, "")
        // When logPb is null, org.json's put drops the log_pb key instead of storing a null.
        json.put("log_pb", logPb?.run(::toJsonString))
        json.put("post_id", post.id)
        json.put("team_id", group.id)
        json.put("member_type", memberType())
        // Example: entering at 10,000 ms and exiting at 15,500 ms reports 5,500.
        json.put("stay_time_page", System.currentTimeMillis() - startTime)
        StringLogUtils.reportEventWithJson("comment_detail_exit", json)
    }

    /**
     * A reply shown in the list, once per reply id. show_rank counts from 1; tag_type is "owner"
     * for a reply by the group's owner.
     */
    fun recordEntryCommentPage(position: Int, logPb: Map<String, String>, replyId: Long, roleLabel: String) {
        if (!seenReplyIds.add(replyId)) {
            return
        }
        val json = JSONObject()
        json.fillReportEntrance(pageInfo, "")
        json.put("log_pb", logPb.run(::toJsonString))
        json.put("post_id", post.id)
        json.put("team_id", group.id)
        json.put("member_type", memberType())
        json.put("source", "comment_detail")
        json.put("show_rank", position + 1)
        // Any non-empty roleLabel counts as owner; an empty one sends the literal string "null",
        // not a JSON null.
        json.put("tag_type", if (roleLabel.isNotEmpty()) "owner" else "null")
        json.put("comment_id", replyId)
        StringLogUtils.reportEventWithJson("comment_content_show", json)
    }

    // Common.RoleType ordinal
    private fun memberType(): String = when (group.relationWithCurUser?.ordinal) {
        0 -> "unfollow"
        1 -> "owner"
        2 -> "member"
        else -> "undefined"
    }

    /**
     * Sends the enter event; a null statusCode, as passed by reportEnterComment, leaves
     * result_code out.
     */
    fun logEnter(statusCode: Int?) {
        val json = JSONObject()
        json.fillReportEntrance(pageInfo, "")
        json.put("log_pb", logPb?.run(::toJsonString))
        json.put("post_id", post.id)
        json.put("team_id", group.id)
        // Common.RoleType ordinal
        val memberType = when (group.relationWithCurUser?.ordinal) {
            0 -> "unfollow"
            1 -> "owner"
            2 -> "member"
            else -> "undefined"
        }
        json.put("member_type", memberType)
        statusCode?.let { json.put("result_code", it) }
        StringLogUtils.reportEventWithJson("comment_detail_enter", json)
    }

    // show_rank 从1开始计数
    fun logDotClick(rank: Int?, logPb: Map<String, String>) {
        val json = JSONObject()
        json.fillReportEntrance(pageInfo, "")
        json.put("log_pb", logPb.run(::toJsonString))
        json.put("post_id", post.id)
        json.put("team_id", group.id)
        // Common.RoleType ordinal
        val memberType = when (group.relationWithCurUser?.ordinal) {
            0 -> "unfollow"
            1 -> "owner"
            2 -> "member"
            else -> "undefined"
        }
        json.put("member_type", memberType)
        json.put("source", "comment_detail")
        // A null rank leaves show_rank out; rank 2 is sent as 3.
        rank?.let { json.put("show_rank", rank + 1) }

        StringLogUtils.reportEventWithJson("comment_dot_click", json)
    }
}
