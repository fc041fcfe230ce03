/*
 * Builds analytics events for notice messages, notice tabs and notice_check_message pages, each
 * from a fresh JSONObject. The profile_ events go through StringLogUtils.logEvent, which receives
 * the event name and the same JSON object more than once. The notice_check_message_ events go to
 * AppLogWrapper.reportEventWithJson after EntranceReport adds entrance fields from the PageInfo.
 * The only state is loggedMessageIds: logMessageShow fills it and NoticeCenterView.onDestroy
 * empties it.
 */
package app.notice.center

import app.garrora.track.EntranceReport
import app.notice.model.NoticeItem
import app.util2.AppLogWrapper
import app.util2.StringLogUtils
import com.android.community.supreme.business.ui.user.profile.noticecenter.item.SystemNoticeItemHelper
import com.android.community.supreme.generated.Notice
import com.android.community.supreme.generated.SourceOuterClass
import cn.lorrarex.android.toolkit.router.PageInfo
import org.json.JSONObject

object NoticeTracker {
    @JvmField
    val loggedMessageIds = HashSet<Long>()

    /**
     * Logs a click on one message. For comment notices it adds is_comment_delete, taken from the
     * top comment's status value for CommentAuthorNotice and from the reply's status value for
     * CommentNotice. Unlike logMessageShow, clicks are not deduplicated, so every call is logged.
     */
    @JvmStatic
    fun logMessageClick(rank: Int, notice: NoticeItem, messageTab: String) {
        val json = JSONObject()
        json.put("show_rank", rank)
        val notification = notice.notice
        json.put("log_pb", JSONObject(notification.logPbMap))
        val type = notification.type
        json.put("message_type", SystemNoticeItemHelper.getReportTypeByType(type))
        json.put("message_tab", messageTab)
        if (type == Notice.NoticeType.CommentAuthorNotice || notification.type == Notice.NoticeType.CommentNotice) {
            val isCommentDeleted: Int = if (notification.type == Notice.NoticeType.CommentAuthorNotice) {
                notification.reply.comment.statusValue
            } else {
                notification.reply.reply.statusValue
            }
            json.put("is_comment_delete", isCommentDeleted)
        }
        StringLogUtils.logEvent(
            "profile_notice_message_click", "eventName", "profile_notice_message_click", ": ", json,
            "AppLogWrapper", "profile_notice_message_click", json
        )
    }

    /** Logs a message's first showing (rank is 1-based); later showings are skipped until loggedMessageIds is emptied. */
    @JvmStatic
    fun logMessageShow(rank: Int, notice: NoticeItem, messageTab: String) {
        val notification = notice.notice
        // add returns false for an id already in the set, which triggers the skip. The id is
        // recorded before the event is built.
        if (!loggedMessageIds.add(notification.id)) return
        val json = JSONObject()
        json.put("show_rank", rank)
        json.put("log_pb", JSONObject(notification.logPbMap))
        json.put("message_type", SystemNoticeItemHelper.getReportTypeByType(notification.type))
        json.put("message_tab", messageTab)
        StringLogUtils.logEvent(
            "profile_notice_message_show", "eventName", "profile_notice_message_show", ": ", json,
            "AppLogWrapper", "profile_notice_message_show", json
        )
    }

    /** Logs one entry to a notice list. */
    @JvmStatic
    fun logNoticeEnter() {
        // The event carries an empty JSON object.
        val json = JSONObject()
        StringLogUtils.logEvent(
            "profile_notice_enter", "eventName", "profile_notice_enter", ": ", json, "AppLogWrapper",
            "profile_notice_enter", json
        )
    }

    @JvmStatic
    fun logPageClick(scene: String, isRed: Boolean) {
        val json = JSONObject()
        json.put("scene", scene)
        // is_red_dot is sent as the text red or unred, not as a boolean.
        json.put("is_red_dot", if (isRed) "red" else "unred")
        StringLogUtils.logEvent(
            "profile_page_click", "eventName", "profile_page_click", ": ", json, "AppLogWrapper",
            "profile_page_click", json
        )
    }
    /** Logs the entry to a source verification result, with how many of its sources passed and failed. */
    @JvmStatic
    fun reportNoticeCheckMessageEnter(
        pageInfo: PageInfo, logPb: Map<String, String>, messageId: Long,
        sources: List<SourceOuterClass.ExtendStatusSource>
    ) {
        val json = JSONObject()
        EntranceReport.fillReportEntrance(json, pageInfo, "")
        json.put("log_pb", JSONObject(logPb))
        json.put("message_id", messageId)
        // Only VerifyUnPass counts as failed, and any other status counts as passed. Five sources
        // with two VerifyUnPass give pass_num 3 and fail_num 2.
        val failed = sources.count { it.verifyStatus == SourceOuterClass.VerifyStatus.VerifyUnPass }
        json.put("pass_num", sources.size - failed)
        json.put("fail_num", failed)
        AppLogWrapper.reportEventWithJson("notice_check_message_enter", json)
    }

    /** Logs the exit from a source verification result with its stay times. */
    @JvmStatic
    fun reportNoticeCheckMessageExit(pageInfo: PageInfo, logPb: Map<String, String>, stayTimePage: Long, stayTimeAll: Long) {
        val json = JSONObject()
        EntranceReport.fillReportEntrance(json, pageInfo, "")
        json.put("log_pb", JSONObject(logPb))
        // Both stay times are logged as given, with no unit conversion.
        json.put("stay_time_page", stayTimePage)
        json.put("stay_time_all", stayTimeAll)
        AppLogWrapper.reportEventWithJson("notice_check_message_exit", json)
    }
}
