/*
 * Builds a JSON payload from the publish arguments and the two constructor strings, then reports
 * it through PullReporter as publish_exit_click. log suspends, so it must be called from a
 * coroutine.
 */
package app.comment.publish.log

import app.mission.cache.LogPbLoader
import app.garrora.track.EntranceReport
import app.garrora.track.fillReportEntrance
import app.util.PullReporter
import org.json.JSONObject

/**
 * 发布退出埋点
 */
internal class PublishExitLogger(
    private val params: PublishArgs,
    private val publishType: String,
    private val actionType: String
) {

    suspend fun log() {
        val reporter = PullReporter
        val json = JSONObject()
        json.fillReportEntrance(params.pageInfoSupplier(), "")
        // log_pb is looked up by the group id from the publish arguments.
        json.put("log_pb", LogPbLoader.getLogPbString(params.groupDetail.id))
        json.put("member_type", params.groupDetail.relationLabel)
        json.put("publish_type", publishType)
        json.put("action_type", actionType)
        reporter.report("publish_exit_click", json)
    }
}
