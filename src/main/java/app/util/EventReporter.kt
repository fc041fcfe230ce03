package app.util

import app.util2.AppLogWrapper
import org.json.JSONObject

/** Sends an app-log (v3) event with its params. */
object EventReporter {
    @JvmStatic
    fun reportEvent(event: String, params: JSONObject) = AppLogWrapper.onEventV3(event, params)
}
