/*
 * Turns a JSON object into a TreeMap keyed by member name, so entries iterate in sorted key order,
 * while values stay raw JsonElement objects.
 */
package com.ss.android.anywheredoor.utils.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.util.TreeMap

class TreeMapJsonDeserializer : JsonDeserializer<Any> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Any {
        val map = TreeMap<String, JsonElement>()
        // Gson's asJsonObject throws if the input is not a JSON object.
        val jsonObject = json.asJsonObject
        for (set in jsonObject.entrySet()) {
            map[set.key] = set.value
        }
        return map
    }
}
