/*
 * Holds eight nullable strings about a video's source app (icon, title, package name, name, app
 * name, schema, download URL, app icon). It copies them to and from an Android Parcel, org.json
 * objects, JSON text and a streaming JsonReader. The Parcel constructor and writeToParcel must
 * keep the same field order. The JSON methods may use any order because fields are matched by key.
 * NorteMexInfo registers itself for the class in a shared map and serializes through toJSONObject.
 * Parsing goes through fromNorteMex and fromJSONObject, or through fromJsonReader and reader.
 */
package com.bytedance.tiktok.base.model.base

import android.os.Parcel
import android.os.Parcelable
import android.util.JsonReader
import nortemex.NorteMexAdapter
import app.common.util.CommentUtils
import com.bytedance.component.bdjson.annotation.JsonType
import com.google.gson.annotations.SerializedName
import java.io.IOException
import java.io.Serializable
import java.io.StringReader
import org.json.JSONException
import org.json.JSONObject

/**
 * Each SerializedName key equals the literal key used by the hand-written JSON methods, so Gson
 * and these methods read and write the same names.
 */
@JsonType
class VideoSourceInfo() : Serializable, Parcelable {

    /**
     * Every field starts as null, so a key missing from any input source leaves that field null.
     */
    @SerializedName("icon_url")
    var iconUrl: String? = null


    @SerializedName("icon_title")
    var iconTitle: String? = null

    @SerializedName("package_name")
    var packageName: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("app_name")
    var appName: String? = null


    @SerializedName("app_schema")
    var appSchema: String? = null


    @SerializedName("download_url")
    var downloadUrl: String? = null

    @SerializedName("app_icon_url")
    var appIconUrl: String? = null


    ///////////////////////////////////////////////////////////////////////////
    // Parcelable
    ///////////////////////////////////////////////////////////////////////////

    constructor(parcel: Parcel) : this() {
        // Reads in the order writeToParcel writes: iconUrl, iconTitle, packageName, name, appName,
        // appSchema, downloadUrl, appIconUrl. Since all eight are strings, a mismatch would not
        // fail loudly; it would silently swap values between fields.
        iconUrl = parcel.readString()
        iconTitle = parcel.readString()
        packageName = parcel.readString()
        name = parcel.readString()
        appName = parcel.readString()
        appSchema = parcel.readString()
        downloadUrl = parcel.readString()
        appIconUrl = parcel.readString()
    }

    /**
     * writeString accepts null, and readString on the other side returns it as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iconUrl)
        parcel.writeString(iconTitle)
        parcel.writeString(packageName)
        parcel.writeString(name)
        parcel.writeString(appName)
        parcel.writeString(appSchema)
        parcel.writeString(downloadUrl)
        parcel.writeString(appIconUrl)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android's
     * Parcelable lookup expects.
     */
    companion object CREATOR : Parcelable.Creator<VideoSourceInfo> {
        override fun createFromParcel(parcel: Parcel): VideoSourceInfo {
            return VideoSourceInfo(parcel)
        }

        override fun newArray(size: Int): Array<VideoSourceInfo?> {
            return arrayOfNulls(size)
        }

        /**
         * A fixed serialVersionUID means Java serialization uses this value instead of one
         * computed from the class's shape.
         */
        private const val serialVersionUID = -1770735347060739944L
    }

    class NorteMexInfo : NorteMexAdapter {

        override fun collectorNorteMexMap(norteMexMap: MutableMap<Class<*>, Class<*>>?) {
            // Maps VideoSourceInfo to this adapter class in the caller's map; a null map throws
            // NullPointerException.
            norteMexMap!!.put(VideoSourceInfo::class.java, javaClass)
        }

        override fun toJson(obj: Any?): String {
            // Any object that is not a VideoSourceInfo throws ClassCastException.
            return toNorteMex(obj as VideoSourceInfo)
        }

        companion object {

            @JvmStatic
            fun fromNorteMex(json: String?): VideoSourceInfo? {
                // Only JSONException from malformed text is caught; it is logged and yields null.
                return try {
                    fromJSONObject(JSONObject(json))
                } catch (e: JSONException) {
                    e.printStackTrace()
                    null
                }
            }

            @JvmStatic
            fun fromJSONObject(json: JSONObject?): VideoSourceInfo {
                val instance = VideoSourceInfo()
                // A null json throws NullPointerException. Absent keys leave their fields null, and
                // key order in the JSON does not matter.
                if (json!!.has("icon_title")) {
                    // optString returns the value as text, so a number such as 5 under
                    // "icon_title" is stored as "5".
                    instance.iconTitle = json.optString("icon_title")
                }
                if (json.has("app_schema")) {
                    instance.appSchema = json.optString("app_schema")
                }
                if (json.has("app_name")) {
                    instance.appName = json.optString("app_name")
                }
                if (json.has("name")) {
                    instance.name = json.optString("name")
                }
                if (json.has("download_url")) {
                    instance.downloadUrl = json.optString("download_url")
                }
                if (json.has("icon_url")) {
                    instance.iconUrl = json.optString("icon_url")
                }
                if (json.has("package_name")) {
                    instance.packageName = json.optString("package_name")
                }
                if (json.has("app_icon_url")) {
                    instance.appIconUrl = json.optString("app_icon_url")
                }
                return instance
            }

            @JvmStatic
            fun fromJsonReader(json: String?): VideoSourceInfo {
                // Null text returns an instance with all fields null and does not throw.
                return if (json == null) {
                    VideoSourceInfo()
                } else reader(JsonReader(StringReader(json)))
            }

            @JvmStatic
            fun reader(reader: JsonReader?): VideoSourceInfo {
                val instance = VideoSourceInfo()
                if (reader == null) {
                    return instance
                }
                try {
                    // The input must start with an object; the names inside it may come in any
                    // order.
                    reader.beginObject()
                    while (reader.hasNext()) {
                        val next = reader.nextName()
                        // If a key appears twice, each occurrence overwrites the field, so the
                        // last value wins.
                        if ("icon_title" == next) {
                            instance.iconTitle = CommentUtils.readStringSafe(reader)
                        } else if ("app_schema" == next) {
                            instance.appSchema = CommentUtils.readStringSafe(reader)
                        } else if ("app_name" == next) {
                            instance.appName = CommentUtils.readStringSafe(reader)
                        } else if ("name" == next) {
                            instance.name = CommentUtils.readStringSafe(reader)
                        } else if ("download_url" == next) {
                            instance.downloadUrl = CommentUtils.readStringSafe(reader)
                        } else if ("icon_url" == next) {
                            instance.iconUrl = CommentUtils.readStringSafe(reader)
                        } else if ("package_name" == next) {
                            instance.packageName = CommentUtils.readStringSafe(reader)
                        } else if ("app_icon_url" == next) {
                            instance.appIconUrl = CommentUtils.readStringSafe(reader)
                        } else {
                            // Unknown keys have their whole value skipped, so the next nextName
                            // call lands on a name.
                            reader.skipValue()
                        }
                    }
                    reader.endObject()
                } catch (e: IOException) {
                    // An IOException, including malformed JSON, ends parsing. Fields read before
                    // it keep their values and the rest stay null.
                    e.printStackTrace()
                }
                return instance
            }

            @JvmStatic
            fun toNorteMex(obj: VideoSourceInfo): String {
                // For any VideoSourceInfo, toJSONObject returns an object, so this gives its JSON
                // text.
                return toJSONObject(obj).toString()
            }

            @JvmStatic
            fun toJSONObject(obj: VideoSourceInfo?): JSONObject? {
                if (obj == null) {
                    return null
                }
                val jsonObject = JSONObject()
                try {
                    // org.json's put drops a key whose value is null, so only non-null fields
                    // appear. For example, an instance with only name set serializes to
                    // {"name":…}.
                    jsonObject.put("icon_title", obj.iconTitle)
                    jsonObject.put("app_schema", obj.appSchema)
                    jsonObject.put("app_name", obj.appName)
                    jsonObject.put("name", obj.name)
                    jsonObject.put("download_url", obj.downloadUrl)
                    jsonObject.put("icon_url", obj.iconUrl)
                    jsonObject.put("package_name", obj.packageName)
                    jsonObject.put("app_icon_url", obj.appIconUrl)
                } catch (e: JSONException) {
                    // Any keys already put before a failure remain in the returned object.
                    e.printStackTrace()
                }
                return jsonObject
            }
        }
    }
}
