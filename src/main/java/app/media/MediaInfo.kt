package app.media

import java.io.Serializable

/**
 * A picked or loaded media item (image or video) of the album chooser; subclasses add their own
 * path and override [copy] and [filePath].
 */
open class MediaInfo : Serializable {
    var id: Int = 0
    var width: Int = 0
    var height: Int = 0
    var bitrate: Int = 0
    var frameRate: Int = 0
    var mimeType: String? = null

    /** Falls back to [filePath] while no path was set. */
    var path: String? = null
        get() = field ?: filePath
    var size: Long = 0
    var duration: Long = 0
    var rotation: Int = 0
    var extra: String? = null
    var extraInfo: String? = null
    var createTime: Long = 0
    var dateTaken: Long = 0
    var isSelected: Boolean = false

    open val filePath: String? get() = null

    open fun copy(): MediaInfo = MediaInfo().also {
        it.id = id; it.width = width; it.height = height; it.bitrate = bitrate; it.frameRate = frameRate
        it.mimeType = mimeType; it.path = path; it.size = size; it.duration = duration; it.rotation = rotation
        it.extra = extra; it.extraInfo = extraInfo; it.createTime = createTime; it.dateTaken = dateTaken
    }
}
