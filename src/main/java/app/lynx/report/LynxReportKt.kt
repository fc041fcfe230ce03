/*
 * Turns template fetch, init and render outcomes into analytics events. Each function builds one
 * flat object for GlobalState.cacheChecker.sendEvent. It then splits the same values under the
 * same event name into a category object of labels and a metric object of numbers for
 * GlobalState.sender.monitorEvent. Callers pass plain values, so these functions keep no state
 * between calls.
 */
package app.lynx.report

import app.core.GlobalState
import org.json.JSONObject

fun reportFetchResult(
    key: String,
    way: String,
    subWay: String,
    fallbackReason: String,
    status: Int,
    version: Long,
    errCode: Int,
    costTime: Long,
    updated: Boolean,
    geckoCacheSize: Int,
    isLocal: Boolean
) {
    val extraObj = JSONObject().apply {
        putOpt("lynx_url", key)
        putOpt("lynx_fetch_way", way)
        putOpt("lynx_status", status)
        putOpt("lynx_tempVersion", version)
        putOpt("lynx_error_code", errCode)
        putOpt("lynx_cost_time", costTime)
        putOpt("lynx_just_update", updated)
        putOpt("lynx_sub_way", subWay)
        putOpt("fallback_reason", fallbackReason)
        putOpt("is_local", isLocal)
        putOpt("gecko_cache_size", geckoCacheSize)
    }
    GlobalState.cacheChecker.sendEvent("lynx_template_fetch_result", extraObj)
    val categoryObj = JSONObject().apply {
        putOpt("lynx_url", key)
        putOpt("lynx_status", status)
        putOpt("lynx_fetch_way", way)
        putOpt("lynx_just_update", updated)
        putOpt("is_local", isLocal)
        putOpt("lynx_tempVersion", version)
        putOpt("lynx_sub_way", subWay)
        putOpt("fallback_reason", fallbackReason)
    }
    // Only the error code, cost and cache size go into metrics; every other value is a category
    // dimension.
    val metricObj = JSONObject().apply {
        putOpt("lynx_error_code", errCode)
        putOpt("lynx_cost_time", costTime)
        putOpt("gecko_cache_size", geckoCacheSize)
    }
    GlobalState.sender.monitorEvent("lynx_template_fetch_result", categoryObj, metricObj, null)
}

fun reportInitMessage(msg: String) {
    val extraObj = JSONObject().apply {
        putOpt("lynx_init_msg", msg)
    }
    GlobalState.cacheChecker.sendEvent("lynx_init_message", extraObj)
    val categoryObj = JSONObject().apply {
        putOpt("lynx_init_msg", msg)
    }
    // Empty objects, not null, are passed for metrics and log here, while the other reports pass
    // null for the log.
    val metricObj = JSONObject()
    val logObj = JSONObject()
    GlobalState.sender.monitorEvent("lynx_init_message", categoryObj, metricObj, logObj)
}

fun reportRenderResult(
    key: String,
    way: String,
    status: Int,
    version: Long,
    scmCardVersion: String,
    costTime: Long,
    errCode: Int,
    msg: String? = null,
    updated: Boolean = false
) {
    val extraObj = JSONObject().apply {
        putOpt("lynx_url", key)
        putOpt("lynx_fetch_way", way)
        putOpt("lynx_status", status)
        putOpt("lynx_error_code", errCode)
        // org.json's putOpt drops a null value, so with the default msg of null no lynx_err_msg
        // key is written.
        putOpt("lynx_err_msg", msg)
        putOpt("lynx_tempVersion", version)
        putOpt("scm_card_version", scmCardVersion)
        putOpt("is_page_update", updated)
        // The cost stays in the flat event only for a success or error code 11. For example,
        // status 0 with errCode 5 omits it here, though the metric object below still carries it.
        if (status == 1 || errCode == 11) {
            putOpt("lynx_render_result_cost", costTime)
        }
    }
    GlobalState.cacheChecker.sendEvent("lynx_render_result", extraObj)
    val categoryObj = JSONObject().apply {
        putOpt("lynx_url", key)
        putOpt("lynx_status", status)
        putOpt("lynx_fetch_way", way)
        putOpt("lynx_error_code", errCode)
        putOpt("lynx_tempVersion", version)
        putOpt("scm_card_version", scmCardVersion)
        // Same updated flag as is_page_update above, under a different key name.
        putOpt("is_update", updated)
        putOpt("lynx_err_msg", msg)
    }
    val metricObj = JSONObject().apply {
        putOpt("lynx_render_result_cost", costTime)
    }
    GlobalState.sender.monitorEvent("lynx_render_result", categoryObj, metricObj, null)
}
