/*
 * Holds one stream's details (volume, file hash, definition, bitrate, codec, URL list, quality)
 * and moves them between an Android Parcel, JSON text, org.json objects and a streaming
 * JsonReader. The Parcel path depends on the constructor and writeToParcel reading and writing
 * fields in the same order. NorteMexInfo registers itself for PlayAddr in a shared class map and
 * writes JSON through toJSONObject. It parses either through fromNorteMex and fromJSONObject, or
 * through fromJsonReader and reader. The nested volume is handed to `Volume$NorteMexInfo` in every
 * JSON path, and extraMap is carried by none of them.
 */
package com.bytedance.tiktok.base.model.base

import android.os.Parcel
import android.os.Parcelable
import android.util.JsonReader
import android.util.JsonToken
import nortemex.NorteMexAdapter
import app.common.util.CommentUtils
import com.bytedance.component.bdjson.annotation.JsonType
import com.google.gson.annotations.SerializedName
import java.io.IOException
import java.io.Serializable
import java.io.StringReader
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The Gson SerializedName keys are the same literal keys that the hand-written JSON methods below
 * read and write, so both routes use the same field names.
 */
@JsonType
class PlayAddr() : Serializable, Parcelable {

    @SerializedName("volume")
    var volume: Volume? = null

    @SerializedName("file_hash")
    var fileHash: String? = null

    @SerializedName("definition")
    var definition: String? = null

    /**
     * The default of 0 is also what an absent or unreadable "bitrate" leaves, so 0 cannot be told
     * apart from a missing value.
     */
    @SerializedName("bitrate")
    var bitrate: Int = 0

    @SerializedName("codec_type")
    var codecType: String? = null

    /**
     * Null and empty lists serialize differently: null leaves "play_url_list" out of
     * toJSONObject's output, while an empty list writes [].
     */
    @SerializedName("play_url_list")
    var playUrlList: List<String>? = null

    @SerializedName("quality")
    var quality: String? = null

    /**
     * Not written to the Parcel, to JSON or to toString, so any copy made through those paths
     * starts with an empty map.
     */
    var extraMap: HashMap<String, Any> = HashMap()

    /**
     * Reads in exactly the order writeToParcel writes, starting with fileHash and then the URL
     * list. Moving one field on only one side shifts every later value into the wrong field.
     */
    constructor(parcel: Parcel) : this() {
        fileHash = parcel.readString()
        playUrlList = parcel.createStringArrayList()
        codecType = parcel.readString()
        definition = parcel.readString()
        // Passing Volume's class loader lets readParcelable find the Volume class when the default
        // loader cannot; a null volume written by writeToParcel reads back as null.
        volume = parcel.readParcelable(Volume::class.java.classLoader)
        bitrate = parcel.readInt()
        quality = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileHash)
        parcel.writeStringList(playUrlList)
        parcel.writeString(codecType)
        parcel.writeString(definition)
        parcel.writeParcelable(volume, flags)
        parcel.writeInt(bitrate)
        parcel.writeString(quality)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Shows only the URL count, for example "playUrlsSize:2", not the URLs themselves. A null list
     * or null volume prints as "null".
     */
    override fun toString(): String {
        return "definition:" + definition + " codecType:" + codecType +
                " filehash:" + fileHash + " playUrlsSize:" + playUrlList?.size + " loudness:" + volume?.loudness +
                " peak:" + volume?.peak + " bitrate:" + bitrate + " quality:" + quality
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Android's
     * Parcelable lookup requires.
     */
    companion object CREATOR : Parcelable.Creator<PlayAddr> {
        override fun createFromParcel(parcel: Parcel): PlayAddr {
            return PlayAddr(parcel)
        }

        override fun newArray(size: Int): Array<PlayAddr?> {
            return arrayOfNulls(size)
        }

    }

    class NorteMexInfo : NorteMexAdapter {

        override fun collectorNorteMexMap(norteMexMap: MutableMap<Class<*>, Class<*>>?) {
            // Maps PlayAddr to this adapter class in the caller's map; a null map throws
            // NullPointerException.
            norteMexMap!!.put(PlayAddr::class.java, javaClass)
        }

        override fun toJson(obj: Any?): String {
            // Any object that is not a PlayAddr throws ClassCastException here.
            return toNorteMex(obj as PlayAddr)
        }

        companion object {

            @JvmStatic
            fun fromNorteMex(json: String?): PlayAddr? {
                // Malformed JSON text raises JSONException, which is caught, logged and turned
                // into a null result. No other exception is caught.
                return try {
                    fromJSONObject(JSONObject(json))
                } catch (e: JSONException) {
                    e.printStackTrace()
                    null
                }
            }

            @JvmStatic
            @Suppress("UNCHECKED_CAST")
            fun fromJSONObject(json: JSONObject?): PlayAddr {
                val instance = PlayAddr()
                // A null json throws NullPointerException. Absent keys keep their defaults (null,
                // and bitrate 0), and a volume that is not a JSON object is ignored.
                if (json!!.has("volume")) {
                    val jsonObject = json.optJSONObject("volume")
                    if (jsonObject != null) {
                        instance.volume = `Volume$NorteMexInfo`.fromJSONObject(jsonObject)
                    }
                }
                if (json.has("file_hash")) {
                    instance.fileHash = json.optString("file_hash")
                }
                if (json.has("definition")) {
                    instance.definition = json.optString("definition")
                }
                if (json.has("bitrate")) {
                    // optInt turns a numeric string such as "800" into 800. A value it cannot read
                    // as a number leaves bitrate at 0.
                    instance.bitrate = json.optInt("bitrate")
                }
                if (json.has("codec_type")) {
                    instance.codecType = json.optString("codec_type")
                }
                if (json.has("play_url_list")) {
                    val jsonArray = json.optJSONArray("play_url_list")
                    if (jsonArray != null) {
                        // elements are taken as the JSON array holds them, without a type check
                        val list: ArrayList<Any?> = ArrayList()
                        run {
                            var i = 0
                            while (true) {
                                val length: Int = jsonArray.length()
                                if (i >= length) {
                                    break
                                }
                                list.add(jsonArray.opt(i))
                                ++i
                            }
                        }

                        // An empty JSON array gives an empty list, not null.
                        instance.playUrlList = list as List<String>
                    }
                }
                if (json.has("quality")) {
                    instance.quality = json.optString("quality")
                }
                return instance
            }

            @JvmStatic
            fun fromJsonReader(json: String?): PlayAddr {
                // Null text returns an instance with all defaults and does not throw.
                return if (json == null) {
                    PlayAddr()
                } else reader(JsonReader(StringReader(json)))
            }

            @JvmStatic
            fun reader(reader: JsonReader?): PlayAddr {
                val instance = PlayAddr()
                if (reader == null) {
                    return instance
                }
                try {
                    reader.beginObject()
                    while (reader.hasNext()) {
                        val next = reader.nextName()
                        if ("volume" == next) {
                            // The volume is parsed only when its value is an object. A JSON null
                            // or any other value is skipped so the reader stays aligned on the
                            // next name.
                            if (reader.peek() === JsonToken.BEGIN_OBJECT) {
                                instance.volume = `Volume$NorteMexInfo`.reader(reader)
                            } else {
                                reader.skipValue()
                            }
                        } else if ("file_hash" == next) {
                            instance.fileHash = CommentUtils.readStringSafe(reader)
                        } else if ("definition" == next) {
                            instance.definition = CommentUtils.readStringSafe(reader)
                        } else if ("bitrate" == next) {
                            instance.bitrate = CommentUtils.readIntSafe(reader)
                        } else if ("codec_type" == next) {
                            instance.codecType = CommentUtils.readStringSafe(reader)
                        } else if ("play_url_list" == next) {
                            instance.playUrlList = CommentUtils.readStringList(reader) as List<String>
                        } else if ("quality" == next) {
                            instance.quality = CommentUtils.readStringSafe(reader)
                        } else {
                            // Skipping unknown keys consumes their whole value, nested objects
                            // included, so the loop resumes at the next name.
                            reader.skipValue()
                        }
                    }
                    reader.endObject()
                } catch (e: IOException) {
                    // An IOException, which includes malformed-JSON errors, stops parsing. The
                    // instance is still returned, with the fields read so far and defaults for the
                    // rest.
                    e.printStackTrace()
                }
                return instance
            }

            @JvmStatic
            fun toNorteMex(obj: PlayAddr): String {
                // toJSONObject returns null only for a null argument, so for a PlayAddr this is
                // the object's JSON text.
                return toJSONObject(obj).toString()
            }

            @JvmStatic
            fun toJSONObject(obj: PlayAddr?): JSONObject? {
                if (obj == null) {
                    return null
                }
                val jsonObject = JSONObject()
                try {
                    // org.json's put with a null value leaves the key out, so a null fileHash
                    // produces no "file_hash" key. The same happens for volume if
                    // `Volume$NorteMexInfo` returns null.
                    jsonObject.put("volume", `Volume$NorteMexInfo`.toJSONObject(obj.volume))
                    jsonObject.put("file_hash", obj.fileHash)
                    jsonObject.put("definition", obj.definition)
                    // bitrate is an Int, so it is always written, even when it is 0.
                    jsonObject.put("bitrate", obj.bitrate)
                    jsonObject.put("codec_type", obj.codecType)
                    val jSONArray = JSONArray()
                    val list = obj.playUrlList
                    if (list != null) {
                        var i = 0
                        val j = list.size
                        while (i < j) {
                            jSONArray.put(list[i])
                            i++
                        }
                        jsonObject.put("play_url_list", jSONArray)
                    }
                    jsonObject.put("quality", obj.quality)
                } catch (e: JSONException) {
                    // Keys put before a failure stay in the returned object.
                    e.printStackTrace()
                }
                return jsonObject
            }
        }
    }
}
