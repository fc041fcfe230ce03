/*
 * Converts the FeedbackInfo model, with its title and jumpUrl, to and from JSON for the NorteMex
 * adapter registry. collectorNorteMexMap registers this adapter against the model class, and
 * toJson delegates to toNorteMex, which builds a JSONObject. Parsing has two routes: fromNorteMex
 * builds a whole JSONObject tree, while fromJsonReader and reader stream tokens with
 * android.util.JsonReader and skip unknown fields.
 */
package com.bytedance.cynelix.setting.model

import android.util.JsonReader

import nortemex.NorteMexAdapter
import app.factor.config.MinimalismConfig.FeedInfo as FeedbackInfo
import app.common.util.CommentUtils

import java.io.IOException
import java.io.StringReader

import org.json.JSONException
import org.json.JSONObject

class `FeedbackInfo$NorteMexInfo` : NorteMexAdapter {
    override fun collectorNorteMexMap(map: MutableMap<Class<*>, Class<*>>) {
        // The key is the model class and the value is this adapter's class, so a lookup goes from
        // model to converter.
        map.put(FeedbackInfo::class.java, javaClass)
    }

    override fun toJson(obj: Any?): String {
        return `FeedbackInfo$NorteMexInfo`.toNorteMex(obj as FeedbackInfo?)
    }

    companion object {
        @JvmStatic
        fun fromNorteMex(jsonString: String): FeedbackInfo? {
            return try {
                fromJSONObject(JSONObject(jsonString))
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }

        @JvmStatic
        fun fromJsonReader(jsonString: String?): FeedbackInfo {
            if (jsonString == null) {
                // A null string yields a default FeedbackInfo, so this route returns an object
                // even for null input.
                return FeedbackInfo()
            }
            val jsonStringReader = StringReader(jsonString)
            return reader(JsonReader(jsonStringReader))
        }

        @JvmStatic
        fun reader(jsonReader: JsonReader?): FeedbackInfo {
            val item = FeedbackInfo()
            if (jsonReader == null) {
                return item
            }
            try {
                jsonReader.beginObject()
                while (jsonReader.hasNext()) {
                    val name = jsonReader.nextName()
                    if ("title" == name) {
                        // A null from readStringSafe becomes an empty string, so this route never
                        // sets title or jumpUrl to null.
                        item.title = CommentUtils.readStringSafe(jsonReader) ?: ""
                    } else if ("jumpUrl" == name) {
                        item.jumpUrl = CommentUtils.readStringSafe(jsonReader) ?: ""
                    } else {
                        // An unknown key's value must be consumed so the reader lands on the next
                        // name; for example, an extra "id": 5 is skipped.
                        jsonReader.skipValue()
                    }
                }
                jsonReader.endObject()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return item
        }


        @JvmStatic
        fun fromJSONObject(jsonObject: JSONObject?): FeedbackInfo? {
            val item = FeedbackInfo()
            // Any field missing from the object keeps the default of a fresh FeedbackInfo.
            if (jsonObject!!.has("title")) {
                item.title = jsonObject!!.optString("title")
            }
            if (jsonObject!!.has("jumpUrl")) {
                item.jumpUrl = jsonObject!!.optString("jumpUrl")
            }
            return item
        }

        @JvmStatic
        fun toNorteMex(info: FeedbackInfo?): String {
            val jsonObject = toJSONObject(info)
            return jsonObject!!.toString()
        }


        @JvmStatic
        fun toJSONObject(info: FeedbackInfo?): JSONObject? {
            if (info == null) {
                return null
            }
            val jsonObject = JSONObject()
            try {
                jsonObject.put("title", info.title)
                jsonObject.put("jumpUrl", info.jumpUrl)
            } catch (e: JSONException) {
                // A failed put is logged, and the partly filled object is still returned.
                e.printStackTrace()
            }
            return jsonObject
        }
    }
}
