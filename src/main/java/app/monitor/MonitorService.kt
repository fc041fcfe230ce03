package app.monitor

import org.json.JSONObject

/** Receives the app's monitor events (service name with category, metric and extra log). */
interface MonitorService {
    fun monitorEvent(serviceName: String?, category: JSONObject?, metric: JSONObject?, extraLog: JSONObject?)
}
