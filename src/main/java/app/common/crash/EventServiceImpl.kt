package app.common.crash

import app.util2.StringLogUtils
import org.json.JSONObject

/** Event service for the shared code: hands events to the app's event log. */
class EventServiceImpl {
    fun onEvent(name: String, params: JSONObject?) {
        android.util.Log.i("EventService", StringLogUtils.createBuilderWithString(name).append(' ').append(params).toString())
    }
}
