/*
 * Holds one image's size, type, orientation, URIs, format and paths as a Serializable, Gson-mapped
 * record, with helpers that test for a compressed file or an upload target.
 */
package app.image.task

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject

open class ImageInfo2 : Serializable {
    @SerializedName("width")
    var width = 0


    @SerializedName("height")
    var height = 0

    /**
     * The private setter leaves outside code only reading type; Gson fills it by reflection.
     */
    @SerializedName("type")
    var type = 0
        private set

    @SerializedName("orientation")
    var orientation = 0

    @SerializedName("local_uri")
    var localUri = ""

    @SerializedName("url")
    var url = ""

    @SerializedName("uri")
    var uri = ""

    @SerializedName("format")
    var format = ""

    @SerializedName("mime_type")
    var mimeType = ""
        private set

    @SerializedName("extra")
    private var extra = ""

    @SerializedName("compress_path")
    var compressPath = ""

    /**
     * Builds a fresh JSONObject on each read, so edits to it are not kept; an empty or unparseable
     * extra yields an empty object.
     */
    val extraJson
        get() = try {
            // Gson may leave the field null
            val json: String? = extra
            if (json == null) JSONObject() else JSONObject(json)
        } catch (e: JSONException) {
            JSONObject()
        }

    fun setExtraJson(value: String) {
        extra = value
    }

    fun hasCompressPath() = !compressPath.isBlank()

    fun isUploadable() = !uri.isBlank() && !url.isBlank()
}
