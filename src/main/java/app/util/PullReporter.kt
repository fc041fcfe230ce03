package app.util

import com.bytedance.applog.AppLog
import org.json.JSONObject

/** Sends an app log event with its params. */
object PullReporter {
    @JvmStatic
    fun report(event: String, params: JSONObject?) {
        AppLog.onEventV3(event, params)
    }
}
