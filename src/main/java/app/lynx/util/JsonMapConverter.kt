package app.lynx.util

import com.lynx.react.bridge.JavaOnlyArray
import com.lynx.react.bridge.JavaOnlyMap
import org.json.JSONArray
import org.json.JSONObject

/**
 * Turns JSON into the Lynx bridge's maps and arrays; nested objects and arrays are converted too,
 * and JSON null becomes null.
 */
object JsonMapConverter {

    @JvmStatic
    fun toJavaOnlyMap(json: JSONObject): JavaOnlyMap {
        val map = JavaOnlyMap()
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            map[key] = convert(json.opt(key))
        }
        return map
    }

    @JvmStatic
    fun toJavaOnlyArray(json: JSONArray): JavaOnlyArray {
        val array = JavaOnlyArray()
        for (i in 0 until json.length()) {
            array.add(convert(json.opt(i)))
        }
        return array
    }

    private fun convert(value: Any?): Any? = when (value) {
        is JSONObject -> toJavaOnlyMap(value)
        is JSONArray -> toJavaOnlyArray(value)
        JSONObject.NULL -> null
        else -> value
    }
}
