package app.turing.verify

import app.turing.verify.storage.StorageHelper
import host.ServiceConfig
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.locks.ReentrantLock

/**
 * The verify flow's events: each event is queued in pendingEvents for the page (getData) or the
 * server ("report" service url), and touch samples are queued in touchEvents for getTouch. Events
 * that cannot be sent are kept in storage and sent later.
 */
object Analytics {
    @JvmField val lock = ReentrantLock()
    @JvmField val touchEvents: MutableList<JSONObject> = ArrayList()
    /** The touch queue and its lock under the names the recorder uses. */
    @JvmField val eventLock = lock
    @JvmField val eventQueue = touchEvents
    @JvmField val pendingEvents: MutableList<JSONObject> = ArrayList()
    /** When the current dialog popped up. */
    @JvmField var startTime = 0L
    private val sharedParams = HashMap<String, String?>()

    @JvmStatic fun getSharedParams(): Map<String, String?> = synchronized(sharedParams) { HashMap(sharedParams) }

    @JvmStatic fun setLastPopTime(time: Long) { startTime = time }

    /** Page state the page reports; sent with every later upload. */
    @JvmStatic fun reportParams(params: Map<String, String?>) = synchronized(sharedParams) { sharedParams.putAll(params) }

    @JvmStatic fun logEvent(name: String, params: JSONObject) {
        val event = JSONObject(params.toString()).put("event", name).put("time", System.currentTimeMillis())
        synchronized(pendingEvents) { pendingEvents.add(event) }
    }

    @JvmStatic fun sendEvent(name: String, params: JSONObject) = logEvent(name, params)
    @JvmStatic fun log(name: String, params: JSONObject) = logEvent(name, params)
    @JvmStatic fun report(name: String, params: JSONObject) = logEvent(name, params)

    /** Records one bridge call, from the page (native false) or to it. */
    @JvmStatic fun recordBridgeCall(native: Boolean, func: String) =
        logEvent("turing_verify_bridge", JSONObject().put("func", func).put("native", if (native) 1 else 0))

    /** Takes out every queued event; null when there are none. */
    @JvmStatic fun toJsonArray(list: MutableList<JSONObject>): JSONArray? = synchronized(list) {
        if (list.isEmpty()) null else JSONArray(list).also { list.clear() }
    }

    /** The upload body: the events and the shared page params; null without events. */
    @JvmStatic fun buildPayload(events: JSONArray?): String? =
        events?.let { JSONObject().put("data", it).put("params", JSONObject(getSharedParams())).toString() }

    /**
     * toPage hands content to the active dialog's page; otherwise it is posted to the "report"
     * service url. True when it went out.
     */
    @JvmStatic fun uploadData(content: String?, toPage: Boolean): Boolean {
        if (content == null) return false
        if (toPage) return VerifyManager.getInstance().activeVerifier?.dispatchToBridge(content) ?: false
        val url = ServiceConfig.getServiceValue("report", "url")
        if (url.isEmpty() || !ServiceConfig.initialized) return false
        return ServiceConfig.configProvider.getNetworkClient()
            .post(url, mapOf("Content-Type" to "application/json; charset=utf-8"), content.toByteArray()).isNotEmpty()
    }

    /** Keeps events for a later upload. */
    @JvmStatic fun persistEvents(events: JSONArray?) {
        if (events != null) StorageHelper.instance.insertEvents(buildPayload(events)!!)
    }
}
