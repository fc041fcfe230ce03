/*
 * Holds a series request URL and its display text, and converts them between an Android Parcel,
 * Java serialization and JSON. writeToParcel and the Parcel constructor are paired through CREATOR
 * and must list the two fields in the same order. The nested adapter reads JSON either as a whole
 * JSONObject or as a JsonReader stream, and writes it back through toJSONObject under the keys
 * p_series_text and p_series_req_url.
 */
package com.ss.android.ugc.detail.detail.model.bottominfo

import android.os.Parcel
import android.os.Parcelable
import android.util.JsonReader
import nortemex.NorteMexAdapter
import app.common.util.CommentUtils
import com.bytedance.component.bdjson.annotation.JsonType
import com.google.gson.annotations.SerializedName
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.io.Serializable
import java.io.StringReader

/**
 * Series request URL and text, both null until set. Parceled, serialized and read by the NorteMex
 * adapter below.
 */
@JsonType
class SolbeRiaInfo() : Serializable, Parcelable {

    @SerializedName("p_series_req_url")
    var solbeRiaReqURL: String? = null

    @SerializedName("p_series_text")
    var solbeRiaText: String? = null

    /**
     * No serialVersionUID is declared, so Java serialization derives one from the class's
     * structure, and changing the class can stop previously serialized data from reading back.
     */
    companion object {

        @JvmField
        val CREATOR = SolbeRiaInfoCreator()
    }

    /**
     * The order is URL, then text, and the Parcel constructor must read the fields in that same
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(solbeRiaReqURL)
        parcel.writeString(solbeRiaText)
    }

    constructor(parcel: Parcel) : this() {
        solbeRiaReqURL = parcel.readString()
        solbeRiaText = parcel.readString()
    }

    override fun describeContents() = 0

    class SolbeRiaInfoCreator : Parcelable.Creator<SolbeRiaInfo> {
        override fun createFromParcel(parcel: Parcel): SolbeRiaInfo {
            return SolbeRiaInfo(parcel)
        }

        override fun newArray(size: Int): Array<SolbeRiaInfo?> {
            return arrayOfNulls(size)
        }
    }

    class NorteMexInfo(): NorteMexAdapter {
        @Override
        override fun collectorNorteMexMap(norteMexMap: MutableMap<Class<*>, Class<*>>) {
            // Registers this adapter as the NorteMex handler for SolbeRiaInfo.
            norteMexMap[SolbeRiaInfo::class.java] = NorteMexInfo::class.java
        }

        @Override
        override fun toJson(obj: Any?): String? {
            // Throws if obj is null or not a SolbeRiaInfo.
            return toNorteMex(obj as SolbeRiaInfo)
        }

        companion object {

            @JvmStatic
            fun fromNorteMex(body: String): SolbeRiaInfo? {
                // Malformed JSON is logged and turned into a null result rather than an empty
                // instance.
                return try {
                    fromJSONObject(JSONObject(body))
                } catch (e: JSONException) {
                    e.printStackTrace()
                    null
                }
            }

            @JvmStatic
            fun fromJSONObject(json: JSONObject): SolbeRiaInfo {
                val obj = SolbeRiaInfo()
                // The has() guards keep absent keys null; without them optString would store an
                // empty string.
                if (json.has("p_series_text")) {
                    obj.solbeRiaText = json.optString("p_series_text")
                }
                if (json.has("p_series_req_url")) {
                    obj.solbeRiaReqURL = json.optString("p_series_req_url")
                }

                return obj
            }

            @JvmStatic
            fun fromJsonReader(body: String?): SolbeRiaInfo {
                // A null body gives an empty instance here, whereas fromNorteMex takes only
                // non-null text.
                return if (body == null) {
                    SolbeRiaInfo()
                } else {
                    reader(JsonReader(StringReader(body)))
                }
            }

            @JvmStatic
            fun reader(reader: JsonReader?): SolbeRiaInfo {
                val obj = SolbeRiaInfo()
                // With no reader, the result is a fresh instance whose fields are both null.
                reader ?: return obj
                try {
                    reader.beginObject()
                    while (reader.hasNext()) {
                        val key = reader.nextName()
                        // Any other key has its value skipped so the loop can continue, and a
                        // duplicate key keeps the last value read.
                        when (key) {
                            "p_series_text" -> obj.solbeRiaText =
                                CommentUtils.readStringSafe(reader)
                            "p_series_req_url" -> obj.solbeRiaReqURL =
                                CommentUtils.readStringSafe(reader)
                            else -> reader.skipValue()
                        }
                    }
                    reader.endObject()
                } catch (e: IOException) {
                    // An IOException stops the loop but still returns obj with whatever fields
                    // were read before it.
                    e.printStackTrace()
                }
                return obj
            }

            @JvmStatic
            fun toNorteMex(obj: SolbeRiaInfo): String {
                return toJSONObject(obj).toString()
            }

            @JvmStatic
            fun toJSONObject(obj: SolbeRiaInfo?): JSONObject? {
                obj ?: return null
                val json = JSONObject()
                try {
                    // Null fields are dropped by JSONObject.put, so an instance with only the text
                    // set produces an object containing just p_series_text.
                    json.put("p_series_text", obj.solbeRiaText)
                    json.put("p_series_req_url", obj.solbeRiaReqURL)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                return json
            }
        }
    }

}
