/*
 * Builds JSON event payloads and forwards them to FastConfigManager.instance.eventListener.
 * Nothing is sent when reporting is disabled, and events are dropped without notice when no
 * listener is set. reportClick sends the clicked button's name, and reportConfig2 sends a snapshot
 * of the saved env config with a caller-chosen type.
 */
package app.device

import android.content.Context
import app.bridge.json.BridgeLogger
import app.bridge.model.EnvConfig
import app.helper.AppHelper
import app.debug.fastconfig.manager.FastConfigManager
import org.json.JSONObject

object SaitamaReport {

    @JvmStatic
    fun reportClick(clickType: ClickType) {
        val data = JSONObject()
        // A failed put is only printed, and the object is still sent as far as it was built.
        try {
            data.put("button", clickType.name)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!FastConfigManager.instance.reportDisabled) {
            FastConfigManager.instance.eventListener?.onEvent("saitama_click_action", data)
        }
    }

    @JvmStatic
    fun reportConfig2(type: String, context: Context) {
        val config = AppHelper.loadAppEnvInfo(context, EnvConfig::class.java)
        val data = JSONObject()
        try {
            data.put("report_type", type)
            // With no saved config each value is null, and org.json's put drops the key for null,
            // so the payload may hold only report_type.
            data.put("title", config?.title)
            data.put("feature_id", config?.featureId)
            data.put("need_reload", config?.needReload)
            data.put("disable_web_offline", config?.disableWebOffline)
            data.put("settings", config?.settings)
            data.put("header", config?.header)
            data.put("env", config?.env)
            BridgeLogger.debug("ReportUtil", "reportConfig() called ,data =$data")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!FastConfigManager.instance.reportDisabled) {
            FastConfigManager.instance.eventListener?.onEvent("saitama_report_config", data)
        }
    }

    /**
     * Each constant's name is sent verbatim as the "button" value.
     */
    enum class ClickType {
        saitama_menu, saitama_default,
        saitama_buddy, saitama_unknow
    }
}
