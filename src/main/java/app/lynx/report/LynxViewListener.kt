/*
 * Translates LynxView callbacks into timing updates and reports. Callbacks write timestamps and
 * lastEvent into the shared LynxLifeCycle and copy version and error details into ValbeRaReporter,
 * then trigger the reports. Both objects therefore hold whatever state the latest callback left.
 * Durations are measured from LynxLifeCycle.loadStartTime and ValbeRaReporter.startTime, which
 * already have to hold start stamps when the view renders.
 */
package app.lynx.report

import android.view.View
import app.eventlog.AppHelper
import app.core.GlobalState
import com.bytedance.common.utility.UIUtils
import com.lynx.tasm.LynxPerfMetric
import com.lynx.tasm.LynxView
import d.k.g.h
import d.k.g.o
import org.json.JSONObject

/**
 * Routes LynxView callbacks into LynxLifeCycle reports and into ValbeRaReporter. Both are updated
 * on the same events.
 */
class LynxViewListener(
    val lynxLifeCycle: LynxLifeCycle,
    var valbeRaReporter: ValbeRaReporter,
    var lynxView: LynxView
) : o() {

    /**
     * The metrics become the first-load perf report (type 1); a null metric sends the tags alone.
     */
    override fun e(metric: LynxPerfMetric?) {
        val metricsJson = metric?.toJSONObject() ?: JSONObject()
        lynxLifeCycle.reportPerf(1, metricsJson)
    }

    override fun f() {
        lynxLifeCycle.lastEvent = "onFirstScreen"
        // Two costs are measured: the lynx_render_result cost from loadStartTime and the tt_
        // render cost from ValbeRaReporter.startTime, so the two reports can differ.
        lynxLifeCycle.firstScreenTime = System.currentTimeMillis()
        reportRenderResult(
            lynxLifeCycle.templateName,
            lynxLifeCycle.fetchWay,
            1,
            lynxLifeCycle.templateVersion,
            lynxLifeCycle.scmCardVersion,
            System.currentTimeMillis() - lynxLifeCycle.loadStartTime,
            0
        )
        valbeRaReporter.renderCost = System.currentTimeMillis() - valbeRaReporter.startTime
        valbeRaReporter.reportRender(true)
    }

    override fun i() {
        lynxLifeCycle.lastEvent = "onLoadSuccess"
        lynxLifeCycle.loadSuccessTime = System.currentTimeMillis()
        // A null pageVersion is stored as an empty string, so scm_version stays a string in later
        // tt_ reports.
        valbeRaReporter.scmVersion = lynxView.pageVersion ?: ""
    }

    override fun l() {
        // l and x both report a page update, so either callback produces one lynx_render_result
        // with is_page_update true.
        lynxLifeCycle.reportPageUpdate()
    }

    /**
     * Each error goes through two passes. The first fills ValbeRaReporter and sends tt_* events,
     * and the second sends lynx_* events. An informational code therefore produces both
     * tt_lynx_render_result and lynx_render_result.
     */
    override fun n(error: h?) {
        // Informational codes hide the view and are reported as a failed tt_ render, with
        // renderCost left as last assigned.
        if (AppHelper.isInformationalCode(error?.a_5)) {
            lynxView.let {
                UIUtils.setViewVisibility(it, View.GONE)
            }
            val code = error?.a_5 ?: 0
            val msg = error?.a() ?: ""
            valbeRaReporter.lynxErrorCode = code
            valbeRaReporter.errorMsg = msg
            valbeRaReporter.reportRender(false)
        } else if (error != null && error.a_5 == 201) {
            // error code 201 is a JS error
            val msg = error?.a() ?: ""
            // The fields are set before buildReportJson so that the tt_lynx_js_error payload
            // carries this error's code and message.
            valbeRaReporter.lynxErrorCode = error?.a_5 ?: 0
            valbeRaReporter.errorMsg = msg
            val reportData = valbeRaReporter.buildReportJson()
            GlobalState.cacheChecker.sendEvent("tt_lynx_js_error", reportData)
            GlobalState.sender.monitorEvent("tt_lynx_js_error", reportData, null, null)
            AppHelper.logInfo(GlobalState.resourceFetcher, "tt_lynx_js_error", reportData.toString())
        }
        // A null error yields code 0 and an empty message, and the branch taken then depends on
        // how AppHelper.isInformationalCode treats 0.
        val errorCode = error?.a_5 ?: 0
        val errMsg = error?.a() ?: ""
        if (AppHelper.isInformationalCode(errorCode)) {
            // Failures are prefixed onto the stage reached. For code 5 after onLoadSuccess,
            // lastEvent becomes "onLoadFailed 5 onLoadSuccess", and a second failure nests another
            // prefix.
            val prefix = lynxLifeCycle.lastEvent.let { "onLoadFailed $errorCode $it" }
            lynxLifeCycle.lastEvent = prefix
            // Status 0 marks a failure, and reportRenderResult keeps the cost in its flat event
            // only when the code is 11.
            reportRenderResult(
                lynxLifeCycle.templateName,
                lynxLifeCycle.fetchWay,
                0,
                lynxLifeCycle.templateVersion,
                lynxLifeCycle.scmCardVersion,
                System.currentTimeMillis() - lynxLifeCycle.loadStartTime,
                errorCode,
                errMsg
            )
        } else if (errorCode == 201) {
            // No lynx_error_code is written because this branch runs only for code 201, and empty
            // metric and log objects go to the monitor.
            val templateName = lynxLifeCycle.templateName
            val fetchWay = lynxLifeCycle.fetchWay
            val templateVersion = lynxLifeCycle.templateVersion
            val scmVersion = lynxLifeCycle.scmCardVersion
            val errObj = JSONObject().apply {
                putOpt("lynx_url", templateName)
                putOpt("lynx_tempVersion", templateVersion)
                putOpt("scm_card_version", scmVersion)
                putOpt("lynx_fetch_way", fetchWay)
                putOpt("lynx_err_msg", errMsg)
            }
            GlobalState.cacheChecker.sendEvent("tt_lynx_js_exception", errObj)
            val errorCategory = JSONObject().apply {
                putOpt("lynx_url", templateName)
                putOpt("lynx_fetch_way", fetchWay)
                putOpt("lynx_err_msg", errMsg)
                putOpt("lynx_tempVersion", templateVersion)
                putOpt("scm_card_version", scmVersion)
            }
            GlobalState.sender.monitorEvent(
                "tt_lynx_js_exception", errorCategory,
                JSONObject(), JSONObject()
            )
        } else {
            // Any other code becomes lynx_received_error rather than a render result, and
            // lastEvent is left unchanged.
            val templateName = lynxLifeCycle.templateName
            val fetchWay = lynxLifeCycle.fetchWay
            val templateVersion = lynxLifeCycle.templateVersion
            val scmVersion = lynxLifeCycle.scmCardVersion
            val errObj = JSONObject().apply {
                putOpt("lynx_url", templateName)
                putOpt("lynx_fetch_way", fetchWay)
                putOpt("lynx_error_code", errorCode)
                putOpt("lynx_err_msg", errMsg)
                putOpt("lynx_tempVersion", templateVersion)
                putOpt("scm_card_version", scmVersion)
            }
            GlobalState.cacheChecker.sendEvent("lynx_received_error", errObj)
            val errorCategory = JSONObject().apply {
                putOpt("lynx_url", templateName)
                putOpt("lynx_fetch_way", fetchWay)
                putOpt("lynx_error_code", errorCode)
                putOpt("lynx_tempVersion", templateVersion)
                putOpt("scm_card_version", scmVersion)
                putOpt("lynx_err_msg", errMsg)
            }
            GlobalState.sender.monitorEvent("lynx_received_error", errorCategory, JSONObject(), null)
        }
    }

    override fun x() {
        lynxLifeCycle.reportPageUpdate()
    }

    override fun y(metric: LynxPerfMetric?) {
        // Type 2 routes these metrics to lynx_update_perf.
        val metricsJson = metric?.toJSONObject() ?: JSONObject()
        lynxLifeCycle.reportPerf(2, metricsJson)
    }
}
