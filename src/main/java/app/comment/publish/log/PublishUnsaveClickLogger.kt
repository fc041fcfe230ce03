/*
 * Reports publish_unsave_click by filling a JSON payload from the publish arguments and
 * constructor strings and sending it through PullReporter. logLeave suspends and must run in a
 * coroutine.
 */
package app.comment.publish.log

import app.mission.cache.LogPbLoader
import app.garrora.track.EntranceReport
import app.garrora.track.fillReportEntrance
import app.util.PullReporter
import org.json.JSONObject

/**
 * 发布不保存点击埋点
 */
internal class PublishUnsaveClickLogger(
    private val params: PublishArgs,
    private val publishType: String,
    private val actionType: String
) {

    suspend fun logLeave() {
        val reporter = PullReporter
        val json = JSONObject()
        // The payload carries the same fields as the exit event; only the event name differs.
        json.fillReportEntrance(params.pageInfoSupplier(), "")
        json.put("log_pb", LogPbLoader.getLogPbString(params.groupDetail.id))
        json.put("member_type", params.groupDetail.relationLabel)
        json.put("publish_type", publishType)
        json.put("action_type", actionType)
        reporter.report("publish_unsave_click", json)
    }
}
