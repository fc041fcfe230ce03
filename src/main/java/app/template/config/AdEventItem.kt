/*
 * Holds one ad event whose fields are filled in by the caller and then copied into eventJson by
 * buildEvent.
 */
package app.template.config

import android.text.TextUtils
import org.json.JSONObject

class AdEventItem {
    var value: Long = 0
    var eventName: String? = null
    var eventJson: JSONObject? = null
    var category: String = "umeng"
    var tag: String = ""
    var label: String = ""
    val extJson: JSONObject = JSONObject()

    init {
        extJson.putOpt("is_ad_event", "1")
        extJson.putOpt("ad_extra_data", JSONObject().putOpt("dynamic_style", 1))
    }

    /**
     * Copies extJson values as strings, skipping has_v3, then sets has_v3 to "1", so later field
     * changes need another call.
     */
    fun buildEvent(eventName: String) {
        this.eventName = eventName
        val json = JSONObject()
        json.put("category", category)
        json.put("tag", tag)
        json.put("label", label)
        json.put("value", value.toString())
        json.put("ext_value", 0L.toString())
        for (extKey in extJson.keys()) {
            if (!TextUtils.equals(extKey, "has_v3")) {
                json.put(extKey, extJson.optString(extKey))
            }
        }
        extJson.put("has_v3", "1")
        eventJson = json
    }
}
