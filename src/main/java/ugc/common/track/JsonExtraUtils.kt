package ugc.common.track

import org.json.JSONObject

/** Merges a statistics extra (JSON object text) into event params. */
object JsonExtraUtils {
    /** Copies every key of [extra] into [params]; blank or invalid text adds nothing. */
    @JvmStatic
    fun appendExtra(params: JSONObject, extra: String?) {
        if (extra.isNullOrBlank()) return
        val obj = try { JSONObject(extra) } catch (e: Exception) { return }
        obj.keys().forEach { params.put(it, obj.opt(it)) }
    }
}
