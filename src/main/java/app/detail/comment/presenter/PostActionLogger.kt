/*
 * Builds JSON analytics events about marking and unmarking the current post, then reports them as
 * mark_click, mark_result and unmark_result. Each call reloads the post and page info from the
 * MvpContext, so the values reflect the post bound at that moment. Every event gets the entrance
 * fields from pageInfo, a member_type taken from the post's group, and log_pb serialized to a JSON
 * string. Boolean flags are sent as 1 or 0.
 */
package app.detail.comment.presenter

import app.util2.AppLogWrapper.reportEventWithJson
import app.community.util.getMemberTypeForLog
import app.feed.item.type.PostItemBinder
import app.graphics.util.toJsonString
import app.mvp.base.MvpContext
import app.garrora.track.EntranceReport
import cn.lorrarex.android.toolkit.router.PageInfo
import org.json.JSONObject

class PostActionLogger(val mvpContext: MvpContext) {

    /**
     * Loads the current post from the context on every read; nothing is cached.
     */
    val logPbMap: Map<String, String>
        get() {
            val curPost = mvpContext.load(PostItemBinder.KEY)
            return curPost.logPbMap
        }

    val pageInfo: PageInfo
        get() = mvpContext.load(PageInfo.Holder)

    /**
     * The caller's actionType string is written as it is, unlike logMarkResult, which derives it.
     */
    fun logMarkClick(actionType: String) {
        val reportEntrance = JSONObject()
        EntranceReport.fillReportEntrance(reportEntrance, pageInfo, "")
        reportEntrance.put("action_type", actionType)
        val post = mvpContext.load(PostItemBinder.KEY)
        reportEntrance.put("member_type", getMemberTypeForLog(post.group))

        reportEntrance.put("log_pb", logPbMap.toJsonString())
        reportEventWithJson("mark_click", reportEntrance)
    }

    /**
     * action_type is long_press or click from isLongPress. result_step and result_code are left
     * out entirely when null, but empty or zero values are still written.
     */
    fun logMarkResult(isLongPress: Boolean, isPostToComment: Boolean,
                      isPostContent: Boolean, resultStepType: String?, resultCode: Int?) {
        val reportEntrance = JSONObject()
        EntranceReport.fillReportEntrance(reportEntrance, pageInfo, "")
        reportEntrance.put("action_type", if (isLongPress) "long_press" else "click")
        val post = mvpContext.load(PostItemBinder.KEY)
        reportEntrance.put("member_type", getMemberTypeForLog(post.group))
        reportEntrance.put("log_pb", logPbMap.toJsonString())
        reportEntrance.put("is_post_to_comment", if (isPostToComment) 1 else 0)
        reportEntrance.put("is_post_content", if (isPostContent) 1 else 0)
        if (resultStepType != null) {
            reportEntrance.put("result_step", resultStepType)
        }
        if (resultCode != null) {
            reportEntrance.put("result_code", resultCode)
        }
        reportEventWithJson("mark_result", reportEntrance)
    }

    /**
     * Same layout as logMarkResult but with no action_type or is_post_to_comment field.
     */
    fun logUnmarkResult(isPostContent: Boolean, resultStepType: String?, resultCode: Int?) {
        val reportEntrance = JSONObject()
        EntranceReport.fillReportEntrance(reportEntrance, pageInfo, "")
        val post = mvpContext.load(PostItemBinder.KEY)
        reportEntrance.put("member_type", getMemberTypeForLog(post.group))
        reportEntrance.put("log_pb", logPbMap.toJsonString())
        reportEntrance.put("is_post_content", if (isPostContent) 1 else 0)
        if (resultStepType != null) {
            reportEntrance.put("result_step", resultStepType)
        }
        if (resultCode != null) {
            reportEntrance.put("result_code", resultCode)
        }
        reportEventWithJson("unmark_result", reportEntrance)
    }
}
