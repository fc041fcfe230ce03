/*
 * Models a "more action" entry holding an icon URL, a title, an action schema and an int action
 * type. The type defaults to ACTION_TYPE_JUMP_SCHEMA (1). The entry converts to and from a Parcel,
 * an org.json JSONObject, and an android.util.JsonReader stream. The nested NorteMexInfo adapter's
 * toJson goes through toNorteMex and then toJSONObject, and fromNorteMex parses text into a
 * JSONObject and hands it to fromJSONObject. The JSON keys differ from the property names: title
 * maps to "text" and type maps to "action_type".
 */
package com.bytedance.tiktok.base.model.base

import android.os.Parcel
import android.os.Parcelable
import android.util.JsonReader
import app.common.util.CommentUtils
import nortemex.NorteMexAdapter
import com.bytedance.component.bdjson.annotation.JsonType
import com.google.gson.annotations.SerializedName
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.io.Serializable
import java.io.StringReader

@JsonType
class MoreActionItem() : Serializable, Parcelable {
    companion object {
        /**
         * The default action type. It applies whenever JSON or reader input has no action_type
         * key, and also when a null string is passed to fromJsonReader.
         */
        const val ACTION_TYPE_JUMP_SCHEMA = 1
        @JvmField
        val CREATOR = MoreActionItemCreator()
    }

    /**
     * Writes iconUrl, title and actionSchema as strings, then type as an int. The Parcel
     * constructor reads the fields in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(iconUrl)
        dest.writeString(title)
        dest.writeString(actionSchema)
        dest.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    class MoreActionItemCreator : Parcelable.Creator<MoreActionItem> {
        override fun createFromParcel(source: Parcel): MoreActionItem {
            return MoreActionItem(source)
        }

        override fun newArray(size: Int): Array<MoreActionItem?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        type = ACTION_TYPE_JUMP_SCHEMA
        iconUrl = parcel.readString()
        title = parcel.readString()
        actionSchema = parcel.readString()
        // The int written last by writeToParcel replaces the default that was assigned at the top
        // of this constructor.
        type = parcel.readInt()
    }

    @SerializedName("action_type")
    var type: Int = ACTION_TYPE_JUMP_SCHEMA

    @SerializedName("icon_url")
    var iconUrl: String? = null

    @SerializedName("text")
    var title: String? = null

    @SerializedName("action_schema")
    var actionSchema: String? = null


    class NorteMexInfo : NorteMexAdapter {
        override fun toJson(obj: Any?): String {
            return toNorteMex(obj as MoreActionItem?)
        }

        companion object {
            //-----------------------------------------------JSONObject type----------------------------------------------

            @JvmStatic
            fun fromJSONObject(json: JSONObject): MoreActionItem {
                val ret = MoreActionItem()
                if (json.has("action_schema")) {
                    ret.actionSchema = json.optString("action_schema")
                }
                if (json.has("icon_url")) {
                    ret.iconUrl = json.optString("icon_url")
                }
                if (json.has("text")) {
                    ret.title = json.optString("text")
                }
                if (json.has("action_type")) {
                    ret.type = json.optInt("action_type")
                }
                return ret
            }


            @JvmStatic
            fun toJSONObject(obj: MoreActionItem?): JSONObject? {
                // Returns null for null input. toNorteMex turns that case into a
                // NullPointerException through !!.
                if (obj == null) return null
                val ret = JSONObject()
                try {
                    // A null string property is dropped from the output, because JSONObject.put
                    // with null removes the key. type is always written.
                    ret.put("action_schema", obj.actionSchema)
                    ret.put("icon_url", obj.iconUrl)
                    ret.put("text", obj.title)
                    ret.put("action_type", obj.type)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                return ret
            }

            @JvmStatic
            fun fromNorteMex(json: String?): MoreActionItem? {
                try {
                    // Returns null when the text does not parse as a JSON object. Only
                    // JSONException is caught here.
                    return fromJSONObject(JSONObject(json))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                return null
            }

            @JvmStatic
            fun toNorteMex(obj: MoreActionItem?): String {
                return toJSONObject(obj)!!.toString()
            }


            //-----------------------------------------------JsonReader type----------------------------------------------

            @JvmStatic
            fun fromJsonReader(json: String?): MoreActionItem {
                // A null string yields a default instance with type 1 and no strings set.
                if (json == null) return MoreActionItem()
                val reader = StringReader(json)
                return reader(JsonReader(reader))
            }

            @JvmStatic
            fun reader(reader: JsonReader?): MoreActionItem {
                val ret = MoreActionItem()
                if (reader == null) return ret
                try {
                    reader.beginObject()
                    while (reader.hasNext()) {
                        val name = reader.nextName()

                        if ("action_schema" == name)
                            ret.actionSchema = CommentUtils.readStringSafe(reader)
                        else if ("icon_url" == name)
                            ret.iconUrl = CommentUtils.readStringSafe(reader)
                        else if ("text" == name)
                            ret.title = CommentUtils.readStringSafe(reader)
                        else if ("action_type" == name)
                            ret.type = CommentUtils.readIntSafe(reader)
                        else reader.skipValue()
                    }
                    reader.endObject()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                return ret
            }
        }

        override fun collectorNorteMexMap(localMap: MutableMap<Class<*>, Class<*>>?) {
            // localMap must be non-null. This registers NorteMexInfo as the adapter for
            // MoreActionItem.
            localMap!![MoreActionItem::class.java] = this::class.java
        }
    }
}
