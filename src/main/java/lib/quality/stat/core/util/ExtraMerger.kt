package lib.quality.stat.core.util

import org.json.JSONObject

object ExtraMerger {
    /** A new object with the keys of base, then those of extra over them; null when both are null. */
    @JvmStatic
    fun merge(base: JSONObject?, extra: JSONObject?): JSONObject? {
        if (base == null && extra == null) return null
        val merged = JSONObject()
        for (json in listOf(base, extra)) {
            json?.keys()?.forEach { merged.put(it, json.opt(it)) }
        }
        return merged
    }
}
