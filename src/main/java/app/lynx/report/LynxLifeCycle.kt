/*
 * Tracks one template's load timeline and sends fetch, page-update and performance reports built
 * from it. The fields are mutable state that LynxViewListener and other callers write between
 * calls. onTemplateFetched stamps loadStartTime and settles fetchWay, which later first-screen and
 * error reports read, and lastEvent records the latest stage reached. Every report goes both to
 * GlobalState.cacheChecker.sendEvent and to GlobalState.sender.monitorEvent.
 */
package app.lynx.report

import app.core.GlobalState
import app.template.loader.TemplateManager
import org.json.JSONObject

class LynxLifeCycle(
    var templateName: String,
    val initTime: Long,
    var templateVersion: Long
) {
    var loadStartTime = 0L
    var loadSuccessTime = 0L
    var updateStartTime = 0L
    var firstScreenTime = 0L
    var pageUpdateTime = 0L
    var scmCardVersion: String = ""
    var fetchWay: String = "gecko"
    /**
     * Read once when the object is built, so later cache growth shows in no report.
     */
    var geckoCacheSize: Int = TemplateManager.getBytesCahce().size
    var hasUpdate = false
    var subWay: String = ""
    var fallbackReason: String = ""
    var lastEvent = "beforeGetTemplate"

    fun onTemplateFetched(
        success: Boolean,
        subWay: String,
        fallbackReason: String,
        isLocal: Boolean = false
    ) {
        // Later first-screen and load-failure costs are measured from this stamp, so it has to be
        // set before those callbacks fire.
        loadStartTime = System.currentTimeMillis()
        lastEvent = "onGetTemplateSucceed"
        if (isLocal) {
            fetchWay = "local"
        }
        this.subWay = subWay
        this.fallbackReason = fallbackReason
        // The cost runs from construction (initTime), not from loadStartTime, and success is
        // passed in the updated slot, so it is sent as lynx_just_update.
        reportFetchResult(
            templateName, fetchWay, subWay, fallbackReason,
            1, templateVersion, 0, System.currentTimeMillis() - initTime, success, geckoCacheSize, isLocal
        )
    }

    fun reportPageUpdate() {
        lastEvent = "onPageUpdate"
        pageUpdateTime = System.currentTimeMillis()
        // Status 1, error 0 and updated true mark a successful page update, with its cost measured
        // from updateStartTime.
        reportRenderResult(
            templateName,
            fetchWay,
            1,
            templateVersion,
            scmCardVersion,
            pageUpdateTime - updateStartTime,
            0,
            null,
            true
        )
    }

    // perfType 1 is the first load, anything else an update
    fun reportPerf(perfType: Int, params: JSONObject) {
        val extraObj = JSONObject().apply {
            putOpt("lynx_url", templateName)
            putOpt("lynx_fetch_way", fetchWay)
            putOpt("lynx_tempVersion", templateVersion)
            putOpt("scm_card_version", scmCardVersion)
            // params are copied after the fixed keys and putOpt overwrites, so a params entry such
            // as lynx_url replaces the template value.
            for (key in params.keys()) {
                putOpt(key, params.get(key))
            }
        }
        if (perfType != 1) {
            GlobalState.cacheChecker.sendEvent("lynx_update_perf", extraObj)
        } else {
            GlobalState.cacheChecker.sendEvent("lynx_first_load_perf", extraObj)
        }
        val categoryObj = JSONObject().apply {
            putOpt("lynx_url", templateName)
            putOpt("lynx_fetch_way", fetchWay)
        }
        // The monitor copy splits the same data: url and fetch way as the category, and version
        // plus every params entry as metrics.
        val metricObj = JSONObject().apply {
            putOpt("lynx_tempVersion", templateVersion)
            for (key in params.keys()) {
                putOpt(key, params.get(key))
            }
        }
        if (perfType != 1) {
            GlobalState.sender.monitorEvent("lynx_update_perf", categoryObj, metricObj, null)
        } else {
            GlobalState.sender.monitorEvent("lynx_first_load_perf", categoryObj, metricObj, null)
        }
    }
}
