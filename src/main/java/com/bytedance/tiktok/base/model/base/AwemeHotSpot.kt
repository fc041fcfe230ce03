/*
 * Models a hot-spot entry made of two nullable icon URL strings and a boolean flag. It converts to
 * and from a Parcel, an org.json JSONObject, and an android.util.JsonReader stream. The nested
 * NorteMexInfo adapter's toJson goes through toNorteMex and then toJSONObject. In the other
 * direction, fromNorteMex parses the text into a JSONObject and hands it to fromJSONObject. The
 * JsonReader path reads one key at a time, fills only the known fields and skips the rest. Fields
 * that no source sets keep their defaults: null, null and false.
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

/**
 * Hot-spot marker with two icon URLs. It is read and written through Gson names, Parcel, and
 * NorteMexInfo, so a new field must be added to all three.
 */
@JsonType
class AwemeHotSpot() : Serializable, Parcelable {

    companion object {
        /**
         * Fixes the Java serialization stream version. Changing it makes previously serialized
         * instances fail to deserialize.
         */
        private const val serialVersionUID = -1770735347060739944L
        @JvmField
        val CREATOR = AwemeHotSpotCreator()

    }
    @SerializedName("one_and_half_icon_url")
    var oneAndHalfIconUrl: String? = null

    @SerializedName("two_and_half_icon_url")
    var twoAndHalfIconUrl: String? = null

    @SerializedName("is_hot_spot")
    @get:JvmName("getIsHotSpot")
    @set:JvmName("setIsHotSpot")
    var isHotSpot: Boolean = false

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the two URLs first and the flag last, as an int 1 or 0. The Parcel constructor must
     * read the fields in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(oneAndHalfIconUrl)
        dest.writeString(twoAndHalfIconUrl)
        dest.writeInt(if (isHotSpot) 1 else 0)
    }


    class AwemeHotSpotCreator : Parcelable.Creator<AwemeHotSpot> {
        override fun createFromParcel(parcel: Parcel): AwemeHotSpot {
            return AwemeHotSpot(parcel)
        }

        override fun newArray(size: Int): Array<AwemeHotSpot?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the fields in writeToParcel order. Any nonzero int counts as true, so a stored 1 gives
     * true and 0 gives false.
     */
    constructor(parcel: Parcel) : this() {
        oneAndHalfIconUrl = parcel.readString()
        twoAndHalfIconUrl = parcel.readString()
        isHotSpot = parcel.readInt() != 0
    }

    class NorteMexInfo : NorteMexAdapter {
        override fun toJson(obj: Any?): String {
            return toNorteMex(obj as AwemeHotSpot?)
        }

        companion object {
            //-----------------------------------------------JSONObject type----------------------------------------------

            @JvmStatic
            fun fromJSONObject(json: JSONObject): AwemeHotSpot {
                val ret = AwemeHotSpot()
                if (json.has("two_and_half_icon_url")) {
                    ret.twoAndHalfIconUrl = json.optString("two_and_half_icon_url")
                }
                if (json.has("one_and_half_icon_url")) {
                    ret.oneAndHalfIconUrl = json.optString("one_and_half_icon_url")
                }
                if (json.has("is_hot_spot")) {
                    ret.isHotSpot = json.optBoolean("is_hot_spot")
                }
                return ret
            }


            @JvmStatic
            fun toJSONObject(obj: AwemeHotSpot?): JSONObject? {
                // Returns null for null input. toNorteMex turns that case into a
                // NullPointerException through !!.
                if (obj == null) return null
                val ret = JSONObject()
                try {
                    // JSONObject.put with a null value removes the key, so a null URL is left out
                    // of the output instead of being written as JSON null.
                    ret.put("two_and_half_icon_url", obj.twoAndHalfIconUrl)
                    ret.put("one_and_half_icon_url", obj.oneAndHalfIconUrl)
                    ret.put("is_hot_spot", obj.isHotSpot)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                return ret
            }

            @JvmStatic
            fun fromNorteMex(json: String?): AwemeHotSpot? {
                try {
                    // Returns null when the text does not parse as a JSON object. Only
                    // JSONException is caught here, and any other exception propagates to the
                    // caller.
                    return fromJSONObject(JSONObject(json))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                return null
            }

            @JvmStatic
            fun toNorteMex(obj: AwemeHotSpot?): String {
                return toJSONObject(obj)!!.toString()
            }


            //-----------------------------------------------JsonReader type----------------------------------------------

            @JvmStatic
            fun fromJsonReader(json: String?): AwemeHotSpot {
                // A null string yields a default instance, not null, unlike fromNorteMex, which
                // returns null on a JSONException.
                if (json == null) return AwemeHotSpot()
                val reader = StringReader(json)
                return reader(JsonReader(reader))
            }

            @JvmStatic
            fun reader(reader: JsonReader?): AwemeHotSpot {
                val ret = AwemeHotSpot()
                if (reader == null) return ret
                try {
                    reader.beginObject()
                    while (reader.hasNext()) {
                        val name = reader.nextName()

                        if ("two_and_half_icon_url" == name)
                            ret.twoAndHalfIconUrl = CommentUtils.readStringSafe(reader)
                        else if ("one_and_half_icon_url" == name)
                            ret.oneAndHalfIconUrl = CommentUtils.readStringSafe(reader)
                        else if ("is_hot_spot" == name)
                            ret.isHotSpot = CommentUtils.readBooleanSafe(reader)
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
            // AwemeHotSpot.
            localMap!![AwemeHotSpot::class.java] = this::class.java
        }
    }

}
