/*
 * A media item with an upload id and a uri, given Gson key names and exposed as plain Java fields.
 */
package app.link.upload

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class UploadInfo : mediaconfig.MediaItem() {
    @SerializedName("upload_id")
    @JvmField
    public var uploadId: Long = 0L

    @SerializedName("uri")
    @JvmField
    public var uri: String = ""
}
