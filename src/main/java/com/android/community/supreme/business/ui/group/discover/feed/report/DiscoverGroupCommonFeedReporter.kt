package com.android.community.supreme.business.ui.group.discover.feed.report

import app.community.util.getActivityPageInfo
import app.feed.host.ActivityParams
import app.feed.host.GroupActionParams
import app.garrora.track.EntranceReport
import app.graphics.util.toJsonString
import app.util2.AppLogWrapper
import org.json.JSONObject

/**
 * Events of the group cards in one discover category: shown, opened, and the join button's click
 * and result.
 */
class DiscoverGroupCommonFeedReporter {

    fun reportGroupShow(params: ActivityParams) {
        AppLogWrapper.onEvent("team_show", groupParams(params).put("show_rank", params.rank + 1))
    }

    fun reportGroupClick(params: ActivityParams) {
        AppLogWrapper.onEvent("team_click", groupParams(params).put("show_rank", params.rank + 1))
    }

    fun reportJoinGroupClick(params: ActivityParams) {
        AppLogWrapper.onEvent("team_follow_click", groupParams(params).put("show_rank", params.rank + 1))
    }

    /** The result code travels in groupType and the failing call in resultStep, sent only on failure. */
    fun reportJoinGroupResult(params: GroupActionParams) {
        val json = groupParams(params)
        json.put("result_code", params.groupType)
        if (params.groupType != 0) {
            json.put("result_step", params.resultStep)
        }
        AppLogWrapper.onEvent("team_follow_result", json)
    }

    private fun groupParams(params: GroupActionParams): JSONObject {
        val json = JSONObject()
        EntranceReport.fillReportEntrance(json, getActivityPageInfo(params.activity), "")
        json.put("log_pb", toJsonString(params.group.logPbMap))
        json.put("member_type", params.getMemberRole())
        json.put("category_name", params.category ?: "")
        json.put("team_id", params.group.id)
        return json
    }
}
