/*
 * Holds a comment card's description, title and schema strings, and converts them between an
 * Android Parcel, Java serialization and JSON. writeToParcel and the Parcel constructor are paired
 * through CREATOR and must use the same field order. The nested adapter's companion builds an
 * instance from JSON text in two ways, through a whole JSONObject or by streaming with JsonReader.
 * It writes the instance back through toJSONObject, so both read paths and the write path must
 * agree on the three keys.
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
 * Card text and schema, carried by Parcel, Java serialization and the NorteMex adapter below. Every
 * field stays null until set.
 */
@JsonType
class CommentCardInfo() : Serializable, Parcelable {

    @SerializedName("text_description")
    var textDescription: String? = null

    @SerializedName("text_title")
    var textTitle: String? = null

    @SerializedName("text_schema")
    var schema: String? = null

    companion object {
        /**
         * A const val in a companion compiles to a static field on CommentCardInfo, which is where
         * Java serialization looks for the version id; changing the value makes previously
         * serialized data unreadable.
         */
        const val serialVersionUID: Long = 1L

        @JvmField
        val CREATOR = CommentCardInfoCreator()
    }

    /**
     * Writes description, title and schema in that order, and the Parcel constructor reads them
     * back in the same order, so adding or moving a field means changing both together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(textDescription)
        parcel.writeString(textTitle)
        parcel.writeString(schema)
    }

    constructor(parcel: Parcel) : this() {
        textDescription = parcel.readString()
        textTitle = parcel.readString()
        schema = parcel.readString()
    }

    override fun describeContents() = 0

    class CommentCardInfoCreator : Parcelable.Creator<CommentCardInfo> {
        override fun createFromParcel(parcel: Parcel): CommentCardInfo {
            return CommentCardInfo(parcel)
        }

        override fun newArray(size: Int): Array<CommentCardInfo?> {
            return arrayOfNulls(size)
        }
    }

    class NorteMexInfo(): NorteMexAdapter {
        @Override
        override fun collectorNorteMexMap(norteMexMap: MutableMap<Class<*>, Class<*>>) {
            // Registers this adapter as the NorteMex handler for CommentCardInfo.
            norteMexMap[CommentCardInfo::class.java] = NorteMexInfo::class.java
        }

        @Override
        override fun toJson(obj: Any?): String? {
            // The unchecked cast throws for null or any other type rather than returning null.
            return toNorteMex(obj as CommentCardInfo)
        }

        companion object {

            @JvmStatic
            fun fromNorteMex(body: String): CommentCardInfo? {
                // Text that is not valid JSON makes the JSONObject constructor throw; the
                // exception is logged and the result is null, not an empty instance.
                return try {
                    fromJSONObject(JSONObject(body))
                } catch (e: JSONException) {
                    e.printStackTrace()
                    null
                }
            }

            @JvmStatic
            fun fromJSONObject(json: JSONObject): CommentCardInfo {
                val obj = CommentCardInfo()
                // The has() checks keep a missing key as null, because optString alone would turn
                // an absent key into an empty string.
                if (json.has("text_schema")) {
                    obj.schema = json.optString("text_schema")
                }
                if (json.has("text_title")) {
                    obj.textTitle = json.optString("text_title")
                }
                if (json.has("text_description")) {
                    obj.textDescription = json.optString("text_description")
                }
                return obj
            }

            @JvmStatic
            fun fromJsonReader(body: String?): CommentCardInfo {
                // Unlike fromNorteMex, this path turns a null body into an all-null instance
                // instead of returning null.
                return if (body == null) {
                    CommentCardInfo()
                } else reader(JsonReader(StringReader(body)))
            }

            @JvmStatic
            fun reader(reader: JsonReader?): CommentCardInfo {
                val obj = CommentCardInfo()
                // A null reader likewise yields an instance with every field null.
                reader ?: return obj
                try {
                    reader.beginObject()
                    while (reader.hasNext()) {
                        val key = reader.nextName()
                        // Unknown keys are consumed with skipValue so the reader stays positioned
                        // on the next name, and a repeated key overwrites the value read earlier.
                        when (key) {
                            "text_schema" -> obj.schema =
                                CommentUtils.readStringSafe(reader)
                            "text_title" -> obj.textTitle =
                                CommentUtils.readStringSafe(reader)
                            "text_description" -> obj.textDescription =
                                CommentUtils.readStringSafe(reader)
                            else -> reader.skipValue()
                        }
                    }
                    reader.endObject()
                } catch (e: IOException) {
                    // An IOException partway through keeps the fields already read and still
                    // returns obj, so callers cannot tell a partial parse from a complete one.
                    e.printStackTrace()
                }
                return obj
            }

            @JvmStatic
            fun toNorteMex(obj: CommentCardInfo): String {
                // obj is non-null here, so toJSONObject never takes its null branch.
                return toJSONObject(obj).toString()
            }

            @JvmStatic
            fun toJSONObject(obj: CommentCardInfo?): JSONObject? {
                obj ?: return null
                val json = JSONObject()
                try {
                    // JSONObject.put with a null value removes the key, so fields still null are
                    // left out: an instance with only textTitle set to "Hi" serializes as
                    // {"text_title":"Hi"}.
                    json.put("text_schema", obj.schema)
                    json.put("text_title", obj.textTitle)
                    json.put("text_description", obj.textDescription)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                return json
            }
        }
    }
}
