package host

import android.os.Handler
import app.net.response.getApiBaseUrl
import org.json.JSONObject

/**
 * Settings of the verify service. configJson holds the stored or fetched config: a "common" section
 * (period, skip_launch, use_jsb_request), a "switch" section and one section per service type
 * (url, host); "available_time" is when it goes stale. One task on handler refreshes it from the
 * server; verify calls that find it stale wait in the pending list until that task reports to them.
 */
object ServiceConfig {
    @JvmStatic
    val instance: ServiceConfig
        get() = this

    @Volatile
    var initialized = false

    lateinit var configProvider: HostContext

    @JvmField
    var handler: Handler? = null

    @Volatile
    var configJson = JSONObject()

    /** Told of every refresh, like the pending callbacks. */
    val eventCallbacks: MutableList<EventCallback2> = ArrayList()

    private val lock = Any()
    private val pendingCallbacks: MutableList<EventCallback2> = ArrayList()

    /** The feature switches, read once. */
    val featureSwitch: JSONObject by lazy { section("switch") }

    private val timeoutTask = Runnable { refresh() }

    fun getLock(): Any = lock

    fun getConfig(): JSONObject = configJson

    fun getPendingCallbacks(): MutableList<EventCallback2> = pendingCallbacks

    fun getHandler(): Handler? = handler

    fun getTimeoutTask(): Runnable = timeoutTask

    fun section(name: String): JSONObject = configJson.optJSONObject(name) ?: JSONObject()

    fun getServiceSettings(name: String): JSONObject = section(name)

    fun getServiceValue(serviceType: String, key: String): String = section(serviceType).optString(key)

    fun isNativeReportEnabled(): Boolean = featureSwitch.optInt("native_report", 0) == 1

    /** After a good config the next refresh waits common.period; after a failure, 5 s. */
    fun nextDelay(success: Boolean): Long = if (success) section("common").optLong("period", 30000L) else 5000L

    /** (Re)posts the refresh task to run after delay ms. */
    fun schedule(delay: Long) {
        handler?.removeCallbacks(timeoutTask)
        handler?.postDelayed(timeoutTask, delay)
    }

    private fun refresh() {
        val start = System.currentTimeMillis()
        val code = try {
            val body = configProvider.getNetworkClient().get(getApiBaseUrl() + "verify/settings/", null)
            val json = JSONObject(String(body, Charsets.UTF_8))
            json.put("available_time", start + (json.optJSONObject("common") ?: JSONObject()).optLong("period", 30000L))
            configJson = json
            200
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
        val waiting = synchronized(lock) { ArrayList(pendingCallbacks).also { pendingCallbacks.clear() } }
        val listeners = synchronized(eventCallbacks) { ArrayList(eventCallbacks) }
        val time = System.currentTimeMillis() - start
        (waiting + listeners).forEach { it.report(code, null, time) }
        schedule(nextDelay(code == 200))
    }
}
