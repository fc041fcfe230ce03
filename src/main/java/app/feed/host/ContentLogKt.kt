/*
 * Builds and sends analytics events for feed posts. Click and show copy the same PostClickParams
 * fields into a JSONObject, echo it through Logger2 and hand it to AppLogNewUtils.onEventV3. Show
 * adds a gate that checks and then sets a recorded mark kept by PostMediaHelper, so callers can
 * call it on every visibility change.
 */
package app.feed.host

import app.anim.config.Dimens
import app.community.util.forwardToHandler
import app.community.util.getActivityPageInfo
import app.feed.article.item.PostMediaHelper
import app.graphics.util.toJsonString
import app.garrora.track.EntranceReport
import app.toolkit.Logger2
import account.login.UserService
import com.ss.android.common.lib.AppLogNewUtils
import org.json.JSONObject

/**
 * params.level must reach this threshold before logContentShow reports anything.
 */
val minVisibleRank = Dimens.minVisibleRank
val defaultTabType = Dimens.defaultTabType

fun logContentClick(params:PostClickParams) {
    // This flag only decides whether read_mode is reported as "on" or "off".
    val isReadMode = UserService.getUserId().forwardToHandler("key_user_setting_prefix_1")
    val jsonObject =  JSONObject()
    EntranceReport.fillReportEntrance(jsonObject, getActivityPageInfo(params), "")
    jsonObject.put("log_pb", (params.post.getLogPbMap().toJsonString()))
    jsonObject.put("member_type", params.getMemberRole())
    jsonObject.put("read_mode", (if (isReadMode) "on" else "off"))
    // Rank is zero-based, so the first item (rank 0) is reported as show_rank 1.
    jsonObject.put("show_rank", params.rank + 1)
    jsonObject.put("tab_type", params.tabType)
    jsonObject.put("comment_cnt", params.post.getCommentCount())
    jsonObject.put("mark_cnt", params.post.getLightInfo().getMemberLightCount())
    jsonObject.put("is_mark", (if (params.post.getLightInfo().getIsCurUserLight()) 1 else 0))
    jsonObject.put("is_team_owner_mark", (if (params.post.getLightInfo().getLeaderLightCount() > 0) 1 else 0))
    jsonObject.put("position", params.clickPosition)
    // The key is added only when tabType equals "feed" exactly; any other tab, including an empty
    // one, leaves it out.
    if (params.tabType=="feed") {
        jsonObject.put("is_feed_show", params.feedShow)
    }
    jsonObject.put("publish_type", params.getPublishType())
    jsonObject.put("read_status", (if (params.post.getHasBrowse()) "read" else "unread"))
    Logger2.e("AppLogWrapper", "content_click: $jsonObject")
    AppLogNewUtils.onEventV3("content_click", jsonObject)
}

    // 每条内容只上报一次，且可见程度需达到 minVisibleRank
    fun logContentShow(params:PostClickParams) {
        // If the threshold were 50, a call at level 49 would send nothing and set no mark, so a
        // later call at level 50 would still report.
        if (!PostMediaHelper.run { params.isRecorded() } && params.level>= minVisibleRank) {
            val isReadMode =
                UserService.getUserId().forwardToHandler("key_user_setting_prefix_1")
            val jsonObject = JSONObject()
            EntranceReport.fillReportEntrance(jsonObject, getActivityPageInfo(params), "")
            jsonObject.put("log_pb", (params.post.getLogPbMap().toJsonString()))
            jsonObject.put("member_type", params.getMemberRole())
            jsonObject.put("read_mode", (if (isReadMode) "on" else "off"))
            jsonObject.put("show_rank", (params.rank + 1))
            jsonObject.put("tab_type", params.tabType)
            jsonObject.put("comment_cnt", params.post.getCommentCount())
            jsonObject.put("mark_cnt", params.post.getLightInfo().getMemberLightCount())
            jsonObject.put("is_mark", (if (params.post.getLightInfo().getIsCurUserLight()) 1 else 0))
            jsonObject.put(
                "is_team_owner_mark",
                (if (params.post.getLightInfo().getLeaderLightCount() > 0) 1 else 0)
            )
            if (params.tabType== "feed") {
                jsonObject.put("is_feed_show", (params.feedShow))
            }
            jsonObject.put("publish_type", params.getPublishType())
            jsonObject.put("read_status", (if (params.post.getHasBrowse()) "read" else "unread"))
            Logger2.e("AppLogWrapper", "content_show: $jsonObject")
            AppLogNewUtils.onEventV3("content_show", jsonObject)
            // The mark is set only after the event is sent, so later calls with the same params
            // skip the report.
            PostMediaHelper.run { params.recordPost() }
        }
    }

    /**
     * Sends only the given log_pb map, with no gate and no deduplication.
     */
    fun logFeedDataLoad(logPb:Map<String, String>) {
        val jsonObject = JSONObject()
        jsonObject.put("log_pb", logPb.toJsonString())
        Logger2.e("AppLogWrapper", "feed_data_load_show: $jsonObject")
        AppLogNewUtils.onEventV3("feed_data_load_show", jsonObject)
    }
