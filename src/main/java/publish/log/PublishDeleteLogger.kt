/*
 * Reports two analytics events about deleting a post, one for the delete click and one for the
 * confirmed delete. Both methods build the same JSON fields from the page, the group and the
 * post's type and publish state. They differ only in the event name passed to
 * StringLogUtils.logEventAndReport.
 */
package publish.log

import app.community.util.isLinkArticle
import app.graphics.util.toJsonString
import app.group.list.GroupInfo2
import app.garrora.track.EntranceReport
import app.garrora.track.fillReportEntrance
import app.publish.state.PublishState
import app.util2.StringLogUtils
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.generated.CommonApi
import org.json.JSONObject

object PublishDeleteLogger {

    /**
     * 点击删除动态并确认
     */
    fun logDeleteConfirm(pageInfo: PageInfo, mixGroup: GroupInfo2, type: CommonApi.ArticleType, curState: PublishState) {
        // Link articles report "url"; every other article type reports "article".
        val publishType = if (type.isLinkArticle) "url" else "article"
        // 删除 已发帖用户则为 fail_post, 未发帖 则为 draft_post
        val actionType = if (curState.isPublished()) "fail_post" else "draft_post"
        // The entrance data from the page is filled in first, then the group's log_pb map as a
        // JSON string and its relation label. For example, an unpublished link post gives
        // publish_type "url" and action_type "draft_post".
        val eventField = JSONObject()
        eventField.fillReportEntrance(pageInfo, "")
        eventField.put("log_pb", mixGroup.logPbMap.toJsonString())
        eventField.put("member_type", mixGroup.relationLabel)
        eventField.put("publish_type", publishType)
        eventField.put("action_type", actionType)
        StringLogUtils.logEventAndReport(
            "publish_delete_confirm", "eventName", "publish_delete_confirm", ": ", eventField,
            "AppLogWrapper", "publish_delete_confirm", eventField
        )
    }

    /**
     * 点击删除动态
     */
    fun logDeleteClick(pageInfo: PageInfo, mixGroup: GroupInfo2, type: CommonApi.ArticleType, curState: PublishState) {
        // This is the same mapping as in logDeleteConfirm; keep the two in step so the click and
        // confirm events stay comparable.
        val publishType = if (type.isLinkArticle) "url" else "article"
        // 删除 已发帖用户则为 fail_post, 未发帖 则为 draft_post
        val actionType = if (curState.isPublished()) "fail_post" else "draft_post"
        val eventField = JSONObject()
        eventField.fillReportEntrance(pageInfo, "")
        eventField.put("log_pb", mixGroup.logPbMap.toJsonString())
        eventField.put("member_type", mixGroup.relationLabel)
        eventField.put("publish_type", publishType)
        eventField.put("action_type", actionType)
        StringLogUtils.logEventAndReport(
            "publish_delete_click", "eventName", "publish_delete_click", ": ", eventField,
            "AppLogWrapper", "publish_delete_click", eventField
        )
    }
}
