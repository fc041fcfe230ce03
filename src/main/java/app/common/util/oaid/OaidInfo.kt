package app.common.util.oaid

import org.json.JSONObject

/** The device's OAID as stored in the registration header ("oaid" object: id and whether it is tracking-limited). */
class OaidInfo(@JvmField val oaid: String?, @JvmField val isTrackLimited: Boolean) {
    companion object {
        /** Null when [json] is not a JSON object. */
        @JvmStatic
        fun fromJson(json: String?): OaidInfo? = try {
            val obj = JSONObject(json ?: "")
            OaidInfo(obj.optString("id", null), obj.optBoolean("is_track_limited"))
        } catch (e: Exception) {
            null
        }
    }
}
