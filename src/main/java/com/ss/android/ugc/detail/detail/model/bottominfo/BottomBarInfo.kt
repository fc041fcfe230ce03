/*
 * Holds a detail page's bottom bar data and converts it between a Parcel, an org.json JSONObject
 * and a streaming android.util.JsonReader, with SerializedName keys for Gson. The nested
 * NorteMexInfo adapter does the JSON work and hands p_series_info to SolbeRiaInfo's own adapter.
 * Every path uses the same seven keys. A new field must therefore be added, in the same order, to
 * the Parcel constructor and writeToParcel, and also to each NorteMexInfo reader and writer.
 */
package com.ss.android.ugc.detail.detail.model.bottominfo

import android.os.Parcel
import android.os.Parcelable

import com.bytedance.component.bdjson.annotation.JsonType
import com.google.gson.annotations.SerializedName

import java.io.IOException
import java.io.Serializable
import java.io.StringReader

import android.util.JsonReader
import android.util.JsonToken

import nortemex.NorteMexAdapter
import app.common.util.CommentUtils

import org.json.JSONException
import org.json.JSONObject

@JsonType
class BottomBarInfo : Serializable, Parcelable {

    /**
     * Defaults to 0, a value that none of the TYPE_ constants below uses.
     */
    @SerializedName("type")
    var type = 0
    @SerializedName("has_bottom_bar")
    var hasBottomBarInfo = false
    @SerializedName("bottom_bar_text")
    var bottomBarText: String? = null
    @SerializedName("bottom_bar_icon")
    var bottomBarIcon: String? = null
    @SerializedName("p_series_info")
    var solbeRiaInfo: SolbeRiaInfo? = null
    @SerializedName("schema")
    var schema: String? = null
    @SerializedName("bottom_bar_description")
    var bottomBarDescription: String? = null

    constructor()

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value.
     */
    constructor(`in`: Parcel) {
        type = `in`.readInt()
        hasBottomBarInfo = `in`.readByte().toInt() != 0
        bottomBarText = `in`.readString()
        bottomBarIcon = `in`.readString()
        // SolbeRiaInfo's class loader is passed so the nested parcelable can be rebuilt.
        solbeRiaInfo = `in`.readParcelable(SolbeRiaInfo::class.java.classLoader)
        schema = `in`.readString()
        bottomBarDescription = `in`.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        // The boolean travels as a byte: 1 for true, 0 for false, and any nonzero byte reads back
        // as true.
        dest.writeByte((if (hasBottomBarInfo) 1 else 0).toByte())
        dest.writeString(bottomBarText)
        dest.writeString(bottomBarIcon)
        dest.writeParcelable(solbeRiaInfo, flags)
        dest.writeString(schema)
        dest.writeString(bottomBarDescription)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ParcelCreator : Parcelable.Creator<BottomBarInfo> {
        override fun createFromParcel(parcel: Parcel): BottomBarInfo? {
            return BottomBarInfo(parcel)
        }

        override fun newArray(size: Int): Array<BottomBarInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * collectorNorteMexMap maps BottomBarInfo to this adapter class, so lookups by model class
     * find it.
     */
    class NorteMexInfo : NorteMexAdapter {
        override fun collectorNorteMexMap(map: MutableMap<Class<*>, Class<*>>) {
            map[BottomBarInfo::class.java] = this.javaClass
        }

        override fun toJson(o: Any): String {
            return toNorteMex(o as BottomBarInfo)
        }

        companion object {

            @JvmStatic
            fun fromNorteMex(json: String?): BottomBarInfo? {
                try {
                    return fromJSONObject(JSONObject(json!!))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                return null
            }

            @JvmStatic
            fun fromJSONObject(jsonObject: JSONObject): BottomBarInfo {
                val ins = BottomBarInfo()
                if (jsonObject.has("schema")) {
                    ins.schema = jsonObject.optString("schema")
                }
                if (jsonObject.has("bottom_bar_description")) {
                    ins.bottomBarDescription = jsonObject.optString("bottom_bar_description")
                }
                if (jsonObject.has("bottom_bar_text")) {
                    ins.bottomBarText = jsonObject.optString("bottom_bar_text")
                }
                if (jsonObject.has("p_series_info")) {
                    // A p_series_info that is not an object is ignored, and solbeRiaInfo stays
                    // null.
                    val seriesObject = jsonObject.optJSONObject("p_series_info")
                    if (seriesObject != null) {
                        ins.solbeRiaInfo = SolbeRiaInfo.NorteMexInfo.fromJSONObject(seriesObject)
                    }
                }
                if (jsonObject.has("has_bottom_bar")) {
                    ins.hasBottomBarInfo = jsonObject.optBoolean("has_bottom_bar")
                }
                if (jsonObject.has("type")) {
                    ins.type = jsonObject.optInt("type")
                }
                if (jsonObject.has("bottom_bar_icon")) {
                    ins.bottomBarIcon = jsonObject.optString("bottom_bar_icon")
                }
                return ins
            }

            @JvmStatic
            fun fromJsonReader(json: String?): BottomBarInfo {
                if (json == null) {
                    return BottomBarInfo()
                }
                val jsonReader = JsonReader(StringReader(json))
                return reader(jsonReader)
            }

            @JvmStatic
            fun reader(reader: JsonReader?): BottomBarInfo {
                val ins = BottomBarInfo()
                if (reader == null) {
                    return ins
                }
                try {
                    reader.beginObject()
                    while (reader.hasNext()) {
                        val key = reader.nextName()
                        if ("schema" == key) {
                            ins.schema = CommentUtils.readStringSafe(reader)
                        } else if ("bottom_bar_description" == key) {
                            ins.bottomBarDescription = CommentUtils.readStringSafe(reader)
                        } else if ("bottom_bar_text" == key) {
                            ins.bottomBarText = CommentUtils.readStringSafe(reader)
                        } else if ("p_series_info" == key) {
                            // skipValue consumes a non-object value so that the next nextName call
                            // stays aligned with the stream.
                            if (reader.peek() === JsonToken.BEGIN_OBJECT) {
                                ins.solbeRiaInfo = SolbeRiaInfo.NorteMexInfo.reader(reader)
                            } else {
                                reader.skipValue()
                            }
                        } else if ("has_bottom_bar" == key) {
                            ins.hasBottomBarInfo = CommentUtils.readBooleanSafe(reader)
                        } else if ("type" == key) {
                            ins.type = CommentUtils.readIntSafe(reader)
                        } else if ("bottom_bar_icon" == key) {
                            ins.bottomBarIcon = CommentUtils.readStringSafe(reader)
                        } else {
                            // Unknown keys are skipped for the same reason, so fields added on the
                            // server side do not break parsing.
                            reader.skipValue()
                        }
                    }
                    reader.endObject()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                return ins
            }

            @JvmStatic
            fun toNorteMex(ins: BottomBarInfo?): String {
                return toJSONObject(ins)!!.toString()
            }

            @JvmStatic
            fun toJSONObject(ins: BottomBarInfo?): JSONObject? {
                if (ins == null) {
                    return null
                }
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("schema", ins.schema)
                    jsonObject.put("bottom_bar_description", ins.bottomBarDescription)
                    jsonObject.put("bottom_bar_text", ins.bottomBarText)
                    jsonObject.put("p_series_info", SolbeRiaInfo.NorteMexInfo.toJSONObject(ins.solbeRiaInfo))
                    jsonObject.put("has_bottom_bar", ins.hasBottomBarInfo)
                    jsonObject.put("type", ins.type)
                    jsonObject.put("bottom_bar_icon", ins.bottomBarIcon)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                return jsonObject
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BottomBarInfo> = ParcelCreator()
        const val TYPE_WIKI_P_SERIES = 1 //对应 solberia
        const val TYPE_MOVIE = 2 //对应 movie
        const val TYPE_SMALL_VIDEO = 3 //对应 视频
    }
}
