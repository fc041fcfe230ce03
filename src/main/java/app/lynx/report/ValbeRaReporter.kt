/*
 * Collects identifying and timing fields for one Lynx view and sends them as tt_lynx_* events.
 * Callers and LynxViewListener assign the public fields, and buildReportJson snapshots their
 * current values. A field therefore appears in an event only if it is set before reportFetch or
 * reportRender is called. Each report sends the snapshot plus status and cost to the cache checker
 * and the monitor, and logs it through AppHelper.logInfo.
 */
package app.lynx.report

import app.core.GlobalState
import app.eventlog.AppHelper
import com.lynx.tasm.LynxEnv
import org.json.JSONObject

class ValbeRaReporter(val lynxViewId: String) {
    // Version of the bundled Lynx SDK
    val lynxSdkVersion: String = "2.1.7-rc.5"
    var scene = 0
    var fallbackReason = ""
    var templateConfigVersion = 0L
    var lynxUrl = ""
    var ttErrorCode = 0
    var lynxErrorCode = 0
    var renderCost = 0L
    var startTime = 0L
    var loadTime = 0L
    var fetchCost = 0L
    var errorMsg = ""
    var templateFrom = ""
    var settingsFetchWay = ""
    var originalUrl = ""
    var scmVersion = ""

    init {
        // Called only to obtain the LynxEnv instance at construction; the returned value is
        // discarded.
        LynxEnv.inst()
    }

    fun buildReportJson(): JSONObject {
        val obj = JSONObject()
        obj.putOpt("lynx_view_id", lynxViewId)
        obj.putOpt("tt_error_code", ttErrorCode)
        obj.putOpt("lynx_error_code", lynxErrorCode)
        obj.putOpt("error_msg", errorMsg)
        obj.putOpt("lynx_url", lynxUrl)
        obj.putOpt("original_url", originalUrl)
        obj.putOpt("template_from", templateFrom)
        obj.putOpt("settings_fetch_way", settingsFetchWay)
        obj.putOpt("scm_version", scmVersion)
        // gecko_version is always "0", and template_config_version is sent as a string rather than
        // a number.
        obj.putOpt("gecko_version", 0.toString())
        obj.putOpt("lynx_sdk_version", lynxSdkVersion)
        obj.putOpt("template_config_version", templateConfigVersion.toString())
        obj.putOpt("fallback_reason", fallbackReason)
        obj.putOpt("scene", scene)
        return obj
    }

    fun reportFetch(success: Boolean) {
        val json = buildReportJson()
        // lynx_status is 1 on success and 0 otherwise, added after the snapshot so that
        // buildReportJson itself carries no status.
        json.putOpt("lynx_status", if (success) 1 else 0)
        json.putOpt("cost", fetchCost)
        GlobalState.cacheChecker.sendEvent("tt_lynx_template_fetch_result", json)
        val categoryObj = JSONObject().apply {
            putOpt("cost", fetchCost)
        }
        // The full payload goes in the category slot and the cost-only object in the metric slot,
        // despite its name.
        GlobalState.sender.monitorEvent("tt_lynx_template_fetch_result", json, categoryObj, null)
        AppHelper.logInfo(GlobalState.resourceFetcher, "tt_lynx_template_fetch_result", json.toString())
    }

    fun reportRender(success: Boolean) {
        val json = buildReportJson()
        json.putOpt("lynx_status", if (success) 1 else 0)
        // renderCost is read as last assigned, by LynxViewListener.f on success, so failure
        // reports reuse the stored value.
        json.putOpt("cost", renderCost)
        GlobalState.cacheChecker.sendEvent("tt_lynx_render_result", json)
        val categoryObj = JSONObject().apply {
            putOpt("cost", renderCost)
        }
        GlobalState.sender.monitorEvent("tt_lynx_render_result", json, categoryObj, null)
        AppHelper.logInfo(GlobalState.resourceFetcher, "tt_lynx_render_result", json.toString())
    }
}
