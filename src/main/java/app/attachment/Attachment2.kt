package app.attachment

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Subclasses set attachmentType; the base value 2 is excluded from AttachmentList.images,
 * which keeps type 0.
 */
open class Attachment2 : Serializable {

    @SerializedName("id") var id = 0
    @SerializedName("path") var path = ""
    @SerializedName("size") var size = 0L
    @SerializedName("height") var height = 0
    @SerializedName("width") var width = 0
    @SerializedName("mimeType") var mimeType = ""
    /**
     * Holds a JSON object as text; AttachmentList writes the choose-origin flag and mime type into
     * it.
     */
    @SerializedName("extra") var extra = ""

    /**
     * type of attachment
     */
    @SerializedName("attachmentType")
    var attachmentType = 2
        protected set

    /**
     * attachment is from camera or image alubm chooser
     * 0 for album
     * 1 for camera
     */

    @SerializedName("createType")
    var createType = 0

}
