package app.util2

import app.toolkit.Logger2
import com.bytedance.applog.AppLog
import org.json.JSONObject

/** Logs an app log event, then sends it. */
object AppLogWrapper {
    @JvmStatic
    fun reportEventWithJson(eventName: String, params: JSONObject?) {
        Logger2.e("AppLogWrapper", "$eventName: $params")
        AppLog.onEventV3(eventName, params)
    }

    /** The same report under the names other callers use. */
    @JvmStatic
    fun logEvent(eventName: String, params: JSONObject?) = reportEventWithJson(eventName, params)

    @JvmStatic
    fun onEventV3(eventName: String, params: JSONObject?) = reportEventWithJson(eventName, params)

    @JvmStatic
    fun onEvent(eventName: String, params: JSONObject?) = reportEventWithJson(eventName, params)
}
