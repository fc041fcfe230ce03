/*
 * Reports publish_save_result by filling a JSON payload with entrance info, log_pb, member type,
 * publish type and action type, plus two result fields, and sending it through PullReporter.
 * logResult suspends, so it needs a coroutine.
 */
package app.comment.publish.log

import app.mission.cache.LogPbLoader
import app.garrora.track.EntranceReport
import app.garrora.track.fillReportEntrance
import app.util.PullReporter
import org.json.JSONObject

/**
 * 发布保存结果埋点
 */
internal class PublishSaveResultLogger(
    private val params: PublishArgs,
    private val publishType: String,
    private val actionType: String
) {

    suspend fun logResult() {
        val reporter = PullReporter
        val json = JSONObject()
        json.fillReportEntrance(params.pageInfoSupplier(), "")
        json.put("log_pb", LogPbLoader.getLogPbString(params.groupDetail.id))
        json.put("member_type", params.groupDetail.relationLabel)
        json.put("publish_type", publishType)
        json.put("action_type", actionType)
        // result_code is always 0 and result_step always empty here, and callers have no way to
        // pass other values.
        json.put("result_code", 0)
        json.put("result_step", "")
        reporter.report("publish_save_result", json)
    }
}
