/*
 * Describes one image, adding an image path, an orientation and two private path fields to
 * MediaInfo. copy rebuilds a fresh instance field by field. filePath reports imagePath as this
 * image's path.
 */
package app.media

import android.provider.MediaStore

import com.google.gson.annotations.SerializedName

import app.util2.StringLogUtils

class ImageInfo2 : MediaInfo() {

    companion object {
        private const val serialVersionUID = 5208878923301253439L
    }

    private val IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

    private val THUMB_IMAGE_URI = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI

    @SerializedName(value = "imagePath")
    var imagePath: String? = null

    private var fromImage: String? = null

    private var originImage: String? = null

    var orientation: Int = 0

    /**
     * Any field added to this class or to MediaInfo must be copied here as well, or the copy loses
     * it.
     */
    override fun copy(): MediaInfo = ImageInfo2().apply {
        id = this@ImageInfo2.id
        imagePath = this@ImageInfo2.imagePath
        fromImage = this@ImageInfo2.fromImage
        originImage = this@ImageInfo2.originImage
        width = this@ImageInfo2.width
        height = this@ImageInfo2.height
        bitrate = this@ImageInfo2.bitrate
        frameRate = this@ImageInfo2.frameRate
        mimeType = this@ImageInfo2.mimeType
        path = this@ImageInfo2.path
        size = this@ImageInfo2.size
        duration = this@ImageInfo2.duration
        rotation = this@ImageInfo2.rotation
        extra = this@ImageInfo2.extra
        createTime = this@ImageInfo2.createTime
        orientation = this@ImageInfo2.orientation
    }

    /**
     * Image entries report imagePath here, not the inherited path field.
     */
    override val filePath: String? get() = imagePath

    /**
     * Null fields print as the text null, since toString on a nullable value yields that.
     */
    override fun toString(): String {
        super.toString()
        val builder = StringLogUtils.createBuilderWithString("ImageInfo{imagePath='")
        StringLogUtils.appendStringCharString(builder, imagePath.toString(), '\'', ", fromImage='")
        StringLogUtils.appendStringCharString(builder, fromImage.toString(), '\'', ", originImage='")
        return StringLogUtils.buildStringCharChar(builder, originImage.toString(), '\'', '}')
    }
}
