package app.common.util

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONObject

/** Device registration: its context, the preferences that hold the ids it got, and who hears its events. */
class DeviceRegistrationManagerV2(@JvmField val context: Context) {
    fun interface EventListener {
        fun onEvent(name: String, params: JSONObject)
    }

    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences("device_register", Context.MODE_PRIVATE)

    @JvmField
    var eventListener: EventListener = EventListener { _, _ -> }
}
