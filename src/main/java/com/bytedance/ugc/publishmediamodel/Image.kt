/*
 * Image model that can be built or carried four ways: Gson field names, a JSONObject constructor,
 * Parcelable read and write, and Java serialization with custom handling of extras. The parcel and
 * JSON paths cover url, local_uri, uri, height, width, type, scene and uploadTime but not url_list
 * or extras. Parcel reads must mirror writes in order, and UrlItem follows the same pattern for
 * its single url.
 */
package com.bytedance.ugc.publishmediamodel

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.OptionalDataException
import java.io.Serializable
import org.json.JSONObject

/**
 * 图片类
 */
class Image : Serializable, Parcelable {

    @JvmField
    @SerializedName("scene")
    var scene: String = ""

    @JvmField
    @SerializedName("extras")
    var extras: JSONObject? = null

    @JvmField
    @SerializedName("uploadTime")
    var uploadTime: Long = 0

    @JvmField
    @SerializedName("url_list")
    var url_list: MutableList<UrlItem>? = null

    @JvmField
    @SerializedName("uri")
    var uri: String = ""

    @JvmField
    @SerializedName("url")
    var url: String = ""

    @JvmField
    @SerializedName("local_uri")
    var local_uri: String = ""

    @JvmField
    @SerializedName("height")
    var height: Int = 0


    @JvmField
    @SerializedName("width")
    var width: Int = 0

    /**
     * Holds one of the TYPE_ constants in the companion; isGif compares against it.
     */
    @JvmField
    @SerializedName("type")
    var type: Int = 0

    /**
     * 网络加载图片预览链接
     */
    class UrlItem() : Serializable, Parcelable {
        /**
         * 网络加载图片预览链接
         */
        @JvmField
        @SerializedName("url")
        var url = ""


        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UrlItem> =
                object : Parcelable.Creator<UrlItem> {
                    override fun createFromParcel(parcel: Parcel): UrlItem? {
                        return UrlItem(parcel)
                    }

                    override fun newArray(size: Int): Array<UrlItem?> {
                        return arrayOfNulls(size)
                    }
                }

            /**
             * Changing this value makes previously serialized UrlItem streams fail to deserialize.
             */
            private const val serialVersionUID = -5280086768898673942L
        }

        /**
         * Reads the one string writeToParcel writes; a null string becomes empty.
         */
        constructor(parcel: Parcel) : this() {
            url = parcel.readString() ?: ""
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
        }

        override fun describeContents(): Int {
            return 0
        }
    }


    /**
     * @return true标识是Gif图,否则不是
     */
    fun isGif(): Boolean {
        return type == TYPE_GIF
    }

    constructor() {}
    /**
     * Reads fields in exactly the order writeToParcel writes them, so the two must change
     * together; null strings become empty, and url_list and extras stay null.
     */
    constructor(parcel: Parcel) : this() {
        url = parcel.readString() ?: ""
        local_uri = parcel.readString() ?: ""
        uri = parcel.readString() ?: ""
        height = parcel.readInt()
        width = parcel.readInt()
        type = parcel.readInt()
        scene = parcel.readString() ?: ""
        uploadTime = parcel.readLong()
    }

    /**
     * @return 如果是true表示从本地相册获取,否则表示下载
     */
    fun isLocal(): Boolean {
        // Only local_uri is checked; url and uri play no part.
        return !TextUtils.isEmpty(local_uri)
    }

    /**
     * 图片类型
     * TYPE_JPEG
     * TYPE_GIF
     * TYPE_BMP
     * TYPE_PNG
     */
    constructor(localUri: String, type: Int) : this() {
        // Sets only the local path and type; url, uri, size and scene keep their defaults.
        local_uri = localUri
        this.type = type
    }

    /**
     * optString yields an empty string and optInt or optLong yield 0 for missing keys; url_list
     * and extras are not read.
     */
    constructor(jsonObject: JSONObject) : this() {
        url = jsonObject.optString("url")
        local_uri = jsonObject.optString("local_uri")
        uri = jsonObject.optString("uri")
        height = jsonObject.optInt("height")
        width = jsonObject.optInt("width")
        type = jsonObject.optInt("type")
        scene = jsonObject.optString("scene")
        uploadTime = jsonObject.optLong("uploadTime")
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> =
            object : Parcelable.Creator<Image> {
                override fun createFromParcel(parcel: Parcel): Image? {
                    return Image(parcel)
                }

                override fun newArray(size: Int): Array<Image?> {
                    return arrayOfNulls(size)
                }
            }

        private const val serialVersionUID = -840134817432261960L

        // 0未知 1jpg 2gif 3bmp 4png
        const val TYPE_DEFAULT = 0

        // 1jpg
        const val TYPE_JPEG = 1

        // 2gif
        const val TYPE_GIF = 2

        // 3bmp
        const val TYPE_BMP = 3

        // 4png
        const val TYPE_PNG = 4
    }

    /**
     * Order must match the Parcel constructor; for example, swapping height and width here would
     * swap them on the reading side.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(local_uri)
        parcel.writeString(uri)
        parcel.writeInt(height)
        parcel.writeInt(width)
        parcel.writeInt(type)
        parcel.writeString(scene)
        parcel.writeLong(uploadTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * extras is written as its JSON text after the default fields, since JSONObject is not Serializable.
     */
    @Throws(IOException::class)
    private fun writeObject(out: ObjectOutputStream) {
        // Clearing the field keeps defaultWriteObject from trying to write the JSONObject; finally
        // restores it even if that write throws.
        val saved = extras
        extras = null
        try {
            out.defaultWriteObject()
        } finally {
            extras = saved
        }
        // Written after the default fields, so readObject must read it right after
        // defaultReadObject; a null extras writes null.
        out.writeObject(saved?.toString())
    }

    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        // A stream with no trailing object after the default fields makes readObject throw
        // OptionalDataException, which leaves extras null, as does a non-String object.
        val json = try {
            input.readObject() as? String
        } catch (e: OptionalDataException) {
            null
        }
        extras = json?.let { JSONObject(it) }
    }

}
