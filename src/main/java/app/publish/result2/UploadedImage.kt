/*
 * Image info extended with a server upload id, which alone defines equality and hashing, so list
 * lookups such as contains match by id.
 */
package app.publish.result2

import app.image.task.ImageInfo2
import com.google.gson.annotations.SerializedName

class UploadedImage: ImageInfo2() {

    @SerializedName("upload_id")
    var uploadId: Long = 0

    override fun equals(other: Any?): Boolean {
        if (other is UploadedImage) {
            return other.uploadId == uploadId
        }
        return false
    }

    override fun hashCode(): Int {
        return uploadId.hashCode()
    }
}
