/*
 * Forwards monitor status callbacks to GlobalState.Monitor with only name and logExtra; status and
 * extra are not passed on.
 */
package app.lynx.client

import app.core.GlobalState
import monitor.report.callback.MonitorCallback
import org.json.JSONObject

object MonitorStatusListener : MonitorCallback {
    override fun monitorStatusAndDuration(name: String, status: Int, extra: JSONObject?, logExtra: JSONObject?
    ) {
        GlobalState.Monitor.monitorEvent(name, null, null, logExtra)
    }
}
