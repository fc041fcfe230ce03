/*
 * Collects album and camera images as attachments in one serializable list. Each add method wraps
 * its source in an OrientedAttachment, which has type 0. Each also writes a JSON extra that holds
 * MediaConfig.autoLoad and a mime type. images returns the type-0 entries, and count returns the
 * size of the whole list.
 */
package app.attachment

import android.webkit.MimeTypeMap

import com.google.gson.annotations.SerializedName

import java.io.File
import java.io.Serializable

import org.json.JSONObject

import app.community.util.toJsonObjectSafe
import app.media.ImageInfo2
import app.media.config.MediaConfig

class AttachmentList : Serializable {
    
    constructor()

    @SerializedName("attachments")
    private val attachments = ArrayList<Attachment2>()

    fun addImage(info: ImageInfo2) {
        attachments.add(OrientedAttachment().apply {
            id = info.id
            path = info.imagePath ?: ""
            mimeType = info.mimeType ?: ""
            size = info.size
            width = info.width
            height = info.height
            createType = 0
            orientation = info.orientation
            extra = toJsonObjectSafe(info.extra ?: "").let {
                it.put("extra_key_choose_origin", MediaConfig.autoLoad)
                it.put("mime_type",info.mimeType)
                it.toString()
            }
        })
    }

    /**
     * Only path, createType and extra are set here, so id, size, width, height and orientation
     * keep their default 0.
     */
    fun addCameraFile(cameraFile: File) {
        attachments.add(OrientedAttachment().apply {
            path = cameraFile.path
            createType = 1
            extra = JSONObject().let {
                it.put("extra_key_choose_origin",MediaConfig.autoLoad)
                // The mime type is built from the path's extension; for example, shot.jpg gives
                // image/jpg.
                it.put("mime_type","image/${MimeTypeMap.getFileExtensionFromUrl(cameraFile.path)}")
                it.toString()
            }
        })

    }

    // attachments of type 0, i.e. oriented image attachments
    val images: List<Attachment2>
        get() {
            // A new list is built on each read, so callers can't change the stored attachments
            // through it.
            val list = ArrayList<Attachment2>()
            attachments.forEach {
                if (it.attachmentType == 0) {
                    list.add(it)
                }
            }
            return list
        }


    val count: Int
        get() = attachments.size
}
