package webview.bridge.base

import com.lynx.react.bridge.JavaOnlyArray
import com.lynx.react.bridge.JavaOnlyMap
import org.json.JSONArray
import org.json.JSONObject

/** Turns the Lynx bridge's maps and arrays into JSON; nested maps and arrays are converted too. */
object LynxJsonUtils {

    @JvmStatic
    fun convertToJson(map: JavaOnlyMap): JSONObject {
        val json = JSONObject()
        for ((key, value) in map) {
            json.put(key, convert(value))
        }
        return json
    }

    private fun convert(value: Any?): Any? = when (value) {
        is JavaOnlyMap -> convertToJson(value)
        is JavaOnlyArray -> JSONArray().also { array -> value.forEach { array.put(convert(it)) } }
        null -> JSONObject.NULL
        else -> value
    }
}
