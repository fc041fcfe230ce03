package app.thread

import org.json.JSONObject

/**
 * Reads one config field as the JSON parser typed it; a missing key or a JSON null reads as null.
 */
object JsonFields {
    @JvmStatic
    fun optField(json: JSONObject, key: String): Any? = if (json.isNull(key)) null else json.opt(key)
}
