@file:JvmMultifileClass
@file:JvmName("ViewUtilsKt")

package app.graphics.util

import android.view.View
import org.json.JSONObject

/** The map (a log_pb map, most often) as JSON object text; null gives "{}". */
fun Map<String, *>?.toJsonString(): String = JSONObject(this ?: emptyMap<String, Any?>()).toString()

@JvmName("mapToJsonString")
fun toJsonString(map: Map<String, *>?): String = map.toJsonString()

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}
