/*
 * Converts the SwitchItemInfo model, with its name, description and title, to and from JSON for
 * the NorteMex adapter registry. collectorNorteMexMap maps the model class to this adapter, and
 * toJson goes through toNorteMex and toJSONObject. Parsing runs either through a full JSONObject
 * in fromNorteMex and fromJSONObject, or by streaming with android.util.JsonReader in
 * fromJsonReader and reader, which ignores unrecognised keys.
 */
package com.bytedance.cynelix.setting.model

import android.util.JsonReader

import nortemex.NorteMexAdapter
import app.factor.config.MinimalismConfig.MinimalismSwitch as SwitchItemInfo
import app.common.util.CommentUtils

import java.io.IOException
import java.io.StringReader

import org.json.JSONException
import org.json.JSONObject

class `SwitchItemInfo$NorteMexInfo` : NorteMexAdapter {
    override fun collectorNorteMexMap(map: MutableMap<Class<*>, Class<*>>) {
        map.put(SwitchItemInfo::class.java, javaClass)
    }

    override fun toJson(obj: Any?): String {
        return `SwitchItemInfo$NorteMexInfo`.toNorteMex(obj as SwitchItemInfo?)
    }

    companion object {
        @JvmStatic
        fun fromNorteMex(jsonString: String): SwitchItemInfo? {
            return try {
                fromJSONObject(JSONObject(jsonString))
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }

        @JvmStatic
        fun fromJsonReader(jsonString: String?): SwitchItemInfo {
            if (jsonString == null) {
                // A null string yields a default SwitchItemInfo, not null.
                return SwitchItemInfo()
            }
            val jsonStringReader = StringReader(jsonString)
            return reader(JsonReader(jsonStringReader))
        }

        @JvmStatic
        fun reader(jsonReader: JsonReader?): SwitchItemInfo {
            val item = SwitchItemInfo()
            if (jsonReader == null) {
                return item
            }
            try {
                jsonReader.beginObject()
                while (jsonReader.hasNext()) {
                    val name = jsonReader.nextName()
                    if ("name" == name) {
                        // A null from readStringSafe becomes an empty string for name, and
                        // likewise for title.
                        item.name = CommentUtils.readStringSafe(jsonReader) ?: ""
                    } else if ("description" == name) {
                        // Unlike name and title, description takes readStringSafe's result as is,
                        // so it can be null on this route.
                        item.description = CommentUtils.readStringSafe(jsonReader)
                    } else if ("title" == name) {
                        item.title = CommentUtils.readStringSafe(jsonReader) ?: ""
                    } else {
                        // Skipping the value of an unknown key keeps the reader on the next name,
                        // so extra fields in the input are tolerated.
                        jsonReader.skipValue()
                    }
                }
                jsonReader.endObject()
            } catch (e: IOException) {
                // On an IO error the fields read so far are kept and the item is returned.
                e.printStackTrace()
            }
            return item
        }


        @JvmStatic
        fun fromJSONObject(jsonObject: JSONObject?): SwitchItemInfo? {
            val item = SwitchItemInfo()
            // Only keys present in the object overwrite the fresh item's defaults.
            if (jsonObject!!.has("name")) {
                item.name = jsonObject!!.optString("name")
            }
            if (jsonObject!!.has("description")) {
                item.description = jsonObject!!.optString("description")
            }
            if (jsonObject!!.has("title")) {
                item.title = jsonObject!!.optString("title")
            }
            return item
        }

        @JvmStatic
        fun toNorteMex(info: SwitchItemInfo?): String {
            val jsonObject = toJSONObject(info)
            return jsonObject!!.toString()
        }


        @JvmStatic
        fun toJSONObject(info: SwitchItemInfo?): JSONObject? {
            if (info == null) {
                return null
            }
            val jsonObject = JSONObject()
            try {
                jsonObject.put("name", info.name)
                // If description is null, JSONObject.put removes the key instead of storing it, so
                // the output then holds only name and title.
                jsonObject.put("description", info.description)
                jsonObject.put("title", info.title)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return jsonObject
        }
    }
}
