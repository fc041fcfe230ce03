/*
 * An attachment with an orientation, typed 0 so AttachmentList.images includes it.
 */
package app.attachment

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class OrientedAttachment : Attachment2(), Serializable {

    @SerializedName("orientation")
    var orientation = 0
    init {
        attachmentType = 0
    }
}
